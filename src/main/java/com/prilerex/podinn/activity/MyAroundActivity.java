/*
 * Lists places near the device, filtered by one of four categories picked with header tabs. The
 * Baidu LocationClient reports a fix to myListener. The listener stores the fix in mapInfo as
 * "longitude,latitude", starts the map manager and MKSearch through initMap, runs requestInfo and
 * sets the list adapter. requestInfo turns mapInfo into a GeoPoint and asks MKSearch for nearby
 * places; the search listener passes the result to refreshPage, which refills allPoiInfo, the list
 * shared with AroundAdapter. Tapping a row opens RoutePlanActivity with the start and end
 * coordinates.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.AroundAdapter;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.Paging;

import java.util.ArrayList;

public class MyAroundActivity extends PodinnActivity implements
		View.OnClickListener {
	private AroundAdapter adapter;
	private TextView bookLeftBtn, bookMiddleBtn, bookRightBtn, bookShoppingBtn,
			noDataCue;
	private ListView listView;
	/**
	 * Starts at 0, which matches no tab, so the first tap on any tab always triggers a new search.
	 */
	private int curChoose;
	/**
	 * Set by requestInfo from mapInfo. It is the route start sent to RoutePlanActivity and is also
	 * given to AroundAdapter.
	 */
	private GeoPoint localPoi;
	private Paging paging;
	private LocationClient mLocClient;
	/**
	 * The same list instance is handed to AroundAdapter; refreshPage and changeBackground change
	 * it in place and then notify the adapter, so it must not be reassigned.
	 */
	private ArrayList<MKPoiInfo> allPoiInfo = new ArrayList<MKPoiInfo>();
	private MKSearch mkSearch;
	private int pageIndex = 1;

	/**
	 * requestInfo sends around.name() as the search keyword, so renaming a constant changes what
	 * gets searched.
	 */
	enum Around {
		餐饮, 景点, 娱乐, 购物
	}

	/**
	 * Used until a tab is tapped, so the first search after a location fix is for 餐饮.
	 */
	private Around around = Around.餐饮;
	String mapInfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aroundsearch);
		findViews();
		initHeadViews();
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);// 是否打开gps
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");// 设置返回的数据包括地址等
		option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
		// A repeat interval of 2000 ms, although myListener stops the client after its first
		// non-null fix; onResume starts it again.
		option.setScanSpan(2000);// 扫描间隔
		option.disableCache(true);// 禁止缓存
		option.setPriority(2);
		mLocClient.setLocOption(option);
		mLocClient.requestLocation();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyAroundActivity.this,
						RoutePlanActivity.class);
				// The row position is used directly as an index into allPoiInfo. Coordinates are
				// passed as integer microdegrees from the E6 getters.
				GeoPoint finishPT = allPoiInfo.get(position).pt;
				intent.putExtra("finishLati", finishPT.getLatitudeE6());
				intent.putExtra("finishLong", finishPT.getLongitudeE6());
				intent.putExtra("startLati", localPoi.getLatitudeE6());
				intent.putExtra("startLong", localPoi.getLongitudeE6());
				intent.putExtra("name", allPoiInfo.get(position).name);
				startActivity(intent);
			}
		});
	}

	private void initMap() {
		PodinnApplication app = (PodinnApplication) this.getApplication();
		// The map manager is created and initialised once and kept on the application object;
		// later calls reuse it and only call start.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey,
					new PodinnApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		// A new MKSearch is built on every initMap call, which happens on each location fix.
		mkSearch = new MKSearch();
		mkSearch.init(app.mBMapMan, new MKSearchListener() {

			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int iError) {
				// A null result (nothing found) shows the empty list. The error code is not read.
				refreshPage(result);
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result,
					int iError) {

			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int iError) {

			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult result,
					int iError) {
				System.out.println("onGetSuggestionResult:" + result.toString());
			}

			@Override
			public void onGetRGCShareUrlResult(String result, int iError) {

			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result,
					int iError) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {

			}

			@Override
			public void onGetAddrResult(MKAddrInfo result, int iError) {

			}
		});
	}

	private void findViews() {
		bookLeftBtn = (TextView) findViewById(R.id.myAround_bookLeftBtn);
		bookMiddleBtn = (TextView) findViewById(R.id.myAround_bookMiddleBtn);
		bookRightBtn = (TextView) findViewById(R.id.myAround_bookRightBtn);
		bookShoppingBtn = (TextView) findViewById(R.id.myAround_bookshoppingBtn);
		listView = (ListView) findViewById(R.id.content_list);
		noDataCue = (TextView) findViewById(R.id.content_noDateHint);
		
		bookLeftBtn.setOnClickListener(this);
		bookMiddleBtn.setOnClickListener(this);
		bookRightBtn.setOnClickListener(this);
		bookShoppingBtn.setOnClickListener(this);
	}

	private void refreshPage(MKPoiResult result) {
		dismissLoadingDialog();
		// Clearing before adding makes each search replace the previous results instead of adding
		// to them.
		allPoiInfo.clear();
		if (result != null) {
			allPoiInfo.addAll(result.getAllPoi());
		}
		// Every new result set puts the adapter back on page 1.
		adapter.setPageIndex(1);
		adapter.notifyDataSetChanged();
		if (allPoiInfo.size() == 0) {
			listView.setVisibility(View.GONE);
			noDataCue.setVisibility(View.VISIBLE);
		} else {
			// The list and the hint are only swapped when the list was hidden; a visible list
			// needs no change.
			if (View.GONE == listView.getVisibility()) {
				listView.setVisibility(View.VISIBLE);
				noDataCue.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myAround_bookLeftBtn: {
			changeBackground(1);
			break;
		}
		case R.id.myAround_bookMiddleBtn: {
			changeBackground(2);
			break;
		}
		case R.id.myAround_bookRightBtn: {
			changeBackground(3);
			break;
		}
		case R.id.myAround_bookshoppingBtn: {
			changeBackground(4);
			break;
		}
		default:
			break;
		}
	}

	// 请求数据
	private void requestInfo() {
		/** 半径 */
		int distance = 500;
		// The search radius is 500 for every category except 景点, which gets 10000.
		if (around.name().equals("景点")) {
			// 如果是景点，适当增加搜索半径
			distance = 10000;
		}
		// Each search page is capped at 30 places.
		MKSearch.setPoiPageCapacity(30);
		// mapInfo holds "longitude,latitude". The search is skipped when nothing is stored yet or
		// when the fix is the unset "0.0,0.0"; the loading dialog shows only while a search runs.
		if (!TextUtils.isEmpty(mapInfo) && !"0.0,0.0".equals(mapInfo)) {
			showLoadingDialog(null);
			String[] maps = mapInfo.split(",");
			// Longitude comes first in mapInfo, but GeoPoint takes latitude first. For example,
			// "116.5,40.25" gives lon 116500000 and lati 40250000, so the GeoPoint is (40250000,
			// 116500000).
			Integer lon = (int) (Float.valueOf(maps[0]) * 1E6);
			Integer lati = (int) (Float.valueOf(maps[1]) * 1E6);
			localPoi = new GeoPoint(lati, lon);
			mkSearch.poiSearchNearBy(around.name(), localPoi, distance);
		}

	}

	/**
	 * Index 1 to 4 maps to 餐饮, 景点, 娱乐, 购物. Each branch highlights only the chosen tab and resets
	 * the other three to transparent with book_text colour. Tapping the tab that is already chosen
	 * changes nothing and sends no search.
	 */
	private void changeBackground(int index) {
		if (index == 1 && curChoose != index) {
			around = Around.餐饮;
			bookLeftBtn.setBackgroundResource(R.drawable.book_left_selected);
			bookMiddleBtn.setBackgroundResource(android.R.color.transparent);
			bookRightBtn.setBackgroundResource(android.R.color.transparent);
			bookShoppingBtn.setBackgroundResource(android.R.color.transparent);
			bookLeftBtn.setTextColor(getResources().getColor(
					android.R.color.white));
			bookShoppingBtn.setTextColor(getResources().getColor(
					R.color.book_text));
			bookMiddleBtn.setTextColor(getResources().getColor(
					R.color.book_text));
			bookRightBtn.setTextColor(getResources().getColor(R.color.book_text));
		} else if (index == 2 && curChoose != index) {
			around = Around.景点;
			bookLeftBtn.setBackgroundResource(android.R.color.transparent);
			bookMiddleBtn.setBackgroundResource(R.drawable.book_middle_selected);
			bookRightBtn.setBackgroundResource(android.R.color.transparent);
			bookShoppingBtn.setBackgroundResource(android.R.color.transparent);
			bookLeftBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookMiddleBtn.setTextColor(getResources().getColor(
					android.R.color.white));
			bookShoppingBtn.setTextColor(getResources().getColor(
					R.color.book_text));
			bookRightBtn.setTextColor(getResources().getColor(R.color.book_text));
		} else if (index == 3 && curChoose != index) {
			around = Around.娱乐;
			bookLeftBtn.setBackgroundResource(android.R.color.transparent);
			bookMiddleBtn.setBackgroundResource(android.R.color.transparent);
			bookRightBtn.setBackgroundResource(R.drawable.book_middle_selected);
			bookShoppingBtn.setBackgroundResource(android.R.color.transparent);
			bookLeftBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookMiddleBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookShoppingBtn.setTextColor(getResources().getColor(
					R.color.book_text));
			bookRightBtn.setTextColor(getResources().getColor(
					android.R.color.white));
		} else if (index == 4 && curChoose != index) {
			around = Around.购物;
			bookLeftBtn.setBackgroundResource(android.R.color.transparent);
			bookMiddleBtn.setBackgroundResource(android.R.color.transparent);
			bookRightBtn.setBackgroundResource(android.R.color.transparent);
			bookShoppingBtn.setBackgroundResource(R.drawable.book_right_selected);
			bookLeftBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookMiddleBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookRightBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookShoppingBtn.setTextColor(getResources().getColor(
					android.R.color.white));
		}
		// When the category changes, the old results are cleared at once and a new search starts.
		// adapter can still be null here because it is only created after the first location fix.
		if (curChoose != index) {
			allPoiInfo.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			pageIndex = 1;
			requestInfo();
		}
		curChoose = index;
	}

	private void initHeadViews() {
		View back = findViewById(R.id.back);
		// Hides the back button and the action view and sets the header title.
		back.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的周边");
		findViewById(R.id.action).setVisibility(View.GONE);

	}

	@Override
	protected void onPause() {
		PodinnApplication app = (PodinnApplication) this.getApplication();
		if (app.mBMapMan != null) {
			app.mBMapMan.stop();
		}
		if (mLocClient != null)
			mLocClient.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		NavBar.setNavBar(3, this);
		PodinnApplication app = (PodinnApplication) this.getApplication();
		app.mBMapMan.start();
		if (mLocClient != null) {
			// Restarting the client leads to a fresh fix, and through myListener to a new search.
			pageIndex = 1;
			mLocClient.start();
		}
		super.onResume();
	}

	/**
	 * 定位监听，收到新位置后记录坐标并搜索周边
	 */
	private BDLocationListener myListener = new BDLocationListener() {

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// The client stops on the first non-null fix, so one fix gives one search. initMap
			// must run before requestInfo because requestInfo uses mkSearch. The adapter is built
			// after requestInfo so it receives the localPoi from this fix.
			if (location != null) {
				mLocClient.stop();
				mapInfo = String.valueOf(location.getLongitude()) + ","
						+ location.getLatitude();
				initMap();
				requestInfo();
				adapter = new AroundAdapter(MyAroundActivity.this,
						allPoiInfo, localPoi);
				listView.setAdapter(adapter);
			}
		}
	};

}
