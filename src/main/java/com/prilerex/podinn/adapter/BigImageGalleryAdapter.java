/*
 * Shows a list of image URLs as full-size, aspect-preserving pages in a pager. The constructor
 * builds one image view per URL up front; each view shows a placeholder until its image arrives,
 * and the pager then attaches and removes those same views by position. drawPoint renders the
 * page-indicator dots as a single bitmap.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.tools.AsyncImageLoader;

import java.util.ArrayList;

/**大图标gallery图集*/
public class BigImageGalleryAdapter extends PagerAdapter {

	private ArrayList<String> beans;
	private PodinnActivity act;
	private ArrayList<View> views;
	private AsyncImageLoader loader;
	private boolean isEnabled = true; 
	private ViewPager viewPager;

	public BigImageGalleryAdapter(PodinnActivity act,ArrayList<String> beans,ViewPager viewPager){
		this.act = act;
		this.beans = beans;
		this.viewPager = viewPager;
		views = new ArrayList<View>();
		loader = new AsyncImageLoader();
		initPager();
	}

	public void setEnabled(boolean isEnabled){
		this.isEnabled = isEnabled;
	}

	private void initPager() {
		for(int i = 0;i<beans.size();i++){
			ImageView imageView = new ImageView(act);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The placeholder stays visible until the loader supplies a drawable.
			imageView.setImageResource(R.drawable.home_load_image);
			String picPath = beans.get(i);
			// An image returned immediately is set below; a later result finds its view in the
			// pager by tag, so it depends on the tag set after this call.
			Drawable drawable = loader.loadDrawable(picPath, i, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable drawable, String imageUrl) {
					ImageView imageViewTag
					= (ImageView)viewPager.findViewWithTag(imageUrl);     
					imageViewTag.setImageDrawable(drawable);
				}
			});
			if (drawable != null) {    
				imageView.setImageDrawable(drawable);
			}
			// Path plus index keeps tags distinct when the same URL appears twice.
			imageView.setTag(picPath+i);
			views.add(imageView);
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	/**
	 * The prebuilt view is returned as the page key, matched by identity in isViewFromObject.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return views.get(position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detached views stay in the list for reuse.
		container.removeView(views.get(position));
	}

	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	//动态生成白点
	public Bitmap drawPoint(int count,int position,Context context,int resId,int resId2,int dotWidth){
		Bitmap normal = ((BitmapDrawable)(context.getResources().getDrawable(resId))).getBitmap();
		Bitmap select = ((BitmapDrawable)(context.getResources().getDrawable(resId2))).getBitmap();
		// Width is dotWidth × count; with 4 dots of 16 px and position 1, the selected dot is
		// drawn at x = 16 on a 64×16 bitmap.
		int bitmapWidth = dotWidth*count;
		int bitmapHeight = dotWidth;
		Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(b);
		int left = 0;
		for(int i = 0;i<count;i++){
			if(i==position){
				cv.drawBitmap(select, left, 0, null);
			}else{
				cv.drawBitmap(normal, left, 0, null);
			}
			left+=dotWidth;
		}
		return b;
	}
}
