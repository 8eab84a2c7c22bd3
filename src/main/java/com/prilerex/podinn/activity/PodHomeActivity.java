/*
 * Runs the home screen of a hotel booking app: it shows a banner carousel with page dots and
 * today's day of month drawn as digit images, and offers a booking entry and a tonight entry. Two
 * background requests start from onCreate, one for banners and one for version info, and their
 * parsed results, along with the city lookup, all come back through onDataResult, which dispatches
 * on the parser type. If the saved city id is "-32", a tap first resolves the city from the device
 * location and stores it, then continues to the chosen screen. The chosen screen is started as an
 * embedded child activity whose window is added to newLayout while the home panels animate away.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.BannerGalleryAdapter;
import com.prilerex.podinn.bean.AboutBean;
import com.prilerex.podinn.bean.BannerBean;
import com.prilerex.podinn.bean.VersionBean;
import com.prilerex.podinn.parsers.BannerParser;
import com.prilerex.podinn.parsers.GetCityByMapParser;
import com.prilerex.podinn.parsers.VersionsParser;
import com.prilerex.podinn.request.BannerRequest;
import com.prilerex.podinn.request.GetCityByMapRequest;
import com.prilerex.podinn.request.VersionRequest;
import com.prilerex.podinn.tools.ActivityManagerTool;
import com.prilerex.podinn.tools.MyLocation;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.tools.Tools;
import com.prilerex.podinn.tools.VersionsServic;
import com.prilerex.podinn.webservice.HttpRequest;
import com.prilerex.podinn.webservice.UpdateServerTime;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PodHomeActivity extends PodinnActivity implements View.OnClickListener {

	/**
	 * newLayout hosts the embedded child activity's view; homeLayout holds the home panels and is
	 * hidden once the enter animation ends.
	 */
	private RelativeLayout newLayout, homeLayout;
	/**
	 * Tens and units digit images of the day of month, filled in by initView.
	 */
	private ImageView frontTime, behindTime;
	private ViewPager viewpager;
	private BannerGalleryAdapter bannerAdapter;
	private FrameLayout pointLayout, homeBookHotel, homeNightHotel,
			homeGalleryLayout;
	private ImageView homePoint;
	private DisplayMetrics displayMetrics;
	private MyLocation location;
	/**
	 * Records which entry started a city lookup: true continues to goBookingHotel after the city
	 * resolves, false continues to goNightHotel.
	 */
	private boolean getCityIdTag = false;
	/**
	 * Saved default city (id and name), re-read on every entry tap so that a city stored elsewhere
	 * is picked up.
	 */
	private HashMap<String, String> defaultMap;
	/**
	 * App version string sent with the upgrade check.
	 */
	private String clientver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_home);
		// Reset so that a lookup not started by a tap falls through to the tonight path.
		getCityIdTag = false;
		displayMetrics = getDisplayMetrics();
		// request only starts the asynchronous banner call; its result comes back later through
		// onDataResult.
		request();
		initView();
		location = new MyLocation(this);
		defaultMap = PodinnDefault.getDefaultCity(this);
		// Location tracking is created only when no fix is available yet, so that requestCityByMap
		// has coordinates later on.
		if (!location.isEnable())
			location.create();
		clientver = Tools.getVersion(this);
		requestUpgrad();
	}

	@Override
	public void onDataResult(Object object) {
		dismissLoadingDialog();
		
		if (object instanceof BannerParser) {
			BannerParser banner = (BannerParser) object;
			initBanner(banner.getBanners());
		}else if (object instanceof GetCityByMapParser) {
			GetCityByMapParser mapParser = (GetCityByMapParser) object;
			String address=mapParser.getCityName();
			String curCity =mapParser.getCityID();
			// The city result is used only while a location fix exists and the id is non-empty;
			// otherwise it is dropped and no screen opens.
			if (location.isEnable() && !TextUtils.isEmpty(curCity)) {
				defaultMap.put(PodinnDefault.CITY_ID, curCity);
				defaultMap.put(PodinnDefault.CITY_NAME, address);
				SharedPreferences share=getSharedPreferences("podinn", MODE_PRIVATE);
				// Maps the B field to the two hotel flags in the "podinn" preferences: "0,1" sets
				// both to "true", "0" sets only HASPODDINHOTEL, "1" sets only HASZHOTEL, and null
				// sets both to "false". Any other value leaves the flags as they were.
				if (mapParser.getB()!=null) {
					if (mapParser.getB().equals("0,1")) {
						SharedPreferences.Editor editor = share.edit();
						editor.putString(PodinnDefault.HASPODDINHOTEL, "true");
						editor.putString(PodinnDefault.HASZHOTEL, "true");
						editor.commit();
					}else if (mapParser.getB().equals("0")) {
						SharedPreferences.Editor editor = share.edit();
						editor.putString(PodinnDefault.HASPODDINHOTEL, "true");
						editor.putString(PodinnDefault.HASZHOTEL, "false");
						editor.commit();
					}else if (mapParser.getB().equals("1")) {
						SharedPreferences.Editor editor = share.edit();
						editor.putString(PodinnDefault.HASPODDINHOTEL, "false");
						editor.putString(PodinnDefault.HASZHOTEL, "true");
						editor.commit();
					}
				}else{
					SharedPreferences.Editor editor = share.edit();
					editor.putString(PodinnDefault.HASPODDINHOTEL, "false");
					editor.putString(PodinnDefault.HASZHOTEL, "false");
					editor.commit();
				
				}
				// The city is saved before navigating, so the next tap skips the lookup because
				// the id is no longer "-32".
				PodinnDefault.setDefaultCity(this, defaultMap);
				if (!getCityIdTag) {
					goNightHotel();
				} else {
					getCityIdTag = false;
					goBookingHotel();
				}
			}
		}else  if (object instanceof VersionsParser) {
			try {
				VersionsParser versionParser = (VersionsParser) object;
	  			AboutBean versionsBean = versionParser.getVersionsBean();
	  			// Assumes getVersionsBean and getUpdateInfo are non-null; a null or a bad field
	  			// throws, and the catch below shows a toast instead.
	  			if (versionsBean.getUpdateInfo().getIsNeedUpdate().equals("1")) {
					Tools.setCheckVersion(getApplicationContext(), true);
				}else {
					Tools.setCheckVersion(getApplicationContext(), false);
				}
				// Refreshes the nav bar after the check-version flag changes, so it reflects the
				// new state right away.
				NavBar.setNavBar(1, this);
	  			versionUpgrade(versionsBean.getUpdateInfo());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
			}
 		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only to the PublicField request and result pair, opening HttpShowActivity with
		// the link and title stored in the shared preferences and a type of "z".
		if (PublicField.REQUEST_CODE == requestCode && PublicField.RESULT_CODE == resultCode) {
			Intent intent = new Intent();
			intent.setClass(this, HttpShowActivity.class);
			SharedPreferences podShared = getPodShared();
			intent.putExtra("link", podShared.getString("link", null));
			intent.putExtra("type", "z");
			intent.putExtra("title", podShared.getString("title", null));
			startActivity(intent);
		}
	}

	/**
	 * Installs the page listener before the adapter, so dot updates follow every page change.
	 */
	private void initBanner(final ArrayList<BannerBean> beans) {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setPosition(position, beans.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		bannerAdapter = new BannerGalleryAdapter(this, beans, viewpager);
		viewpager.setAdapter(bannerAdapter);
		// A single banner gets no dots; with two or more the dots are shown and page 0 is marked.
		if (beans.size() > 1) {
			pointLayout.setVisibility(View.VISIBLE);
			setPosition(0, beans.size());
		}
	}

	/**
	 * Draws one bitmap holding size dots with pos marked as selected, at 12 dp per dot; at density
	 * 2.0 that is 24 px.
	 */
	private void setPosition(int pos, int size) {
		Bitmap pointBitmap = bannerAdapter.drawPoint(
				size,
				pos,
				this,
				R.drawable.pod_point_normal,
				R.drawable.pod_point_selected,
				(int) (12 * displayMetrics.density));
		homePoint.setImageBitmap(pointBitmap);
	}

	private void initView() {
		newLayout = (RelativeLayout) findViewById(R.id.newLayout);
		homeLayout = (RelativeLayout) findViewById(R.id.homeLayout);
		frontTime = (ImageView) findViewById(R.id.homeFrontTime);
		behindTime = (ImageView) findViewById(R.id.homeBehindTime);
		viewpager = (ViewPager) findViewById(R.id.homeViewPager);
		homePoint = (ImageView) findViewById(R.id.homePoint);
		pointLayout = (FrameLayout) findViewById(R.id.pointLayout);
		homeBookHotel = (FrameLayout) findViewById(R.id.homeBookHotel);
		homeNightHotel = (FrameLayout) findViewById(R.id.homeNightHotel);
		homeGalleryLayout = (FrameLayout) findViewById(R.id.homeGalleryLayout);

		// The day comes from UpdateServerTime.serverTime, not from the device clock.
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(UpdateServerTime.serverTime);
		int current = date.get(Calendar.DAY_OF_MONTH);
		// Digits are split from the decimal string: day 23 gives a front image of 2 and a behind
		// image of 3. Day 7 sets only the behind image, so the front image keeps its layout
		// default.
		if (current < 10) {
			setImageDrawable(behindTime, current);
		} else {
			String currentString = String.valueOf(current);
			setImageDrawable(frontTime,
					Integer.valueOf(currentString.substring(0, 1)));
			setImageDrawable(behindTime,
					Integer.valueOf(currentString.substring(1, 2)));
		}

		// homeLayout is the first entry in history; nextActivity later pushes newLayout on top of
		// it.
		history.add(homeLayout);
	}

	private void request() {
		showLoadingDialog(null);
		WebServiceUtil webServiceUtil = WebServiceUtil.getInstance();
		webServiceUtil.setRequest(new BannerRequest(this));
		// Runs on the shared WebServiceUtil instance; requestCityByMap reuses the same instance
		// with a different request.
		webServiceUtil.execute(new Void[] { null });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Asks for confirmation and then dials the R.string.tel number directly with ACTION_CALL.
		case R.id.homeLogin:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setMessage("您确认拨打预订电话" + getString(R.string.tel) + "吗?");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					countEvent("拨打电话确认");
					
					Intent it = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:" + getString(R.string.tel)));
					startActivity(it);
				}
			});
			builder.show();
			break;

		case R.id.homeBookHotel:
			defaultMap = PodinnDefault.getDefaultCity(this);
			// With a saved id of "-32" the city must be resolved first. Without a location fix,
			// trackerLocation waits 5 seconds before the lookup; with a fix the lookup starts at
			// once. getCityIdTag = true makes the result continue to booking.
			if ("-32".equals(defaultMap.get(PodinnDefault.CITY_ID))) {
				getCityIdTag = true;
				if (!location.isEnable()) {
					trackerLocation();
				} else {
					showLoadingDialog("正在获取所在城市...");
					requestCityByMap();
				}
			} else {
				goBookingHotel();
			}
			
			break;
		case R.id.homeNightHotel:
			defaultMap = PodinnDefault.getDefaultCity(this);
			// Same flow as the booking entry, but the flag is false, so the resolved city
			// continues to goNightHotel.
			if ("-32".equals(defaultMap.get(PodinnDefault.CITY_ID))) {
				getCityIdTag = false;
				if (!location.isEnable()) {
					trackerLocation();
				} else {
					showLoadingDialog("正在获取所在城市...");
					requestCityByMap();
				}
			} else {
				goNightHotel();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Both entries and the banner are disabled for the duration of the transition so that a second
	 * tap cannot start another one; they are re-enabled when the enter animation ends.
	 */
	public void startAnimation(Intent intent) {
		homeBookHotel.setEnabled(false);
		homeNightHotel.setEnabled(false);
		if (bannerAdapter != null) {
			bannerAdapter.setEnabled(false);
		}
		Animation left = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		Animation right = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
		Animation top = AnimationUtils.loadAnimation(this,R.anim.push_up_out);
		Animation enter = AnimationUtils.loadAnimation(this,R.anim.zoom_enter);
		homeBookHotel.startAnimation(left);
		homeNightHotel.startAnimation(right);
		homeGalleryLayout.startAnimation(top);
		// The child view is added to newLayout before newLayout's enter animation starts, so the
		// child view is animated in together with it.
		nextActivity("1", intent);
		newLayout.startAnimation(enter);
		enter.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding homeLayout only after the zoom-in ends keeps the outgoing panels visible
				// during their exit animations.
				homeLayout.setVisibility(View.GONE);
				homeBookHotel.setEnabled(true);
				homeNightHotel.setEnabled(true);
				if (bannerAdapter != null) {
					bannerAdapter.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Starts the intent in the LocalActivityManager under the given tag, using CLEAR_TOP. It then
	 * sizes the child's decor view to fill newLayout, adds it there, and pushes newLayout onto
	 * history.
	 */
	private void nextActivity(String tag, Intent intent) {
		LocalActivityManager localActivityManager = getLocalActivityManager();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window bookHotelWindow = localActivityManager.startActivity(tag,
				intent);
		bookHotelWindow.addFlags(Window.FEATURE_NO_TITLE);
		View bookHotelView = bookHotelWindow.getDecorView();
		bookHotelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		newLayout.addView(bookHotelView);
		history.add(newLayout);
	}

	private void goBookingHotel(){
		countEvent("预订酒店");
		Intent intent = new Intent(this, BookHotelActivity.class);
		intent.putExtra("isNight", false);
		startAnimation(intent);
	}
	
	/**
	 * The route depends on the server's clock: at 18:00 or later (for example 19:30) it opens the
	 * map list for the saved city; before that (for example 17:59) it opens BookHotelActivity with
	 * isNight set to true.
	 */
	private void goNightHotel() {
		countEvent("预订酒店");
		showLoadingDialog("同步服务器时间...");
		UpdateServerTime serverTime = UpdateServerTime.getInstance();
		serverTime.setNotify(new UpdateServerTime.TimeNotify() {
			
			@Override
			public void timeNotify(long time) {
				dismissLoadingDialog();
				Calendar ca = Calendar.getInstance();
				ca.setTimeInMillis(time);
				Intent intent;
				if (ca.get(Calendar.HOUR_OF_DAY) >= 18) {
					intent = new Intent(PodHomeActivity.this, SearchHotelsByMapListActivity.class);
					intent.putExtra(SearchHotelsByMapListActivity.CURRENT_CITY, defaultMap.get(PodinnDefault.CITY_ID));
					intent.putExtra(SearchHotelsByMapListActivity.CITY_NAME, defaultMap.get(PodinnDefault.CITY_NAME));
				}else{
					intent = new Intent(PodHomeActivity.this, BookHotelActivity.class);
					intent.putExtra("isNight", true);
				}
				PodHomeActivity.this.startAnimation(intent);
			}
		});
		serverTime.execute(new Void[] {null});
	}

	/**
	 * Maps a single digit 0–9 to its image; any other value leaves the view unchanged.
	 */
	private void setImageDrawable(ImageView view, int number) {
		switch (number) {
		case 0:
			view.setImageResource(R.drawable.time_zero);
			break;
		case 1:
			view.setImageResource(R.drawable.time_one);
			break;
		case 2:
			view.setImageResource(R.drawable.time_two);
			break;
		case 3:
			view.setImageResource(R.drawable.time_three);
			break;
		case 4:
			view.setImageResource(R.drawable.time_four);
			break;
		case 5:
			view.setImageResource(R.drawable.time_five);
			break;
		case 6:
			view.setImageResource(R.drawable.time_six);
			break;
		case 7:
			view.setImageResource(R.drawable.time_seven);
			break;
		case 8:
			view.setImageResource(R.drawable.time_eight);
			break;
		case 9:
			view.setImageResource(R.drawable.time_nine);
			break;
		}
	}

	private void requestCityByMap() {
		// Coordinates are sent as "longitude,latitude", longitude first.
		String map = String.valueOf(location.getLongitude()) + ","
				+ location.getLatitude();
		GetCityByMapRequest request = new GetCityByMapRequest(
				this, map);
		WebServiceUtil util = WebServiceUtil.getInstance();
		util.setRequest(request);
		util.execute(new Void[] { null });
	}

	private void trackerLocation() {
		showLoadingDialog("正在定位当前位置...");
		// The location callback only closes the dialog; the decision is made by the delayed check
		// below.
		location.setNotify(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message arg0) {
				dismissLoadingDialog();
				return false;
			}
		});
		// After 5000 ms it either reports that locating failed or starts the city lookup, whether
		// or not a fix arrived earlier.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				dismissLoadingDialog();
				if (!location.isEnable()) {
					Toast.makeText(PodHomeActivity.this, "定位失败",
							Toast.LENGTH_SHORT).show();
				} else {
					requestCityByMap();
				}
			}
		}, 5000);
	}

	@Override
	public void finish() {
		backHome();
	}

	@Override
	public void onBackPressed() {
		// The exit prompt appears only when backHome returns false; choosing to exit calls
		// ActivityManagerTool.exit and then finish.
		if (!backHome()) {
			new AlertDialog.Builder(this)
					.setMessage("您确定要退出吗?")
					.setPositiveButton(getString(R.string.Ensure),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ActivityManagerTool.exit();
									PodHomeActivity.this.finish();
								}
							})
					.setNegativeButton(getString(R.string.Cancel), null).show();
		}
	}

	@Override
	protected void onPause() {
		// Location updates are paused and resumed together with the activity, before the
		// superclass call.
		location.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		location.onResume();
		NavBar.setNavBar(1, this);
		
		super.onResume();
	}

	/**
	 * 版本升级提示
	 * @param versionBean
	 */
	private  void versionUpgrade(final VersionBean versionBean){
		// Acts only when an update is needed and a URL exists. Type "0" offers an optional dialog
		// whose upgrade button starts VersionsServic with the URL. Type "1" shows a toast, then
		// after 2000 ms starts the same service and calls ActivityManagerTool.exit. Other types do
		// nothing.
		if ("1".equals(versionBean.getIsNeedUpdate()) && !TextUtils.isEmpty(versionBean.getUpdateURL())) {
			if ("0".equals(versionBean.getUpdateType())) {
				AlertDialog.Builder veradb = new AlertDialog.Builder(this);
				veradb.setTitle("温馨提示");
				veradb.setMessage(versionBean.getUpdateMessage());
				veradb.setPositiveButton("升级", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
					intent.setClass(getApplicationContext(), VersionsServic.class);
					intent.putExtra("name", getString(R.string.app_name));
					intent.putExtra("imgurl", "");
					intent.putExtra("url", versionBean.getUpdateURL());
					getApplicationContext().startService(intent);
					}
				});
				veradb.setNegativeButton("暂不", null);
				veradb.show();
			} else if ("1".equals(versionBean.getUpdateType())) {
				Toast.makeText(getApplicationContext(), "请使用最新版本!", Toast.LENGTH_LONG).show();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent();
					intent.setClass(getApplicationContext(), VersionsServic.class);
					intent.putExtra("name", getString(R.string.app_name));
					intent.putExtra("imgurl", "");
					intent.putExtra("url", versionBean.getUpdateURL());
					getApplicationContext().startService(intent);
					ActivityManagerTool.exit();
					}
				}, 2000);
			}
		}
	}
	
	private void requestUpgrad() {
		// Sends the platform name "android" and clientver; the parsed VersionsParser is handled in
		// onDataResult.
		VersionRequest versionRequest = new VersionRequest(this,"android", clientver);
		HttpRequest httpRequest = new HttpRequest(versionRequest);
		httpRequest.execute(new Void[] { null });
	}
}
