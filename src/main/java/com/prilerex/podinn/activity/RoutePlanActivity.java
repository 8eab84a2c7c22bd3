/*
 * Shows a route between two points passed in the launching intent on a Baidu map, starting with a
 * walking route and switching to driving or transit from the top-bar buttons. onCreate builds the
 * map and search module, binds the buttons, reads the intent, then fills the header. The search
 * call is asynchronous, and its answer lands in the MKSearchListener, which swaps the map
 * overlays. A location listener keeps the latest fix in ptLocation for the move-to-my-location
 * button. onPause and onResume stop and restart location updates, the location overlay and the
 * shared map manager.
 */
package com.prilerex.podinn.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.prilerex.podinn.R;
import com.prilerex.podinn.tools.PodinnDefault;

public class RoutePlanActivity extends MapActivity implements View.OnClickListener {
	TextView driveBtn = null;// 驾车
	TextView busBtn = null;// 公车
	TextView walkBtn = null;// 步行
	MapView mMapView = null;// 地图控件
	MKSearch mSearch = null;// 搜索模块
	// 起点，终点
	private GeoPoint finishPT, startPT;
	private String name;
	private MyLocationOverlay mLocationOverlay;
	/**
	 * Last reported position in the map's integer scaled form; it stays null until the first fix
	 * arrives.
	 */
	private GeoPoint ptLocation;
	// 位置服务监听器
	private LocationListener mLocationListener;

	/**
	 * The order matters: the search module and buttons must exist before getIntentData starts the
	 * first search, and name must be read before initHeadViews puts it in the title.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_map);
		initMap();
		initWight();

		getIntentData();
		initHeadViews();
	}

	/**
	 * Reads the endpoints as int extras already scaled for GeoPoint; a missing key reads as 0.
	 */
	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		// 目的地坐标
		int fiLati = bundle.getInt("finishLati");
		int fiLong = bundle.getInt("finishLong");
		finishPT = new GeoPoint(fiLati, fiLong);
		// 出发地坐标
		int stLati = bundle.getInt("startLati");
		int stLong = bundle.getInt("startLong");
		startPT = new GeoPoint(stLati, stLong);
		name = bundle.getString("name");
		// 显示步行路线图
		SearchButtonProcess(walkBtn);
	}

	private void initWight() {
		driveBtn = (TextView) findViewById(R.id.driveBtn);
		busBtn = (TextView) findViewById(R.id.busBtn);
		walkBtn = (TextView) findViewById(R.id.walkBtn);
	}

	/**
	 * The BMapManager is kept on the application object, so it is created and initialised at most
	 * once and reused by later screens, while start() runs on every create.
	 */
	private void initMap() {
		// 声明BMapManager和map对象
		PodinnApplication app = (PodinnApplication) this.getApplication();
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new PodinnApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		// 如果使用地图SDK，请初始化地图Activity
		super.initMapActivity(app.mBMapMan);
		// 获取控件ID
		mMapView = (MapView) findViewById(R.id.routeMapView);
		mMapView.setBuiltInZoomControls(true);
		// 缩放时也绘制覆盖物
		mMapView.setDrawOverlayWhenZooming(true);

		// 我的位置图层
		mLocationOverlay = new MyLocationOverlay(this, mMapView);
		// 位置服务监听器
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					// Converts degrees to the integer form by scaling by 1E6 and truncating, e.g.
					// latitude 31.2304 becomes 31230400.
					ptLocation = new GeoPoint(
							(int) (location.getLatitude() * 1E6),
							(int) (location.getLongitude() * 1E6));
				}
			}
		};
		// 初始化地图搜索模块，注册事件监听
		mSearch = new MKSearch();
		mSearch.init(app.mBMapMan, new MKSearchListener() {
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				// On an error code or empty result, only the toast is shown and the overlays from
				// any earlier search stay on the map.
				if (error != 0 || res == null) {
					Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
					return;
				}
				RouteOverlay routeOverlay = new RouteOverlay(
						RoutePlanActivity.this, mMapView);
				// 仅展示第一个方案
				routeOverlay.setData(res.getPlan(0).getRoute(0));
				// Clearing also drops the location overlay, so it is added back after the new
				// route each time.
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.getOverlays().add(mLocationOverlay);
				mMapView.invalidate();

				// Centres on the start point returned by the search rather than on startPT.
				mMapView.getController().animateTo(res.getStart().pt);
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				if (error != 0 || res == null) {
					Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Transit results set a whole plan on a TransitOverlay, while driving and walking
				// set the first route of the first plan on a RouteOverlay.
				TransitOverlay routeOverlay = new TransitOverlay(
						RoutePlanActivity.this, mMapView);
				// 仅展示第一个方案
				routeOverlay.setData(res.getPlan(0));
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.getOverlays().add(mLocationOverlay);
				mMapView.invalidate();

				mMapView.getController().animateTo(res.getStart().pt);
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				if (error != 0 || res == null) {
					Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
					return;
				}
				RouteOverlay routeOverlay = new RouteOverlay(
						RoutePlanActivity.this, mMapView);
				// 仅展示第一个方案
				routeOverlay.setData(res.getPlan(0).getRoute(0));
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.getOverlays().add(mLocationOverlay);
				mMapView.invalidate();
				mMapView.getController().animateTo(res.getStart().pt);
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int arg1) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
			}

			@Override
			public void onGetRGCShareUrlResult(String arg0, int arg1) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}
		});
	}

	// 搜索路线
	void SearchButtonProcess(View v) {
		// 设置起点和终点
		MKPlanNode stNode = new MKPlanNode();
		// The start point label is fixed text; the end point label is the name from the intent.
		stNode.name = "布丁酒店";
		stNode.pt = startPT;
		MKPlanNode enNode = new MKPlanNode();
		enNode.name = name;
		enNode.pt = finishPT;

		// The default city is used as both start and end city, so both points are searched within
		// one city.
		String cityName = PodinnDefault.getDefaultCity(RoutePlanActivity.this).get(PodinnDefault.CITY_NAME);
		// Picks the search by which button is passed in; a view that is none of the three starts
		// no search.
		if (driveBtn.equals(v)) {
			mSearch.drivingSearch(cityName, stNode, cityName, enNode);
		} else if (busBtn.equals(v)) {
			mSearch.transitSearch(cityName, stNode, enNode);
		} else if (walkBtn.equals(v)) {
			mSearch.walkingSearch(cityName, stNode, cityName, enNode);
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Each mode button marks itself with its "on" background and the other two with "off" before
	 * searching, so the bar shows the last mode asked for even if that search later finds nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// 公共汽车
		case R.id.busBtn:
			busBtn.setBackgroundResource(R.drawable.icon01_top_bar_on);
			driveBtn.setBackgroundResource(R.drawable.icon02_top_bar_off);
			walkBtn.setBackgroundResource(R.drawable.icon03_top_bar_off);
			SearchButtonProcess(v);
			break;
		// 汽车
		case R.id.driveBtn:
			driveBtn.setBackgroundResource(R.drawable.icon02_top_bar_on);
			busBtn.setBackgroundResource(R.drawable.icon01_top_bar_off);
			walkBtn.setBackgroundResource(R.drawable.icon03_top_bar_off);
			SearchButtonProcess(v);
			break;
		// 步行
		case R.id.walkBtn:
			walkBtn.setBackgroundResource(R.drawable.icon03_top_bar_on);
			busBtn.setBackgroundResource(R.drawable.icon01_top_bar_off);
			driveBtn.setBackgroundResource(R.drawable.icon02_top_bar_off);
			SearchButtonProcess(v);
			break;
		case R.id.toMyLocation:
			// 移动到定位点
			try {
				// Any exception from moving the camera is printed, and the click is otherwise
				// ignored.
				mMapView.getController().animateTo(ptLocation);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	// 初始化顶部控件的数据
	private void initHeadViews() {
		// 返回按钮
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 标题
		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText(name);
		// 右侧不显示按钮
		findViewById(R.id.action).setVisibility(View.GONE);
	}

	/**
	 * Tears down in reverse of onResume: location updates, then overlay location and compass, then
	 * the shared manager; all of it is skipped when the manager has not been created.
	 */
	protected void onPause() {
		PodinnApplication app = (PodinnApplication) getApplication();
		if (app.mBMapMan != null) {
			app.mBMapMan.getLocationManager().removeUpdates(
					mLocationListener);
			mLocationOverlay.disableMyLocation();
			mLocationOverlay.disableCompass();
			app.mBMapMan.stop();
		}
		super.onPause();
	}

	/**
	 * Re-registers the same listener and re-enables the overlay, then starts the manager before
	 * the superclass resumes.
	 */
	@Override
	protected void onResume() {
		PodinnApplication app = (PodinnApplication) getApplication();
		app.mBMapMan.getLocationManager().requestLocationUpdates(
				mLocationListener);
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass();
		app.mBMapMan.start();
		super.onResume();
	}
}
