/*
 * A horizontal ProgressBar that, after the normal drawing, paints its progress as a whole-number
 * percentage centred on the bar.
 */
package com.prilerex.podinn.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，中间显示百分比（好评率）。
 */
public class MyProgress extends ProgressBar {
	private Paint mPaint;

	public MyProgress(Context context, AttributeSet attrs) {
		// The horizontal style attribute is passed as the default, so the bar is horizontal even
		// when the layout sets no style.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.WHITE);
		// 12sp is converted to pixels, so the label follows the user's font scale.
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division truncates: progress 2 of max 3 shows 66%. A max of 0 shows 0% instead
		// of dividing by zero.
		String text = (getMax() > 0 ? getProgress() * 100 / getMax() : 0) + "%";
		Rect rect = new Rect();
		mPaint.getTextBounds(text, 0, text.length(), rect);
		// The height of the text bounds is used to centre the glyphs vertically. x is the left
		// edge of the text, because the paint keeps its default left alignment.
		canvas.drawText(text, (getWidth() - rect.width()) / 2f, (getHeight() + rect.height()) / 2f, mPaint);
	}
}
