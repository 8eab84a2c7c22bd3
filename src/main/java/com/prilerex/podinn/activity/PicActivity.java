/*
 * Shows a swipeable gallery of images, whose list arrives in the launching intent under
 * "arrayList", with a row of page-indicator dots. BigImageGalleryAdapter feeds the ViewPager. Each
 * page change redraws the dots as one bitmap through setPosition and drawPoint, which size the
 * dots from the screen density kept in displayMetrics.
 */
package com.prilerex.podinn.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.BigImageGalleryAdapter;

import java.util.ArrayList;

/**
 * 开启图片缩放activity
 */
public class PicActivity extends PodinnActivity {
    TextView back, title;
    ViewPager viewpager;
    ImageView homePoint;
    ArrayList<String> arrayList;
    BigImageGalleryAdapter bannerAdapter;
    private DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_layout);
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        TextView action = (TextView) findViewById(R.id.action);
        action.setVisibility(View.GONE);
        homePoint = (ImageView) findViewById(R.id.homePoint);
        viewpager = (ViewPager) findViewById(R.id.homeViewPager);
        title.setText("图片");
        // This is read before the listener and adapter are set up, because setPosition uses its
        // density on every page change.
        displayMetrics = getDisplayMetrics();
        arrayList = (ArrayList<String>) getIntent().getSerializableExtra(
                "arrayList");
        // A missing or empty list leaves the pager with no adapter, so only the back action does
        // anything.
        if (arrayList != null && arrayList.size() > 0) {
            homePoint.setVisibility(View.VISIBLE);
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    setPosition(position, arrayList.size());
                }
            });
            bannerAdapter = new BigImageGalleryAdapter(this, arrayList,
                    viewpager);
            viewpager.setAdapter(bannerAdapter);
            // The dots are drawn up front only when there are at least two images. With a single
            // image, no indicator bitmap is set at start.
            if (arrayList.size() > 1) {
                homePoint.setVisibility(View.VISIBLE);
                setPosition(0, arrayList.size());
            }
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Dot size is 12 density-independent pixels converted to pixels, e.g. 24 px at density 2.0.
     */
    private void setPosition(int position, int count) {
        Bitmap bitmap = drawPoint(count, position, this,
                R.drawable.pod_point_normal, R.drawable.pod_point_selected,
                (int) (12 * displayMetrics.density));
        homePoint.setImageBitmap(bitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a strip that is count dots wide and one dot high. It moves left by pointWidth per dot
     * and uses the selected bitmap only at position. For example, count 3, position 1 and width 24
     * give a 72x24 bitmap with the selected dot at x=24. Both drawables must be BitmapDrawable or
     * the cast fails.
     */
    public Bitmap drawPoint(int count, int position, Context ctx,
                            int noPointId, int pointId, int pointWidth) {
        Bitmap noPointBitmap = ((BitmapDrawable) ctx.getResources().getDrawable(
                noPointId)).getBitmap();
        Bitmap pointBitmap = ((BitmapDrawable) ctx.getResources().getDrawable(
                pointId)).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(count * pointWidth, pointWidth,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int left = 0;
        for (int i = 0; i < count; i++) {
            if (i == position) {
                canvas.drawBitmap(pointBitmap, left, 0, null);
            } else {
                canvas.drawBitmap(noPointBitmap, left, 0, null);
            }
            left = left + pointWidth;
        }
        return bitmap;
    }
}
