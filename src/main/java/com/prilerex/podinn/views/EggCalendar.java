/*
 * Draws an 8-week grid of 7 columns under a weekday header row. The grid begins on the Sunday of
 * the current week, taken from the server time, and lets the user pick a stay by touch. Positions
 * are kept as day offsets from today: grid index i is day i - todayIndex. Every change to start or
 * end is written to Constants through setTimes and then redrawn. The first selection comes from
 * PodinnDefault.
 */
package com.prilerex.podinn.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.prilerex.podinn.tools.Constants;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.UpdateServerTime;

import java.util.Calendar;

/**
 * 日期选择：从本周日起显示8周。按下选入住日（今天起，之前的灰色日期不可选），拖到离店日，选中的日期写入 Constants.startTime/endTime，
 * 是否可订由 TimeTools 判断。
 */
public class EggCalendar extends View {
	private static final int WEEKS = 8;
	/**
	 * indexOf rounds the millisecond difference rather than truncating it, so a 23- or 25-hour
	 * daylight-saving day still counts as one whole day.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	/** 本周日，表格的第一格 */
	private final Calendar first = Calendar.getInstance();
	/** 今天在表格中的位置 */
	private final int todayIndex;
	/** 入住、离店日，相对今天的天数 */
	private int start, end;
	private boolean dragging;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public EggCalendar(Context context) {
		super(context);
		first.setTimeInMillis(UpdateServerTime.serverTime);
		first.set(Calendar.HOUR_OF_DAY, 0);
		first.set(Calendar.MINUTE, 0);
		first.set(Calendar.SECOND, 0);
		first.set(Calendar.MILLISECOND, 0);
		// Example: on a Wednesday DAY_OF_WEEK is 4, so todayIndex is 3 and first moves back three
		// days to Sunday.
		todayIndex = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		first.add(Calendar.DAY_OF_MONTH, -todayIndex);
		// The defaults are converted from grid indices to offsets from today. They are not
		// clamped, so a default before today or beyond the grid stays outside the visible range.
		start = indexOf(PodinnDefault.getInCalendar()) - todayIndex;
		end = indexOf(PodinnDefault.getLeaveCalendar()) - todayIndex;
		// The dates are written right away, so Constants holds them even if the user never touches
		// the grid.
		setTimes();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	private int indexOf(Calendar day) {
		Calendar c = (Calendar) day.clone();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Example: a date 10 cells after first gives 10.
		return (int) Math.round((c.getTimeInMillis() - first.getTimeInMillis()) / (double) DAY);
	}

	private Calendar dayOf(int index) {
		Calendar c = (Calendar) first.clone();
		c.add(Calendar.DAY_OF_MONTH, index);
		return c;
	}

	private void setTimes() {
		Constants.startTime = dayOf(todayIndex + start).getTime();
		Constants.endTime = dayOf(todayIndex + end).getTime();
	}

	/**
	 * 触点所在日期相对今天的天数，不在日期格内返回null
	 */
	private Integer dayAt(float x, float y) {
		// The grid has WEEKS+1 rows because row 0 is the weekday header; day cells start at row 1.
		float cellW = getWidth() / 7f, cellH = getHeight() / (WEEKS + 1f);
		int col = (int) Math.floor(x / cellW);
		int row = (int) Math.floor(y / cellH) - 1;
		if (col < 0 || col > 6 || row < 0 || row >= WEEKS) {
			return null;
		}
		// Example: with todayIndex 3, a touch in day row 1, column 2 gives 1*7+2-3 = 6, which is
		// six days from today.
		return row * 7 + col - todayIndex;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Integer day = dayAt(event.getX(), event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// Only today or a later day can start a selection. A press on a past day or outside
			// the grid keeps the previous selection and ignores the drag that follows.
			dragging = day != null && day >= 0;
			if (dragging) {
				start = day;
				// A press on its own selects one night, with check-out on the next day.
				end = day + 1;
				setTimes();
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// The drag only moves end, and only to a day after start, so end is always later than
			// start. Moving back to a day between start and the old end shortens the stay.
			if (dragging && day != null && day > start) {
				end = day;
				setTimes();
				invalidate();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dragging = false;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellW = getWidth() / 7f, cellH = getHeight() / (WEEKS + 1f);
		// The text size follows the cell height, so the grid scales with the view.
		paint.setTextSize(cellH * 0.4f);
		paint.setColor(Color.DKGRAY);
		for (int col = 0; col < 7; col++) {
			canvas.drawText(WEEK[col], cellW * col + cellW / 2, cellH * 0.65f, paint);
		}
		for (int i = 0; i < WEEKS * 7; i++) {
			int day = i - todayIndex;
			float left = cellW * (i % 7), top = cellH * (i / 7 + 1);
			// Check-in and check-out cells get the strong fill; the nights between them get the
			// lighter one.
			if (day >= start && day <= end) {
				paint.setColor(day == start || day == end ? Color.rgb(0xF0, 0x78, 0x1E) : Color.rgb(0xFB, 0xD2, 0xA8));
				canvas.drawRect(left + 1, top + 1, left + cellW - 1, top + cellH - 1, paint);
			}
			Calendar c = dayOf(i);
			// The first day of a month shows the month number instead of 1. Calendar.MONTH counts
			// from 0, hence the +1, so March 1 shows "3月".
			String text = c.get(Calendar.DAY_OF_MONTH) == 1 ? (c.get(Calendar.MONTH) + 1) + "月"
					: String.valueOf(c.get(Calendar.DAY_OF_MONTH));
			if (day == 0) {
				text = "今天";
			}
			// Past days are grey. The check-in and check-out cells get white text on their fill.
			paint.setColor(day < 0 ? Color.LTGRAY : (day == start || day == end) ? Color.WHITE
					: Color.BLACK);
			canvas.drawText(text, left + cellW / 2, top + cellH * 0.65f, paint);
		}
	}
}
