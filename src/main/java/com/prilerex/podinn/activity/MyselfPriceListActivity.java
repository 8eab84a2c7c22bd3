/*
 * Shows the user's privilege coupons as a paged list loaded from a web service. onCreate binds the
 * views and header, then asks for page "1". Each response arrives in onDataResult, which appends
 * it to the accumulated list and passes that list to initMycouchlist. initMycouchlist creates the
 * adapter and Paging helper once; after that it only refreshes them, and its "more" click requests
 * the next page. The string pageIndex is shared by the request, the paging click and the rollback
 * after a failed response.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.MyselfPriceListAdapter;
import com.prilerex.podinn.bean.MyselfPriceListBean;
import com.prilerex.podinn.parsers.MyselfPriceListParser;
import com.prilerex.podinn.request.MyselfPriceListRequest;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.Paging;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

public class MyselfPriceListActivity extends PodinnActivity
{
	/**
	 * Kept as a string because it goes straight into the request; it rises on each "more" click
	 * and drops by one after a failed response.
	 */
	private String pageIndex = "1";
	/**
	 * Accumulates every page received; the adapter wraps this same list, so appending plus
	 * notifying updates the rows, and row positions index into it.
	 */
	private ArrayList<MyselfPriceListBean> myselfpriceListall = new ArrayList<MyselfPriceListBean>();
	private MyselfPriceListAdapter myselfPriceListAdapter;
	private Paging pagingList;
	private ListView listView;
	private TextView txtclear;
	private String pageSize = "10";
	/**
	 * Filled from the parser on each successful response, before initMycouchlist converts it to a
	 * float.
	 */
	private String Count = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myseltpricelist);
		// Views must be bound before the request so that listView and txtclear exist when
		// onDataResult runs.
		initpage();
		initHeadViews();
		requestMyselfPriceList();

	}

	private void requestMyselfPriceList()
	{
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		weUtil.setRequest(new MyselfPriceListRequest(this, pageIndex));
		weUtil.execute(new Void[] { null });
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		NavBar.setNavBar(4, this);
	}

	private void initpage()
	{
		listView = (ListView) findViewById(R.id.listview);
		txtclear = (TextView) findViewById(R.id.txtclear);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(MyselfPriceListActivity.this, HttpShowActivity.class);
				// The position indexes the accumulated list, so rows map to coupons in the order
				// the pages arrived.
				intent.putExtra("link", myselfpriceListall.get(position).getHSPU_LINK());
				intent.putExtra("title", "使用规则");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onDataResult(Object object)
	{
		// 接受服务器数据
		dismissLoadingDialog();
		ArrayList<MyselfPriceListBean> myselfpriceList = new ArrayList<MyselfPriceListBean>();
		if (object instanceof MyselfPriceListParser)
		{
			// The total is read from a static field of the parser class, not from the parsed
			// instance.
			Count = MyselfPriceListParser.count;
			MyselfPriceListParser myselfParser = (MyselfPriceListParser) object;
			if (myselfParser.getMyselfpriceList().size() > 0)
			{
				txtclear.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				myselfpriceList = myselfParser.getMyselfpriceList();
				myselfpriceListall.addAll(myselfpriceList);
				initMycouchlist(myselfpriceListall);
			}

			// Checked against the whole accumulated list, so an empty later page keeps earlier
			// coupons visible; the empty-state text shows only when nothing has loaded at all.
			if (myselfpriceListall.size() == 0)
			{
				listView.setVisibility(View.GONE);
				txtclear.setVisibility(View.VISIBLE);
			}
		}
		else if (!"1".equals(pageIndex))
		{
			// A failed page is asked for again on the next "more".
			pageIndex = (Integer.parseInt(pageIndex) - 1) + "";
		}

	}

	private void initMycouchlist(ArrayList<MyselfPriceListBean> myselfpriceListall)
	{

		// Adapter and Paging are built on the first non-empty page; later pages only notify,
		// because the adapter already holds the same list.
		if (myselfPriceListAdapter == null)
		{
			myselfPriceListAdapter = new MyselfPriceListAdapter(this, myselfpriceListall);
			pagingList = new Paging(listView, myselfPriceListAdapter, this);
			pagingList.setOnClickMore(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// For example "2" becomes "3"; it is stored in the field before the request so
					// that a failed response can step it back.
					pageIndex = (Integer.parseInt(pageIndex) + 1) + "";
					requestMyselfPriceList(pageIndex);
				}
			});
		}
		else
		{
			myselfPriceListAdapter.notifyDataSetChanged();
		}
		// For example page "2" with Count "35" gives handle(2, 10.0, 35.0); the page size here is
		// fixed at 10.
		pagingList.handle(Integer.valueOf(pageIndex), Float.valueOf(pageSize), Float.valueOf(Count));

	}

	/**
	 * The "more" listener passes the field's own value, so this sends the same page the
	 * no-argument version would.
	 */
	private void requestMyselfPriceList(String pageIndex)
	{
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		weUtil.setRequest(new MyselfPriceListRequest(this, pageIndex));
		weUtil.execute(new Void[] { null });
	}

	private void initHeadViews()
	{
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的特权券");

		TextView action = (TextView) findViewById(R.id.action);
		action.setText("规则");
		action.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(MyselfPriceListActivity.this, HttpShowActivity.class);
				intent.putExtra("link", "http://www.hotelchain.example/activity/c/tq.html");
				intent.putExtra("title", "使用规则");
				startActivity(intent);
			}
		});
	}
}
