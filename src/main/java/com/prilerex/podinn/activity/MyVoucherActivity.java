/*
 * Lists the member's vouchers page by page, appending each new page to one accumulated list.
 * onCreate requests page 1; onDataResult adds the returned items to myvouchlistall, switches
 * between the list and an empty hint, and passes the list to initmycouchlist, which builds the
 * adapter and Paging helper once and later only refreshes them. The Paging "more" click advances
 * pageIndex and requests the next page, whose reply goes through the same onDataResult path.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.MyVoucherAdapter;
import com.prilerex.podinn.bean.MyvouchBean;
import com.prilerex.podinn.parsers.MyvouchParser;
import com.prilerex.podinn.request.MyvouchRequest;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.Paging;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

public class MyVoucherActivity extends PodinnActivity {
	private ArrayList<MyvouchBean> myvouchlist;
	private ListView listview;
	private MyVoucherAdapter myVoucherAdapter;
	private Paging pagingList;
	private TextView txtclear;
	/**
	 * Current page as a decimal string; starts at "1" and grows by one on each "more" click.
	 */
	private String pageIndex = "1";
	/**
	 * Accumulates every page received; the adapter holds this same list, so appended items appear
	 * after notifyDataSetChanged, and item-click positions index into it.
	 */
	private ArrayList<MyvouchBean> myvouchlistall = new ArrayList<MyvouchBean>();
	private String pageSize = "10";// 每页条数
	/**
	 * Total item count copied from the static MyvouchParser.count on each reply; it must parse as
	 * a number, since Float.valueOf in initmycouchlist throws NumberFormatException otherwise.
	 */
	private String Count = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myvoucher);
		initpage();
		initHeadViews();
		requestmyvoucher();
	}

	private void requestmyvoucher() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);

		serviceUtil.setRequest(new MyvouchRequest(MyVoucherActivity.this,pageIndex));
		serviceUtil.execute(new Void[]{null});

	}

	private void requestmyvoucherpage(String pageIndex) {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		serviceUtil.setRequest(new MyvouchRequest(MyVoucherActivity.this,pageIndex));
		serviceUtil.execute(new Void[]{null});

	}
	@Override
	protected void onResume() {
		super.onResume();
		NavBar.setNavBar(4, this);
	}

	private void initpage() {
		listview = (ListView) findViewById(R.id.listview);
		txtclear = (TextView) findViewById(R.id.txtclear);
		// /使用规则
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyVoucherActivity.this,HttpShowActivity.class);
				// Opens the tapped voucher's PV_REMARK as the link shown by HttpShowActivity.
				intent.putExtra("link", myvouchlistall.get(position).getPV_REMARK());
				intent.putExtra("title", "使用规则");
				startActivity(intent);
			}
		});

	}

	public void onDataResult(Object object) {
		dismissLoadingDialog();
		if (object instanceof MyvouchParser) {
			MyvouchParser myvouchParser = (MyvouchParser) object;
			myvouchlist = new ArrayList<MyvouchBean>();
			Count = MyvouchParser.count;
			myvouchlist = myvouchParser.getMyvouchlist();
			// A null or empty page adds nothing, so earlier pages stay on screen; the empty hint
			// appears only when no page has produced any item.
			if(myvouchlist!=null&&myvouchlist.size()>0){
				myvouchlistall.addAll(myvouchlist);
			}

			if (myvouchlistall.size() == 0) {
				listview.setVisibility(View.GONE);
				txtclear.setVisibility(View.VISIBLE);

			} else {
				listview.setVisibility(View.VISIBLE);
				txtclear.setVisibility(View.GONE);
				initmycouchlist(myvouchlistall);

			}

		}

	}

	private void initmycouchlist(ArrayList<MyvouchBean> myvouchlistall) {
		// The adapter and Paging are created on the first non-empty reply only, so the more-click
		// listener is attached once.
		if(myVoucherAdapter==null){
			myVoucherAdapter = new MyVoucherAdapter(this, myvouchlistall);
			pagingList = new Paging(listview, myVoucherAdapter, this);
			pagingList.setOnClickMore(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pageIndex = (Integer.parseInt(pageIndex) + 1) + "";
					requestmyvoucherpage(pageIndex);
				}
			});
		}else {
			myVoucherAdapter.notifyDataSetChanged();
		}
		// Example: on page 2 with Count "25", handle receives 2, 10.0 and 25.0.
		pagingList.handle(Integer.valueOf(pageIndex), Float.valueOf(pageSize), Float.valueOf(Count));

	}
	private void initHeadViews() {
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyVoucherActivity.this.finish();
			}
		});
		
		TextView listNameView = (TextView) findViewById(R.id.title);
		listNameView.setText("我的优惠券");
		
		TextView action = (TextView) findViewById(R.id.action);
		action.setText("规则");
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyVoucherActivity.this,HttpShowActivity.class);
				intent.putExtra("link", "http://www.hotelchain.example/activity/c/yh.html");
				intent.putExtra("title", "使用规则");
				startActivity(intent);
			}
		});
	}
}
