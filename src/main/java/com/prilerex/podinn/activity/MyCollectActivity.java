/*
 * Shows the user's collected hotels as a paged list. onCreate binds the views and sends the first
 * request. Each reply reaches onDataResult, which appends its page to hotelList; the adapter and
 * Paging both work from that list. The Paging "more" action asks for the next page. Tapping a row
 * opens the hotel detail screen for that hotel. If the first page comes back empty, the list is
 * swapped for a no-data cue.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.MyCollectAdapter;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.parsers.SearchHotelsByMapParser;
import com.prilerex.podinn.request.SearchHotelsByMapRequest;
import com.prilerex.podinn.tools.Paging;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectActivity extends PodinnActivity {

	private ListView listView;

	private MyCollectAdapter adapter;

	private TextView noDataCue;

	/** 分页 */
	private Paging paging;

	/** 当前页 */
	private int pageIndex = 1;

	/**
	 * The total count from the server, parsed as a float so it can go straight to paging.handle.
	 */
	private float totalPage;

	/**
	 * The single list that backs the adapter. It is only ever appended to, so a row's position in
	 * the list matches its index here, which the item click relies on.
	 */
	private ArrayList<SearchHotelsByMapListBean> hotelList = new ArrayList<SearchHotelsByMapListBean>();

	/**
	 * Holds only the most recently received page. It is null until the first reply.
	 */
	private ArrayList<SearchHotelsByMapListBean> tempHotelList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect);
		initWight();
		initHeadViews();
		// Must come after initWight, because the reply handler uses adapter, paging and listView.
		requestCollectedHotels();
	}

	private void initWight() {
		listView = (ListView) findViewById(R.id.myCollectList);
		noDataCue = (TextView) findViewById(R.id.noDataCue);
		adapter = new MyCollectAdapter(hotelList, MyCollectActivity.this,
				listView);
		paging = new Paging(listView, adapter, MyCollectActivity.this);
		paging.setOnClickMore(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pageIndex is bumped before the call because requestCollectedHotels reads it
				// when building the request.
				pageIndex++;
				requestCollectedHotels();
			}
		});

		// 点击item
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyCollectActivity.this,
						HotelDetailActivty.class);
				// Reads from hotelList by the clicked position. This works because the adapter was
				// built on this same list.
				intent.putExtra("hotelId", hotelList.get(position).getHotelID());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onDataResult(Object object) {
		if (object instanceof SearchHotelsByMapParser) {
			dismissLoadingDialog();
			SearchHotelsByMapParser parser = (SearchHotelsByMapParser) object;
			tempHotelList = parser.getHotelList();
			// A null or empty page leaves hotelList, paging and the adapter unchanged.
			if (tempHotelList != null && tempHotelList.size() > 0) {
				hotelList.addAll(tempHotelList);
				// getCount() must be a numeric string, or parseFloat throws.
				totalPage = Float.parseFloat(parser.getCount());
				// 10 is the page size, and it must match setPageSize("10") in
				// requestCollectedHotels.
				paging.handle(pageIndex, 10, totalPage);
				adapter.notifyDataSetChanged();
			}
			// hotelList only grows, so the cue can show only when nothing has arrived yet. An
			// empty later page leaves the earlier rows on screen.
			if (hotelList.size() == 0) {
				listView.setVisibility(View.GONE);
				noDataCue.setVisibility(View.VISIBLE);
			}
		}
	}

	/** 初始化顶部view */
	private void initHeadViews() {
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCollectActivity.this.finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的收藏");

		TextView action = (TextView) findViewById(R.id.action);
		action.setVisibility(View.GONE);
	}

	/**
	 * 请求我收藏的酒店
	 */
	public void requestCollectedHotels() {
		showLoadingDialog(null);
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		SearchHotelsByMapRequest request = new SearchHotelsByMapRequest(this, "1");
		request.setStart(PodinnDefault.getInTime());
		request.setEnd(PodinnDefault.getLeaveTime());
		request.setPlorder("1");
		request.setPageSize("10");
		request.setPageIndex(String.valueOf(pageIndex));
		weUtil.setRequest(request);
		// The request is sent without a reply value here. The parsed reply is handled in
		// onDataResult, which checks its type.
		weUtil.execute(new Void[] { null });
	}
}
