/*
 * Shows, page by page, hotel search results for the hotel name passed in the intent. initParameter
 * builds one SearchHotelsByMapRequest with fixed city and area codes and the default stay dates.
 * requestVoiceData fills in the name, page index and page size on that same object and sends it.
 * onDataResult appends each page to hotelList, which the adapter displays, and gives the total
 * count to Paging, whose "more" click moves curPage on and requests the next page. If the list is
 * still empty after a reply, a dialog explains this and closes the screen.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.NearbyHotelListAdapter;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.parsers.SearchHotelsByMapParser;
import com.prilerex.podinn.request.SearchHotelsByMapRequest;
import com.prilerex.podinn.tools.Paging;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * 语音搜索结果列表界面
 */
public class VoiceHotelListActivity extends PodinnActivity {

	private NearbyHotelListAdapter adapter;
	private ListView listView;
	/**
	 * These "0" and empty values are passed unchanged into the request; only the name and the
	 * paging fields vary between calls.
	 */
	private String city = "0"; // 城市编号
	private String mapGPS = ""; // 经纬度
	private String area = "0"; // 商圈编号
	private String areaType = "0"; // 商圈类型
	private String start = ""; // 入住日期
	private String end = ""; // 离店日期
	private String fun = ""; // 设施编号
	/**
	 * The same list is given to the adapter in initWidget and indexed by item clicks. Pages are
	 * appended to it, and notifyDataSetChanged refreshes the view.
	 */
	private ArrayList<SearchHotelsByMapListBean> hotelList = new ArrayList<SearchHotelsByMapListBean>(); // 酒店列表数据
	/**
	 * Page index starting at 1, raised by one before each "more" request.
	 */
	private int curPage = 1; // 当前页码
	private int pageSize = 10; // 页面大小
	private Paging paging;
	private String hoteName;
	private TextView noDataCue; // 暂无数据提示信息
	private ArrayList<SearchHotelsByMapListBean> tempHotelList; // 该变量用于存储临时变量

	private SearchHotelsByMapRequest requestVoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initParameter must precede requestVoiceData, which uses requestVoice. initWidget must
		// also precede it, because onDataResult uses adapter and paging.
		setContentView(R.layout.nearbyhotel_layout);
		// 初始化头
		initHeadViews();
		// 初始化参数
		initParameter();
		// 初始化控件
		initWidget();
		// 请求数据
		requestVoiceData();
	}

	/******************************************
	 * 初始化参数
	 */
	private void initParameter() {
		start = PodinnDefault.getInTime();
		end = PodinnDefault.getLeaveTime();
		hoteName = getIntent().getStringExtra("hotelName");
		requestVoice = new SearchHotelsByMapRequest(this, city, mapGPS, area, areaType,
				start, end, fun, "");
		requestVoice.setPlorder("1");
	}

	/******************************************
	 * 初始化控件
	 */
	private void initWidget() {
		noDataCue = (TextView) findViewById(R.id.noDataCue);
		listView = (ListView) findViewById(R.id.nightHotleList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(VoiceHotelListActivity.this,
						HotelDetailActivty.class);
				// position indexes hotelList directly, since the adapter displays that same list.
				intent.putExtra("hotelId", hotelList.get(position).getPH_NO());
				startActivity(intent);
			}
		});
		adapter = new NearbyHotelListAdapter(hotelList, this, listView);
		adapter.setShowInstance(true);
		paging = new Paging(listView, adapter, this);
		paging.setOnClickMore(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After page 1, a tap sets curPage to 2, and the request then asks for page index
				// 2 with a page size of 10.
				curPage++;
				// 请求语音的结果集
				requestVoiceData();
			}
		});
	}

	/******************************************
	 * 请求语音搜索的结果集
	 */
	public void requestVoiceData() {
		showLoadingDialog(null);
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		// One request object is reused, and each call overwrites its name and page fields before
		// sending.
		requestVoice.setHotelName(hoteName);
		requestVoice.setPageIndex(String.valueOf(curPage));
		requestVoice.setPageSize(String.valueOf(pageSize));
		weUtil.setRequest(requestVoice);
		weUtil.execute(new Void[] { null });
	}

	/******************************************
	 * ListView控件加载
	 */
	@Override
	public void onDataResult(Object data) {
		super.onDataResult(data);
		if (data instanceof SearchHotelsByMapParser) {
			dismissLoadingDialog();
			SearchHotelsByMapParser parser = (SearchHotelsByMapParser) data;
			// 存储从服务器取出来的临时数据
			tempHotelList = parser.getHotelList();
			// A null or empty page leaves the list unchanged, but paging still receives the count.
			if (tempHotelList != null && tempHotelList.size() > 0) {
				hotelList.addAll(tempHotelList);
				adapter.notifyDataSetChanged();
			}
			// Integer.valueOf throws NumberFormatException if the count is not a decimal integer.
			paging.handle(curPage, pageSize,
					Integer.valueOf(parser.getCount()).intValue());
		}
		// Checked after every reply, not only parser replies. If the first page returns no hotels,
		// the dialog appears and its button finishes the screen.
		if (hotelList.size() == 0) {// 暂无数据
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setMessage("抱歉，没有找到相关酒店，建议您更换条件再次查找！");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).show();
		}
	}

	/******************************************
	 * 初始化头
	 */
	private void initHeadViews() {
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("搜索结果");
		((TextView) findViewById(R.id.action)).setVisibility(View.GONE);
	}
}
