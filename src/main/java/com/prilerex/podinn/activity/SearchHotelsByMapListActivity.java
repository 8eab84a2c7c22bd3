/*
 * Lists nearby hotels returned by a web-service search built from the device position, the saved
 * default area, the stay dates and the city passed in the intent. onCreate gathers these inputs
 * and fires the request. The reply comes back through onDataResult, which fills the list or shows
 * the no-data cue. Tapping a row opens hotel detail for that row's hotel, and the action button
 * hands the same list to the map screen. A city picked in CityActivity replaces the city and
 * repeats the search.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.SearchHotelsByMapListAdapter;
import com.prilerex.podinn.bean.City;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.parsers.SearchHotelsByMapParser;
import com.prilerex.podinn.request.SearchHotelsByMapRequest;
import com.prilerex.podinn.tools.MyLocation;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchHotelsByMapListActivity extends PodinnActivity {
	private static final String LABLE = "夜宵酒店预订";

	private ListView hotelListView;
	private TextView noDataCue;
	
	private TextView back, action, title;

	private SearchHotelsByMapListAdapter adapter;
	private ArrayList<SearchHotelsByMapListBean> hotelList;

	private RelativeLayout chooseCity;
	private TextView cityName;
	
	City cityDate;
	private String city = "";

	//定位
	private MyLocation location;
	/**
	 * Sent as "longitude,latitude" with longitude first, e.g. 121.47 and 31.23 give
	 * "121.47,31.23".
	 */
	private String mapGPS = "";
	//区域
	private String area = "";
	private String areaType = "";
	//开始结束时间
	private String start = "";
	private String end = "";
	/**
	 * Intent extra keys that callers use to pass the city id and the city name shown in the
	 * header.
	 */
	public static final String CURRENT_CITY = "curCity";
	public static final String CITY_NAME = "cityName";

	private SearchHotelsByMapRequest searchRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchhotelsbymaplist_layout);

		back = (TextView) findViewById(R.id.back);
		action = (TextView) findViewById(R.id.action);
		action.setText("地图");
		noDataCue = (TextView) findViewById(R.id.noDataCue);
		hotelListView = (ListView) findViewById(R.id.nightHotleList);
		chooseCity = (RelativeLayout) findViewById(R.id.titleLL);
		cityName = (TextView) findViewById(R.id.cityName);
		
		//取得定位信息
		location = new MyLocation(SearchHotelsByMapListActivity.this);
		mapGPS = location.getLongitude() + "," + location.getLatitude();
		HashMap<String, String>podinn = PodinnDefault.getDefaultCity(SearchHotelsByMapListActivity.this);
		// The intent extra replaces the empty default; if the extra is absent, the city becomes
		// null.
		city = getIntent().getStringExtra(CURRENT_CITY);
		area = podinn.get(PodinnDefault.AREA_ID);
		areaType = podinn.get(PodinnDefault.AREA_TYPE);
		start = PodinnDefault.getInTime();
		end = PodinnDefault.getLeaveTime();
		cityName.setText(getIntent().getStringExtra(CITY_NAME));//显示当前城市名字
		requestNearbyHotels();// 取得附近的夜宵酒店
		initListener();
	}

	private void initListener() {
		// ListView事件监听
		hotelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				Intent in = new Intent(SearchHotelsByMapListActivity.this,
						HotelDetailActivty.class);
				in.putExtra("isNight", true);
				// The row position indexes hotelList, which onDataResult replaces together with
				// the adapter, so rows and list stay in step.
				in.putExtra("hotelId", hotelList.get(position).getPH_NO());
				startActivity(in);
			}
		});
		// 跳转地图
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapPodinnActivity.startMap(hotelList, SearchHotelsByMapListActivity.this, true);
			}
		});
		//返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//城市
		chooseCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				labelEvent(LABLE, "选择城市");//统计用户的行为
				Intent intent = new Intent();
				intent.setClass(SearchHotelsByMapListActivity.this, CityActivity.class);
				startActivityForResult(intent, CityActivity.CITY_REQUEST_CODE);
			}
		});
		
	}
	
	/**
	 * 请求附近酒店列表
	 */
	public void requestNearbyHotels() {
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		// Each call builds a new request from the current fields, so a changed city is picked up;
		// the loading dialog shown just before is closed in onDataResult.
		searchRequest = new SearchHotelsByMapRequest(
				SearchHotelsByMapListActivity.this, city,mapGPS,area,areaType, start, end,"A","0");
		// A page size of 50 is requested, passed as a string.
		searchRequest.setPageSize("50");
		weUtil.setRequest(searchRequest);
		weUtil.execute((Void) null);
	}

	/**
	 * 接收后台返回的数据
	 */
	@Override
	public void onDataResult(Object object) {
		// The dialog is closed for any reply, but only a SearchHotelsByMapParser changes the
		// screen.
		dismissLoadingDialog();
		if (object instanceof SearchHotelsByMapParser) {
			SearchHotelsByMapParser parser = (SearchHotelsByMapParser) object;
			hotelList = parser.getHotelList();
			// A null or empty list shows the no-data cue and no rows.
			hotelListView.setAdapter(null);
			noDataCue.setVisibility(View.GONE);
			if (hotelList != null) {// 如果附近有夜宵酒店的
				if (hotelList.size() > 0) {
					adapter = new SearchHotelsByMapListAdapter(hotelList, this, hotelListView);
					hotelListView.setAdapter(adapter);
				} else {
					noDataCue.setVisibility(View.VISIBLE);
				}
			} else {
				noDataCue.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 城市返回
		if (requestCode == CityActivity.CITY_REQUEST_CODE && resultCode == CityActivity.CITY_RESULT) {
			cityDate = (City) data.getSerializableExtra("cityEntity");
			city = cityDate.getCityId();
			cityName.setText(cityDate.getCityName());
			requestNearbyHotels();
		}
	}
}
