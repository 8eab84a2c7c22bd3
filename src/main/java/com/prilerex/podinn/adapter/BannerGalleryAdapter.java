/*
 * Drives the home-screen banner pager. The constructor builds one full-size image view per banner
 * before any page is shown, and the pager later attaches and detaches those same views by
 * position. Images load asynchronously: an image returned at once is set directly, while a later
 * result is matched to its view through a tag lookup in the pager. Tapping a banner, while
 * enabled, opens a web page for links starting with "http"; otherwise a leading letter followed by
 * a colon chooses the screen to open. drawPoint separately renders the page-indicator dots as one
 * bitmap.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.prilerex.podinn.activity.HotelDetailActivty;
import com.prilerex.podinn.activity.HotelListActivity;
import com.prilerex.podinn.activity.HttpShowActivity;
import com.prilerex.podinn.activity.PodHomeActivity;
import com.prilerex.podinn.activity.PodLoginActivity;
import com.prilerex.podinn.activity.PromotionDetaileActivity;
import com.prilerex.podinn.activity.SearchHotelsByMapListActivity;
import com.prilerex.podinn.bean.BannerBean;
import com.prilerex.podinn.tools.AsyncImageLoader;
import com.prilerex.podinn.tools.LoginState;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BannerGalleryAdapter extends PagerAdapter {

	private List<BannerBean> beans;
	private PodHomeActivity act;
	private ArrayList<View> views;
	private AsyncImageLoader loader;
	/**
	 * While false, banner taps are ignored entirely, including the event count.
	 */
	private boolean isEnabled = true;
	private ViewPager viewPager;

	public BannerGalleryAdapter(PodHomeActivity act, List<BannerBean> beans, ViewPager viewPager) {
		this.act = act;
		this.beans = beans;
		this.viewPager = viewPager;
		views = new ArrayList<View>();
		loader = new AsyncImageLoader();
		initPager();
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	private void initPager() {
		for (int i = 0; i < beans.size(); i++) {
			ImageView imageView = new ImageView(act);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			String picPath = beans.get(i).getPicPath();
			// The callback does not keep a reference to the image view; it finds the view in the
			// pager by tag, so it depends on the tag set below and on the view being attached to
			// the pager.
			Drawable drawable = loader.loadDrawable(picPath, i, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable drawable, String imageUrl) {
					ImageView imageViewTag = (ImageView) viewPager.findViewWithTag(imageUrl);
					imageViewTag.setImageDrawable(drawable);
				}
			});
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
			}
			// The tag joins the path with the index, so two banners sharing a path, such as
			// "a.png" at 0 and 1, get distinct tags "a.png0" and "a.png1".
			imageView.setTag(picPath + i);
			views.add(imageView);
			// Final copy of the loop index so each click listener reads its own banner.
			final int tempPos = i;
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isEnabled) {
						act.countEvent("轮播Banner");
						try {
							String link = beans.get(tempPos).getLink();
							if (!TextUtils.isEmpty(link)) {
								// The first character of the link selects the route in the
								// branches below.
								String charAt = link.substring(0, 1);
								Intent i = new Intent();
								if (link.startsWith("http")) {
									i.setClass(act, HttpShowActivity.class);
									i.putExtra("link", link);
									i.putExtra("title", beans.get(tempPos).getTitle());
									act.startAnimation(i);
								} else {
									// Needs a letter, a colon and at least one more character; for
									// "h:123" group(1) is "123" and the hotel detail screen opens
									// with hotelId "123". A letter that matches none of the
									// branches does nothing.
									Pattern pattern = Pattern.compile("[a-zA-Z]:(.+)");
									Matcher matcher = pattern.matcher(link);
									if (matcher.find()) {
										if ("f".equalsIgnoreCase(charAt)) {// Promotion
											i.setClass(act, PromotionDetaileActivity.class);
											i.putExtra("id", matcher.group(1));
											act.startAnimation(i);
										} else if ("h".equalsIgnoreCase(charAt)) {// 酒店
											i.setClass(act, HotelDetailActivty.class);
											i.putExtra("hotelId", matcher.group(1));
											act.startAnimation(i);
										} else if ("s".equalsIgnoreCase(charAt)) {// 酒店列表
											i.setClass(act, HotelListActivity.class);
											act.startAnimation(i);
										} else if ("y".equalsIgnoreCase(charAt)) {// 按区域选择
											i.setClass(act, SearchHotelsByMapListActivity.class);
											act.startAnimation(i);
										} else if ("z".equalsIgnoreCase(charAt)) {// HTML带参
											// A "z" link opens the web page only for a logged-in
											// user; otherwise the captured link and title are
											// saved in shared preferences and the login screen
											// opens instead.
											if (LoginState.isLogin(act)) {
												i.setClass(act, HttpShowActivity.class);
												i.putExtra("link", matcher.group(1));
												i.putExtra("type", charAt);
												i.putExtra("title", beans.get(tempPos).getTitle());
												act.startAnimation(i);
											} else {
												// 还没登陆
												SharedPreferences.Editor editor = act.getPodShared().edit();
												editor.putString("link", matcher.group(1));
												editor.putString("title", beans.get(tempPos).getTitle());
												editor.commit();
												i.setClass(act, PodLoginActivity.class);
												act.startAnimation(i);
											}
										}
									}
								}
							}
						} catch (Exception e) {
							// Any failure during routing is printed and the tap has no further
							// effect.
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	/**
	 * Returns the prebuilt view itself, so isViewFromObject can match page and view by identity.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return views.get(position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in the list for the next time that position is created.
		container.removeView(views.get(position));
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// 动态生成白点
	public Bitmap drawPoint(int count, int position, Context context, int resId, int resId2, int dotWidth) {
		Bitmap normal = ((BitmapDrawable) (context.getResources().getDrawable(resId))).getBitmap();
		Bitmap select = ((BitmapDrawable) (context.getResources().getDrawable(resId2))).getBitmap();
		// The strip is one dot wide per page, so 5 dots of 20 px give a 100×20 bitmap, and the
		// selected dot at position 2 is drawn at x = 40. A position outside 0 to count−1 leaves
		// every dot in the normal image.
		int bitmapWidth = dotWidth * count;
		int bitmapHeight = dotWidth;
		Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(b);
		int left = 0;
		for (int i = 0; i < count; i++) {
			if (i == position) {
				cv.drawBitmap(select, left, 0, null);
			} else {
				cv.drawBitmap(normal, left, 0, null);
			}
			left += dotWidth;
		}
		return b;
	}
}
