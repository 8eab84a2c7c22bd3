/*
 * Shows a hotel list for the default city. The list is fetched page by page and queried again
 * whenever the user switches brand or sort tab. onCreate reads the city, area and dates from
 * PodinnDefault and picks the brand and tab style from the intent's City and the device location.
 * It then sends the first HotelListRequest; onDataResult appends each result to hotelList and
 * hands it to succeedResultData, which builds or refreshes the adapter and paging state. Every
 * query is built from shared fields (cityid, area, areaType, porder, plorder, brand, isSort,
 * pageIndex), so a tab handler sets them before calling initRequest and then requestInfo(int).
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.HotelListAdapter;
import com.prilerex.podinn.adapter.NearbyHotelListAdapter;
import com.prilerex.podinn.bean.City;
import com.prilerex.podinn.bean.HotleBean;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.parsers.HotelListParser;
import com.prilerex.podinn.parsers.SearchHotelsByMapParser;
import com.prilerex.podinn.request.HotelListRequest;
import com.prilerex.podinn.request.SearchHotelsByMapRequest;
import com.prilerex.podinn.tools.MyLocation;
import com.prilerex.podinn.tools.Paging;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.HttpRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * <p>
 * 页面名称：HotelListActivity
 * </p>
 * <p>
 * 页面描述：酒店列表
 * </p>
 * 
 *
 */
public class HotelListActivity extends PodinnActivity implements View.OnClickListener {

	private TextView title;
	private TextView action;
	private TextView back;
	private TextView action2;
	private final String LABLE = "酒店列表";

	private TextView acquiesce;
	private TextView distance;
	private TextView reputation;
	private TextView price;
	public String cityid;// 城市id
	private String curCity;
	public String areaType;// 地区类型
	/**
	 * Starts at 1; reset to 1 by every brand or sort tab and increased only by the scroll
	 * listener.
	 */
	public int pageIndex = 1;// 页码
	public double jingdu;
	public double weidu;
	public String area = "0";// 获取行政类型时的商圈id
	public String porder = "0";// 价格排序
	public String plorder = "0";// 好评排序
	private HotelListAdapter adapterTNP;
	/**
	 * Holds every page received since the last initRequest, because onDataResult appends to it;
	 * the list adapter is built over this same list object, so notifyDataSetChanged shows new
	 * pages.
	 */
	private ArrayList<HotleBean> hotelList = new ArrayList<HotleBean>();
	/**
	 * 1 when the location is usable and the default city is the current city (four-tab style with
	 * the distance tab), 2 otherwise (distance tab hidden, book_* drawables); chosen in setBg.
	 */
	private int dingwei = 1;
	private ListView listView;
	private HotelListParser parser;
	private NearbyHotelListAdapter adapterNearBy;
	private Paging paging;
	/**
	 * The server's total page count multiplied by 10, e.g. "3" becomes 30.0; compared against
	 * pageIndex when deciding whether to load more.
	 */
	public float totalPage;
	/**
	 * Lets the scroll listener request the next page; cleared after each scroll-triggered load and
	 * set again by succeedResultData or a tab click.
	 */
	boolean shouldRefresh = false;
	private LinearLayout hotelBookingRel;
	/**
	 * Chooses whether list clicks and the map button use hotelListNearBy instead of hotelList.
	 */
	private boolean isDistance;
	private ArrayList<SearchHotelsByMapListBean> hotelListNearBy;
	private MyLocation location;

	/**
	 * Sent with every HotelListRequest; only the distance tab sets it to "1".
	 */
	private String isSort = "0";// 默认为0
	public String start_date;// 入住时间
	public String end_date;// 离开酒店
	/**
	 * Brand filter sent with each request: "0" for the podinHotel tab, "1" for the zHotel tab.
	 */
	String brand = "0";

	/**
	 * Sort mode passed to HotelListAdapter: 0 default, 1 distance, 2 reputation, 3 price.
	 */
	int flag = 0;
	RelativeLayout podinHotel, zHotel;
	ImageView podinHotelImage, zHotelImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotellist_layout);
		isDistance = false;
		isSort = "0";
		// 获取到控件
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		action = (TextView) findViewById(R.id.action);
		action2 = (TextView) findViewById(R.id.action_btn);
		// 分店信息获取到
		podinHotel = (RelativeLayout) findViewById(R.id.podinHotel);
		podinHotelImage = (ImageView) findViewById(R.id.podinHotelImage);
		zHotel = (RelativeLayout) findViewById(R.id.zHotel);
		zHotelImage = (ImageView) findViewById(R.id.zHotelImage);
		// 判断是否加载分店加载
		if (getIntent() != null) {
			// With only the Podinn flag set, the bottom bar is hidden; with only the Z flag set,
			// brand becomes "1" and the bar is shown. With both flags set, brand and bar are left
			// unchanged; with neither, the bar is hidden.
			if (getIntent().getSerializableExtra("cityEntity") != null) {
				City city = (City) getIntent().getSerializableExtra(
						"cityEntity");
				if (city.hasPoddinHotel || city.hasZHotel) { // 判断显示不同的图片
					if (city.hasPoddinHotel && !city.hasZHotel) {
						findViewById(R.id.bottom).setVisibility(View.GONE);
						podinHotelImage
								.setBackgroundResource(R.drawable.liebiao_btn_podinn_selected);
						zHotelImage
								.setBackgroundResource(R.drawable.liebiao_btn_zhotels_normal);
					} else if (!city.hasPoddinHotel && city.hasZHotel) {
						brand = "1";
						findViewById(R.id.bottom).setVisibility(View.VISIBLE);
						podinHotelImage
								.setBackgroundResource(R.drawable.liebiao_btn_podinn_normal);
						zHotelImage
								.setBackgroundResource(R.drawable.liebiao_btn_zhotels_selected);
					}

				} else {
					findViewById(R.id.bottom).setVisibility(View.GONE);
				}
			}

		}
		title.setText(LABLE);
		action.setText("地图");

		acquiesce = (TextView) findViewById(R.id.acquiesce);
		distance = (TextView) findViewById(R.id.distance);
		reputation = (TextView) findViewById(R.id.reputation);
		price = (TextView) findViewById(R.id.price);
		listView = (ListView) findViewById(R.id.nightHotleList);
		hotelBookingRel = (LinearLayout) findViewById(R.id.hotelBookingRel);
		// The location must be created before setBg, which reads it to decide on GPS coordinates
		// and the tab style.
		location = new MyLocation(this);
		location.create();

		HashMap<String, String> defaultData = PodinnDefault
				.getDefaultCity(this);
		cityid = defaultData.get("cityID");
		area = defaultData.get("areaID");
		areaType = defaultData.get("areaType");
		start_date = PodinnDefault.getInTime();
		end_date = PodinnDefault.getLeaveTime();

		// setBg has to run before requestInfo, because it fills jingdu and weidu, which go into
		// the request.
		setBg();
		// 请求数据
		requestInfo();

		// 给listView添加点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(HotelListActivity.this,
						HotelDetailActivty.class);
				// Position indexes whichever list the adapter currently shows, so the list chosen
				// here must match the adapter that was set.
				if (isDistance) {
					in.putExtra("hotelId", hotelListNearBy.get(position)
							.getHotelID());
				} else {
					in.putExtra("hotelId", hotelList.get(position).getHotelID());
				}
				startActivity(in);
			}
		});

		// 给listView添加滚动事件
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True when the last item is visible and the list is longer than the screen, so a
				// list that fits on one screen never triggers loading more.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& visibleItemCount != totalItemCount) {
					if (shouldRefresh) {
						if (totalPage > 0.0f) {
							// Example: totalPage 30 and pageIndex 1 gives 10 < 30, so page 2 is
							// requested; at pageIndex 3, 30 >= 30 ends the loading.
							if (pageIndex * 10 >= totalPage) {
								shouldRefresh = false;// 不需要再加载更多，设置状态标记
							} else {
								showLoadingDialog(null);
								pageIndex++;
								requestInfo(pageIndex);
							}
						}
						// The flag is cleared even after a request is sent, so one scroll gesture
						// loads at most one page until succeedResultData sets it again.
						adapterNearBy = null;
						shouldRefresh = false;// 本次操作已完成，防止重复加载
					}
				}
			}
		});

		back.setOnClickListener(this);
		action.setOnClickListener(this);
		action2.setOnClickListener(this);
		acquiesce.setOnClickListener(this);
		distance.setOnClickListener(this);
		reputation.setOnClickListener(this);
		price.setOnClickListener(this);
		podinHotel.setOnClickListener(this);
		zHotel.setOnClickListener(this);

	}

	private void setBg() {
		curCity = getIntent().getStringExtra("curCity");
		System.out.println("curCity:" + curCity);

		// Only when location services are enabled and the default city id equals the "curCity"
		// extra are device coordinates used; otherwise jingdu and weidu keep their defaults.
		if (location.isEnable() && cityid.equals(curCity)) {
			jingdu = location.getLongitude();
			weidu = location.getLatitude();
			dingwei = 1;

			acquiesce.setBackgroundResource(R.drawable.bg_filter_selected_l);
			distance.setVisibility(View.VISIBLE);
			hotelBookingRel.setBackgroundResource(R.drawable.bg_filter);
		} else {
			dingwei = 2;
			acquiesce.setBackgroundResource(R.drawable.book_left_selected);
			distance.setVisibility(View.GONE);
			hotelBookingRel.setBackgroundResource(R.drawable.book_sort);
		}
	}

	/**
	 * 放法名称：requestInfo()
	 * <p>
	 * 功能描述：请求数据
	 * </p>
	 */
	private void requestInfo() {
		// Builds the request from the current field values and shows the loading dialog itself,
		// unlike requestInfo(int).
		HotelListRequest request = new HotelListRequest(start_date, end_date,
				pageIndex, cityid, jingdu, weidu, area, areaType, porder,
				plorder, brand, isSort, this);
		showLoadingDialog(null);
		HttpRequest httpRequest = new HttpRequest(request);
		httpRequest.execute((Void) null);

	}

	/**
	 * 放法名称：requestInfo(int pageIndex)
	 * <p>
	 * 功能描述：分页的形式加载数据
	 * </p>
	 * 
	 * @param pageIndex
	 */
	private void requestInfo(int pageIndex) {
		// Callers show the loading dialog before calling this. The nearby list is cleared because
		// the HotelListRequest result refills only hotelList.
		HotelListRequest request = new HotelListRequest(start_date, end_date,
				pageIndex, cityid, jingdu, weidu, area, areaType, porder,
				plorder, brand, isSort, this);
		HttpRequest httpRequest = new HttpRequest(request);
		httpRequest.execute((Void) null);
		if (hotelListNearBy != null && hotelListNearBy.size() > 0) {
			hotelListNearBy.clear();
		}

	}

	/**
	 * 方法名称：requestHotelsByDistance()
	 * <p>
	 * 功能描述：按距离排序
	 * </p>
	 */
	public void requestHotelsByDistance() {
		// Coordinates are sent as "longitude,latitude" with the current pageIndex; the
		// SearchHotelsByMapParser result is handled in onDataResult.
		String mapGPS = location.getLongitude() + "," + location.getLatitude();
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);

		String fun = "";
		SearchHotelsByMapRequest request = new SearchHotelsByMapRequest(
				this, curCity, mapGPS, "0", areaType, start_date, end_date,
				fun, "", pageIndex);
		weUtil.setRequest(request);
		weUtil.execute((Void) null);
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		// A HotelListParser result appends to hotelList; a SearchHotelsByMapParser result replaces
		// the nearby list and adapter.
		if (object instanceof HotelListParser) {
			parser = (HotelListParser) object;
			/* 有酒店 */
			if (parser.getHotelListBean().getHotle() != null
					&& parser.getHotelListBean().getHotle().size() > 0) {
				hotelList.addAll(parser.getHotelListBean().getHotle());
				succeedResultData(hotelList, pageIndex);
			} else {// 无酒店
				// With no hotels on a page, the dialog's OK button closes the whole activity, not
				// just the dialog.
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle("温馨提示");
				ab.setMessage("抱歉，没有找到相关酒店，建议您更换条件再次查找！");
				ab.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).show();
			}
		} else if (object instanceof SearchHotelsByMapParser) {
			dismissLoadingDialog();
			SearchHotelsByMapParser parser = (SearchHotelsByMapParser) object;
			hotelListNearBy = parser.getHotelList();
			adapterNearBy = new NearbyHotelListAdapter(hotelListNearBy, this,
					listView);
			listView.setAdapter(adapterNearBy);
			// Dropping adapterTNP makes the next succeedResultData create a new list adapter and
			// paging.
			adapterTNP = null;

		}

	}

	/**
	 * 放法名称：succeedResultData(ArrayList<HotleBean> hotelListData, int page)
	 * <p>
	 * 功能描述：显示酒店列表并更新分页状态
	 * </p>
	 * 
	 * @param hotelListData
	 * @param page
	 */
	private void succeedResultData(ArrayList<HotleBean> hotelListData, int page) {
		// Updates in place once both the adapter and paging exist; otherwise the adapter and
		// Paging are created and attached to listView.
		if (adapterTNP != null && paging != null) {
			totalPage = Float.parseFloat(parser.getHotelListBean()
					.getTotalPage()) * 10;
			// Example: pageIndex 1 and server total "3" give 1 < 30, so loading more stays
			// enabled.
			if (pageIndex >= totalPage) {
				shouldRefresh = false;// 不需要再加载更多，设置状态标记
			} else {
				shouldRefresh = true;
			}
			adapterTNP.setFlag(flag);
			adapterTNP.notifyDataSetChanged();
			dismissLoadingDialog();
		} else {
			adapterTNP = new HotelListAdapter(HotelListActivity.this,
					hotelListData, listView, flag);
			paging = new Paging(listView, adapterTNP, HotelListActivity.this);
			listView.setAdapter(adapterTNP);
			totalPage = Float.parseFloat(parser.getHotelListBean()
					.getTotalPage()) * 10;

			if (pageIndex >= totalPage) {
				shouldRefresh = false;// 不需要再加载更多，设置状态标记
			} else {
				shouldRefresh = true;
			}

			dismissLoadingDialog();

			paging.setOnClickMore(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

		}
		// Runs on both paths, with 10 items per page and the scaled totalPage.
		paging.handle(page, 10, totalPage);// 加载更多
	}

	@Override
	public void onClick(View v) {
		Intent in = null;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.action:
			labelEvent(LABLE, "地图");// 统计
			// Opens the map with whichever list matches the current adapter.
			if (isDistance) {
				MapPodinnActivity.startMap(hotelListNearBy, this);
			} else {
				MapPodinnActivity.startMap(hotelList, this);
			}
			break;
		case R.id.action_btn:
			in = new Intent(this, NearbyHotelListActivity.class);
			for (int i = 0; i < hotelList.size(); i++) {
				in.putExtra("map", hotelList.get(i).getLatiLon());
			}
			startActivity(in);
			break;
		case R.id.podinHotel:
			// A brand switch keeps the current sort fields and restarts from page 1 with a cleared
			// list.
			brand = "0";
			shouldRefresh = true;
			pageIndex = 1;
			podinHotelImage
					.setBackgroundResource(R.drawable.liebiao_btn_podinn_selected);
			zHotelImage
					.setBackgroundResource(R.drawable.liebiao_btn_zhotels_normal);
			initRequest();
			requestInfo(pageIndex);
			break;
		case R.id.zHotel:
			pageIndex = 1;
			shouldRefresh = true;
			brand = "1";
			podinHotelImage
					.setBackgroundResource(R.drawable.liebiao_btn_podinn_normal);
			zHotelImage
					.setBackgroundResource(R.drawable.liebiao_btn_zhotels_selected);
			initRequest();
			requestInfo(pageIndex);

			break;
		case R.id.acquiesce:
			// Each sort tab resets pageIndex and both order flags, then sets only its own. The
			// dingwei value picks between two drawable sets, so the highlight matches the tab bar
			// style chosen in setBg.
			flag = 0;
			isSort = "0";
			isDistance = false;
			shouldRefresh = true;
			labelEvent(LABLE, "默认");// 统计
			plorder = "0";
			porder = "0";
			pageIndex = 1;// 设置页码

			acquiesce.setTextColor(getResources().getColor(R.color.white));
			distance.setTextColor(getResources().getColor(R.color.book_text));
			reputation.setTextColor(getResources().getColor(R.color.book_text));
			price.setTextColor(getResources().getColor(R.color.book_text));

			if (dingwei == 1) {
				acquiesce.setBackgroundResource(R.drawable.bg_filter_selected_l);
				distance.setBackgroundResource(0);
				reputation.setBackgroundResource(0);
				price.setBackgroundResource(0);
			} else {
				acquiesce.setBackgroundResource(R.drawable.book_left_selected);
				distance.setBackgroundResource(0);
				reputation.setBackgroundResource(0);
				price.setBackgroundResource(0);
			}

			// initRequest must come first. It empties hotelList so the new first page is not
			// appended after the old sort's rows, and it shows the loading dialog that
			// requestInfo(int) does not.
			initRequest();
			requestInfo(pageIndex);

			break;
		case R.id.distance:
			flag = 1;
			isSort = "1";
			isDistance = false;
			shouldRefresh = true;
			labelEvent(LABLE, "按距离");
			plorder = "0";
			porder = "0";
			pageIndex = 1;// 设置页码

			acquiesce.setTextColor(getResources().getColor(R.color.book_text));
			distance.setTextColor(getResources().getColor(R.color.white));
			reputation.setTextColor(getResources().getColor(R.color.book_text));
			price.setTextColor(getResources().getColor(R.color.book_text));

			if (dingwei == 1) {
				acquiesce.setBackgroundResource(0);
				distance.setBackgroundResource(R.drawable.bg_filter_selected_m);
				reputation.setBackgroundResource(0);
				price.setBackgroundResource(0);
			} else {
				acquiesce.setBackgroundResource(0);
				distance.setBackgroundResource(R.drawable.book_middle_selected);
				reputation.setBackgroundResource(0);
				price.setBackgroundResource(0);
			}

			initRequest();
			requestInfo(pageIndex);

			break;
		case R.id.price:
			flag = 3;
			isSort = "0";
			isDistance = false;
			shouldRefresh = true;
			labelEvent(LABLE, "按价格");
			plorder = "0";
			porder = "1";
			pageIndex = 1;// 设置页码

			acquiesce.setTextColor(getResources().getColor(R.color.book_text));
			distance.setTextColor(getResources().getColor(R.color.book_text));
			reputation.setTextColor(getResources().getColor(R.color.book_text));
			price.setTextColor(getResources().getColor(R.color.white));

			if (dingwei == 1) {
				acquiesce.setBackgroundResource(0);
				distance.setBackgroundResource(0);
				reputation.setBackgroundResource(0);
				price.setBackgroundResource(R.drawable.bg_filter_selected_r);
			} else {
				acquiesce.setBackgroundResource(0);
				distance.setBackgroundResource(0);
				reputation.setBackgroundResource(0);
				price.setBackgroundResource(R.drawable.book_right_selected);
			}
			initRequest();
			requestInfo(pageIndex);

			break;
		case R.id.reputation:
			isDistance = false;
			shouldRefresh = true;
			isSort = "0";
			flag = 2;
			labelEvent(LABLE, "按好评");
			plorder = "1";
			porder = "0";
			pageIndex = 1;// 设置页码

			acquiesce.setTextColor(getResources().getColor(R.color.book_text));
			distance.setTextColor(getResources().getColor(R.color.book_text));
			reputation.setTextColor(getResources().getColor(R.color.white));
			price.setTextColor(getResources().getColor(R.color.book_text));

			if (dingwei == 1) {
				acquiesce.setBackgroundResource(0);
				distance.setBackgroundResource(0);
				reputation.setBackgroundResource(R.drawable.bg_filter_selected_m);
				price.setBackgroundResource(0);
			} else {
				acquiesce.setBackgroundResource(0);
				distance.setBackgroundResource(0);
				price.setBackgroundResource(0);
				reputation
						.setBackgroundResource(R.drawable.book_middle_selected);
			}
			initRequest();
			requestInfo(pageIndex);

			break;
		}
	}

	/**
	 * Empties the accumulated list and refreshes both adapters so the old rows disappear before
	 * the new query. The try block lets the loading dialog still appear if any step throws, for
	 * example when paging has not been created yet.
	 */
	private void initRequest() {
		try {
			hotelList.clear();
			if (adapterTNP != null) {
				adapterTNP.notifyDataSetChanged();
			}
			if (adapterNearBy != null) {
				adapterNearBy.notifyDataSetChanged();
			}
			paging.setGone();
		} catch (Exception e) {
			e.printStackTrace();
		}

		showLoadingDialog(null);

	}

}
