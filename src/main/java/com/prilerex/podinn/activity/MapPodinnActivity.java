/*
 * Shows hotels on a Baidu map as price labels and lets the user tap a label to move one shared
 * popup there. The popup shows the hotel title, and tapping it opens the hotel detail screen.
 * Callers set the static point list and night flag through startMap before the activity is
 * created, because onCreate reads coors directly. A touch listener records whether a one-finger
 * pan happened. When the finger lifts after a pan, the map centre is sent to a map search service.
 * A SearchHotelByMapParser later passed to checkData or onDataResult rebuilds the labels through
 * initMapViews. The map manager is kept on the application object, started in onResume and stopped
 * in onPause.
 */
package com.prilerex.podinn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.MapI;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.parsers.SearchHotelByMapParser;
import com.prilerex.podinn.request.SearchHotelByMapRequest;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.MapWebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import yek.bi.Tracker;
import yek.bi.event.CountEvent;

public class MapPodinnActivity extends MapActivity implements View.OnClickListener {
	private ProgressDialog mLoadingDialog;
	/**
	 * Static, so the anonymous listeners and the popup code reach the same map view; it keeps the
	 * last created instance's view.
	 */
	static MapView mMapView = null;
	static Context context;
	private LocationListener mLocationListener;
	/**
	 * Set true by a one-finger drag of at least 10 pixels on either axis. It is cleared on touch
	 * down, on a pinch and when new data arrives, and it alone decides whether lifting the finger
	 * reloads hotels.
	 */
	boolean move = false;
	/**
	 * Raw screen coordinates of the touch-down point, or of the last point where a pan was
	 * detected.
	 */
	float last_x = -1;
	float last_y = -1;
	/**
	 * One popup view reused for every marker; createPop removes the old one before inflating a new
	 * one.
	 */
	static View mPopView;
	/**
	 * Marker labels currently on the map, kept so initMapViews can remove them before adding new
	 * ones.
	 */
	private ArrayList<TextView> makers = new ArrayList<TextView>();

	// 所在城市ID
	private String city = "0";
	/**
	 * Map centre as "longitude,latitude" in degrees, built in requestDatesByBounds.
	 */
	private String mapGPS = "";
	// 所在的区域ID
	private String area = "0";
	private String areaType = "0";
	private String fun = "";
	private String dataType = "xml";
	private String priceCode = "240_VIP5";
	private String brand = "0";
	private String start;
	private String end;
	/**
	 * These 50000 defaults are replaced with 50 and 10 before every request.
	 */
	private String distinct = "50000";
	private String count = "50000";
	private String roomCount = "1";
	/**
	 * Must be set by startMap before the activity starts, since onCreate calls coors.size() on it.
	 */
	static ArrayList<? extends MapI> coors = null;
	/**
	 * Sent as the isNight extra to the detail screen and reset to false in onDestroy.
	 */
	static boolean whetherNight = false;
	/** 定位点 **/
	private GeoPoint ptLocation;
	/**
	 * Field used as the loop counter in onCreate and initMapViews. Click listeners read the index
	 * from the view tag instead, because by click time this counter has moved past the last item.
	 */
	private int i;
	MyLocationOverlay mLocationOverlay = null;

	/**
	 * 启动地图，并设置是否为晚夜场
	 */
	public static void startMap(ArrayList<? extends MapI> coors, Activity act,
			boolean isNight) {
		whetherNight = isNight;
		MapPodinnActivity.coors = coors;
		Intent intent = new Intent();
		// NO_HISTORY keeps the map out of the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.setClass(act, MapPodinnActivity.class);
		act.startActivity(intent);
	}

	/**
	 * 启动地图
	 */
	public static void startMap(ArrayList<? extends MapI> coors, Activity act) {
		// This overload leaves whetherNight unchanged, so it is false after a previous map
		// screen's onDestroy.
		MapPodinnActivity.coors = coors;
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.setClass(act, MapPodinnActivity.class);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.podinn_map);
		this.InitHeadViews();
		// Static context used by the popup click listener to start the detail screen.
		context = this;

		// 使用地图sdk前需先初始化BMapManager.
		PodinnApplication app = (PodinnApplication) this.getApplication();
		// The manager is created and initialised only once, then reused by later map screens
		// through the application object.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey,
					new PodinnApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		mMapView = (MapView) findViewById(R.id.baiduMapView);
		mMapView.setBuiltInZoomControls(true);
		mMapView.setDrawOverlayWhenZooming(true);
		mMapView.getController().setZoom(14);
		mLocationOverlay = new MyLocationOverlay(MapPodinnActivity.this,
				mMapView);
		mMapView.getOverlays().add(mLocationOverlay);
		mLocationListener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					// Degrees are scaled by 1e6 and truncated to int; for example, a latitude of
					// 31.2304165 becomes 31230416.
					ptLocation = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
				}
			}
		};

		makers.clear();
		for (i = 0; i < coors.size(); i++) {
			// GeoPoint takes latitude before longitude, both in millionths of a degree.
			int lon = (int) (coors.get(i).getLongitude() * 1E6);
			int lati = (int) (coors.get(i).getLatitude() * 1E6);
			final GeoPoint pt = new GeoPoint(lati, lon);
			final TextView textView = (TextView) View.inflate(this,
					R.layout.map_item, null);
			mMapView.addView(textView, new MapView.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, pt,
					81));
			String price = coors.get(i).getPrice();
			// A price of "0" shows the full-house text; any other value is shown after a ￥ sign.
			if ("0".equals(price)) {
				textView.setText("满房");
			} else {
				textView.setText("￥" + coors.get(i).getPrice());
			}
			// The map opens centred on the first hotel in the list.
			if (i == 0) {
				mMapView.getController().animateTo(pt);
			}
			// The tag stores the list index so the click handler can find its hotel.
			textView.setTag(i);
			makers.add(textView);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final MapI mapI = coors.get((Integer) textView.getTag());
					if (mapI != null) {
						// Moves the shared popup to this marker's point, using the same anchoring
						// as the labels.
						mMapView.updateViewLayout(mPopView,
								new MapView.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT, pt,
										81));
						TextView textView = (TextView) mPopView
								.findViewById(R.id.hotelTitle);
						// The listener is replaced on each marker tap, so the popup always opens
						// the hotel tapped last.
						mPopView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										HotelDetailActivty.class);
								intent.putExtra("hotelId", mapI.getHotelID());
								intent.putExtra("isNight", whetherNight);
								context.startActivity(intent);
							}
						});
						textView.setText(mapI.getHotelTitle());
					}
				}
			});
		}
		// The popup is added with no anchor point until a marker tap gives it one.
		createPop();
		mMapView.setOnTouchListener(new View.OnTouchListener() {
			// Finger spacing at the first two-finger move; later spacings are compared with it.
			float baseValue;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					move = false;
					last_x = event.getRawX();
					last_y = event.getRawY();
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (event.getPointerCount() == 2) {
						float x = event.getX(0) - event.getX(1);
						float y = event.getY(0) - event.getY(1);
						float value = (float) Math.sqrt(x * x + y * y);
						if (baseValue == 0) {
							baseValue = value;
						} else {
							// A spacing change of 10 pixels or more counts as a zoom and clears
							// move. For example, a base of 200 and a new spacing of 212 give 12,
							// so a pinch does not trigger a reload.
							if (value - baseValue >= 10
									|| value - baseValue <= (-10)) {
								move = false;
							}
						}
					} else if (event.getPointerCount() == 1) {
						float x = event.getRawX();
						float y = event.getRawY();
						x = x - last_x;
						y = y - last_y;
						// The distance is measured from the touch-down point until a pan is seen, so
						// a slow drag of a few pixels per event sets move once it adds up to 10.
						if (x >= 10 || y >= 10 || x <= -10 || y <= -10) {
							move = true;
							last_x = event.getRawX();
							last_y = event.getRawY();
						}
					}
				} else if (move && event.getAction() == MotionEvent.ACTION_UP) {
					// 重新加载点
					requestDatesByBounds();
				}
				// Returning false lets the MapView still handle the touch for its own panning and
				// zooming.
				return false;
			}
		});
	}

	/**
	 * 初始化头部视图。
	 */
	private void InitHeadViews() {
		View view = this.findViewById(R.id.back);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tview = (TextView) this.findViewById(R.id.title);
		tview.setText("酒店列表");
		tview = (TextView) this.findViewById(R.id.action);
		tview.setText("列表");
		tview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		PodinnApplication app = (PodinnApplication) this.getApplication();
		if (app.mBMapMan != null) {
			// Location updates, the location dot and the compass are turned off and the manager
			// stopped while paused; onResume turns them back on.
			app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
			mLocationOverlay.disableMyLocation();
			mLocationOverlay.disableCompass();
			app.mBMapMan.stop();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		PodinnApplication app = (PodinnApplication) this.getApplication();

		// Relies on mBMapMan being set, which onCreate guarantees before the first resume.
		app.mBMapMan.getLocationManager().requestLocationUpdates(
				mLocationListener);
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass();
		app.mBMapMan.start();
		super.onResume();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
		// Resetting the static flag means a later startMap without isNight opens the normal map.
		whetherNight = false;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mapLocation:
		    //计数器
            CountEvent event = new CountEvent();
            event.setName("查看我的位置");
            Tracker.onEvent(event);
			try {
				// ptLocation stays null until the first location fix; any exception from animating
				// is caught and printed.
				mMapView.getController().animateTo(ptLocation);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 创建弹出的酒店名称视图
	 */
	private void createPop() {
		// Removing the previous popup stops a second one from piling up on the map when
		// initMapViews calls this again.
		if (mPopView != null) {
			mMapView.removeView(mPopView);
		}
		mPopView = super.getLayoutInflater().inflate(R.layout.map_pop, null);
		mMapView.addView(mPopView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				81));
	}

	/**
	 * 坐标初始化
	 */
	private void initMapViews(final ArrayList<SearchHotelsByMapListBean> list) {
		// A null or empty result keeps the current markers, but the popup is still recreated
		// below.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < makers.size(); i++) {
				mMapView.removeView(makers.get(i));
			}
			makers.clear();
			// This also removes the my-location overlay added in onCreate, so it is added again.
			mMapView.getOverlays().removeAll(mMapView.getOverlays());
			mMapView.getOverlays().add(mLocationOverlay);
			for (i = 0; i < list.size(); i++) {
				int lon = (int) (list.get(i).getLongitude() * 1E6);
				int lati = (int) (list.get(i).getLatitude() * 1E6);
				final GeoPoint pt = new GeoPoint(lati, lon);
				final TextView textView = (TextView) View.inflate(this,
						R.layout.map_item, null);
				mMapView.addView(textView, new MapView.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						pt, 81));
				String price = list.get(i).getPH_ORDER_PRICE();
				if ("0".equals(price)) {
					textView.setText("满房");
				} else {
					textView.setText("￥" + price);
				}
				textView.setTag(i);
				makers.add(textView);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The closure reads the list this marker was built from, not the static
						// coors list.
						final MapI mapI = list.get((Integer) textView.getTag());

						if (mapI != null) {
							mMapView.updateViewLayout(mPopView,
									new MapView.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT, pt,
											81));
							TextView textView = (TextView) mPopView
									.findViewById(R.id.hotelTitle);
							mPopView.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											HotelDetailActivty.class);
									intent.putExtra("hotelId",
											mapI.getHotelID());
									intent.putExtra("isNight", whetherNight);
									context.startActivity(intent);
								}
							});
							textView.setText(mapI.getHotelTitle());
						}
					}
				});
			}
		}
		createPop();
	}

	private void requestDatesByBounds() {
		GeoPoint point = mMapView.getMapCenter();
		// Microdegrees are turned back to degrees, longitude first; for example, 121473701 and
		// 31230416 give "121.473701,31.230416".
		mapGPS = point.getLongitudeE6() / 1e6 + "," + point.getLatitudeE6()
				/ 1e6;
		MapWebServiceUtil weUtil = MapWebServiceUtil.getInstance();
		// City and area are read again on every request, so the search follows the current default
		// city.
		HashMap<String, String> map = PodinnDefault.getDefaultCity(this);
		city = map.get("cityID");
		// 区域ID
		area = map.get("areaID");
		areaType = map.get("areaType");
		// 开始登记时间
		start = PodinnDefault.getInTime();
		// 离开登记的时间
		end = PodinnDefault.getLeaveTime();
		fun = "";
		// 品牌
		brand = "";
		// The reload uses a 50 radius and a count of 10 instead of the 50000 defaults.
		distinct = "50";
		count = "10";
		roomCount = "1";
		SearchHotelByMapRequest searchHotelByMapRequest = new SearchHotelByMapRequest(
				this, city, mapGPS, count, distinct, area, areaType, start,
				end, fun, brand, roomCount);
		weUtil.setRequest(searchHotelByMapRequest);
		// The request runs through the shared utility; its result is not handled in this method.
		weUtil.execute(new Void[] { null });
	}

	public void showLoadingDialog(String msg) {
		// An empty or null message falls back to the loading string resource.
		if (TextUtils.isEmpty(msg)) {
			msg = this.getString(R.string.loading);
		}
		// Created lazily and reused; the message is only changed when the dialog is not already
		// showing.
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
		}
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.setMessage(msg);
			try {
				mLoadingDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			try {
				mLoadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void checkData(Object object) {
		boolean formatCheck = true;
		// Null reports a load error. A string containing "ex" in any case is an error: if it
		// mentions the missing-permission text, a timeout toast is shown; otherwise the first
		// "ex_" is stripped, so "EX_abc" shows "abc". onDataResult is called afterwards in every
		// case.
		if (object == null) {
			formatCheck = false;
		} else if (object instanceof String) {
			String str = (String) object;
			if (str.toLowerCase().contains("ex")) {
				if (str.contains("无权限")) {
					Toast.makeText(this, "页面超时,请重试", Toast.LENGTH_LONG).show();
				} else {
					simpleDialog_(str.replaceFirst("[eE][Xx]_", ""));
				}
			}
		}
		if (!formatCheck) {
			Toast.makeText(this, getString(R.string.load_error),
					Toast.LENGTH_LONG).show();
		}
		try {
			onDataResult(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDataResult(Object object) {
		if (object instanceof SearchHotelByMapParser) {
			SearchHotelByMapParser parser = (SearchHotelByMapParser) object;
			// Clearing move means another pan is needed before the next reload.
			move = false;
			final ArrayList<SearchHotelsByMapListBean> list = parser
					.getHotelList();
			initMapViews(list);
		}
	}

	public void simpleDialog_(String str) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(str);
			// Confirming the error dialog closes the map screen.
			builder.setPositiveButton(R.string.Ensure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int pos) {
							finish();
						}
					});
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 地图标注
	 */
	private class MapMakerBean implements MapI {

		/**
		 * Plain values set through the setters and returned unchanged by the MapI getters;
		 * coordinates are in degrees, matching the 1e6 scaling done by the map code.
		 */
		private String hotelID;
		private double longitude;
		private double latitude;
		private String price;
		private String hotelTitle;

		@Override
		public String getHotelID() {
			return hotelID;
		}

		public void setHotelID(String hotelID) {
			this.hotelID = hotelID;
		}

		@Override
		public double getLongitude() {
			return longitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		@Override
		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		@Override
		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		@Override
		public String getHotelTitle() {
			return hotelTitle;
		}

		public void setHotelTitle(String hotelTitle) {
			this.hotelTitle = hotelTitle;
		}
	}
}
