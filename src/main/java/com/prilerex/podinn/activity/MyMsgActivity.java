/*
 * Shows the user's messages. onCreate sets up the header and list, then sends one request.
 * initHeadViews also binds the list and attaches an adapter over the empty dates list. The reply
 * appends into dates. Tapping a row opens the message detail screen with that message's ID and
 * title.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.MyMsgAdapter;
import com.prilerex.podinn.bean.MyMsgBean;
import com.prilerex.podinn.parsers.MyMsgParser;
import com.prilerex.podinn.request.MyMsgRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class MyMsgActivity extends PodinnActivity {
	/** 我的消息列表 */
	private ListView listView;
	private TextView noDateHint;// 无数据提示
	/**
	 * Backs the adapter. It is only appended to, so row positions index straight into it.
	 */
	private ArrayList<MyMsgBean> dates = new ArrayList<MyMsgBean>();
	private MyMsgAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymsg);
		initHeadViews();
		requestDate();
	}

	private void requestDate() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new MyMsgRequest(this));
		serviceUtil.execute(new Void[] { null });
	}

	/** 初始化顶部view */
	private void initHeadViews() {
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyMsgActivity.this.finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的消息");

		View action = findViewById(R.id.action);
		action.setVisibility(View.GONE);

		this.noDateHint = (TextView) findViewById(R.id.content_noDateHint);
		this.listView = (ListView) findViewById(R.id.content_list);
		// Attached before any data arrives, so the reply only needs notifyDataSetChanged.
		adapter = new MyMsgAdapter(this, this.dates);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// Uses the application context with setClass. No new-task flag is added.
				intent.setClass(getApplicationContext(), MyMsgDetailActivity.class);
				intent.putExtra("msgId", dates.get(position).getPSM_ID());
				intent.putExtra("msgTitle", dates.get(position).getPSM_TITLE());
				MyMsgActivity.this.startActivity(intent);
			}
			
		});
		
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		if (object instanceof MyMsgParser) {
			MyMsgParser parser = (MyMsgParser) object;
			// A null or empty reply shows the hint. The list's own visibility is never changed
			// here.
			if (parser.getDates() != null && parser.getDates().size() > 0) {
				this.noDateHint.setVisibility(View.GONE);
				// Appended rather than replaced. The request is sent only from onCreate, so one
				// reply fills the list.
				this.dates.addAll(parser.getDates());
				adapter.notifyDataSetChanged();
			} else {
				this.noDateHint.setVisibility(View.VISIBLE);
			}

		}
	}
}
