/*
 * Lists hotels near the device's position, or hourly-room hotels when started with isHours set,
 * and loads more of them as the user scrolls. onCreate builds the search parameters from the saved
 * default city and area, the default dates and the intent extras, then requests page 1.
 * onDataResult appends each response to hotelList, records totalCount and sets shouldRefresh when
 * rows remain. The scroll listener uses those two fields to request the next page, counting 15
 * hotels per page. hotelList is shared by the adapter, the row clicks and the map button.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.NearbyHotelListAdapter;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.parsers.SearchHotelsByMapParser;
import com.prilerex.podinn.request.SearchHotelsByMapRequest;
import com.prilerex.podinn.tools.MyLocation;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.tools.TimeTools;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class NearbyHotelListActivity extends PodinnActivity
{
	private TextView back, title, action;
	private ListView listView;
	private MyLocation location;
	/**
	 * Search parameters for every page request; fun becomes "8" only in hourly mode.
	 */
	private String city = "", mapGPS = "", area = "", areaType = "0", start = "", end = "", fun = "";
	private SearchHotelsByMapRequest searchRequest;
	private ArrayList<SearchHotelsByMapListBean> hotelList = new ArrayList<SearchHotelsByMapListBean>();
	private NearbyHotelListAdapter adapter;
	/**
	 * When true, this changes the title, the dates and fun, and row clicks open the hourly detail
	 * screen.
	 */
	boolean isHours = false;
	/**
	 * Replaced by the "time" extra in hourly mode and forwarded to the hourly detail screen.
	 */
	private String timeStr = "08:00--12:00";
	private int pageIndex = 1;
	public float totalCount = 1;
	/**
	 * Set true only by onDataResult when more rows remain, and cleared when the bottom is reached,
	 * so each response allows at most one further request.
	 */
	boolean shouldRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearbyhotel_layout);

		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		action = (TextView) findViewById(R.id.action);
		title.setText("附近酒店");
		action.setText("地图");
		listView = (ListView) findViewById(R.id.nightHotleList);
		location = new MyLocation(NearbyHotelListActivity.this);
		initListener();
		HashMap<String, String> podinn = PodinnDefault.getDefaultCity(NearbyHotelListActivity.this);
		city = podinn.get(PodinnDefault.CITY_ID);
		area = podinn.get(PodinnDefault.AREA_ID);
		areaType = podinn.get(PodinnDefault.AREA_TYPE);
		start = PodinnDefault.getInTime();
		end = PodinnDefault.getLeaveTime();
		if (getIntent() != null)
		{
			// In normal mode a passed city overrides the default one.
			if (getIntent().getStringExtra("curCity") != null)
			{
				city = getIntent().getStringExtra("curCity");
			}
			isHours = getIntent().getBooleanExtra("isHours", false);
			if (isHours)
			{
				title.setText("钟点房");
				timeStr = getIntent().getStringExtra("time");
				// Hourly mode goes back to the default city even when curCity was passed, and
				// searches from today to tomorrow.
				city = podinn.get(PodinnDefault.CITY_ID);
				start = new TimeTools(NearbyHotelListActivity.this).getNowDate();
				end = new TimeTools(NearbyHotelListActivity.this).getTomorrowDate();
				fun = "8";
			}
		}
		else
		{
			city = getIntent().getStringExtra("curCity");
		}
		// Starts clean, so the first request is page 1 into an empty list.
		pageIndex = 1;
		hotelList.clear();
		// Captured once as "longitude,latitude", longitude first; every page searches around this
		// same point.
		mapGPS = location.getLongitude() + "," + location.getLatitude();
		requestNearbyHotels(pageIndex);
	}

	private void initListener()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent();
				if (isHours)
				{
					intent.setClass(NearbyHotelListActivity.this, HoursHotelDetailActivty.class);
					// The position indexes hotelList, the same list the adapter shows.
					intent.putExtra("hotelId", hotelList.get(position).getPH_NO());
					intent.putExtra("time", timeStr);
					startActivity(intent);
				}
				else
				{
					intent.setClass(NearbyHotelListActivity.this, HotelDetailActivty.class);
					intent.putExtra("hotelId", hotelList.get(position).getPH_NO());
					startActivity(intent);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// load the next page (15 hotels each) once the list is scrolled to the bottom
				if (firstVisibleItem + visibleItemCount == totalItemCount && visibleItemCount != totalItemCount && shouldRefresh)
				{
					if (totalCount > 0)
					{
						// totalCount is compared against rows loaded at 15 per page.
						if (pageIndex * 15 >= totalCount)
						{
							shouldRefresh = false;
						}
						else
						{
							showLoadingDialog(null);
							pageIndex++;
							requestNearbyHotels(pageIndex);
						}
					}

					// Cleared in every case, so repeated onScroll calls at the bottom add no
					// requests until the next response sets it again.
					shouldRefresh = false;
				}
			}
		});

		action.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The map receives only the hotels loaded so far.
				MapPodinnActivity.startMap(hotelList, NearbyHotelListActivity.this);
			}
		});
		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				NearbyHotelListActivity.this.finish();
			}
		});
	}

	public void requestNearbyHotels(int pageIndex)
	{
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		searchRequest = new SearchHotelsByMapRequest(NearbyHotelListActivity.this, city, mapGPS, area, areaType, start, end, fun, "", pageIndex);
		weUtil.setRequest(searchRequest);
		weUtil.execute(new Void[] { null });
	}

	@Override
	public void onDataResult(Object object)
	{
		super.onDataResult(object);
		dismissLoadingDialog();
		if (object instanceof SearchHotelsByMapParser)
		{
			SearchHotelsByMapParser parser = (SearchHotelsByMapParser) object;

			// The server's total is compared with the rows loaded so far; for example a count of
			// 20 at page 1 gives 15 < 20, so more may load.
			totalCount = Float.parseFloat(parser.getCount());
			if (pageIndex * 15 >= totalCount)
			{
				shouldRefresh = false;
			}
			else
			{
				shouldRefresh = true;
			}
			// Appended, never replaced, so the list grows across pages.
			hotelList.addAll(parser.getHotelList());
			// The dialog appears only when no hotel has loaded at all, and its button closes this
			// screen.
			if (hotelList != null && hotelList.size() > 0)
			{
				if (adapter == null)
				{
					// The adapter is built once over hotelList; later pages only notify it.
					adapter = new NearbyHotelListAdapter(hotelList, this, listView);
					listView.setAdapter(adapter);
				}
				else
				{
					adapter.notifyDataSetChanged();
				}

			}
			else
			{
				AlertDialog.Builder ab = new AlertDialog.Builder(NearbyHotelListActivity.this);
				ab.setTitle("温馨提示");
				ab.setMessage(getString(R.string.hotelList));
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						NearbyHotelListActivity.this.finish();
					}
				}).show();
			}
		}
	}

}
