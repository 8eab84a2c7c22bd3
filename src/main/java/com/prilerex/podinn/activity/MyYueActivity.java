/*
 * Shows the member's balance value and a list of entries, loaded once through MyYueRequest.
 * onDataResult copies the score and entries into fields, writes the score text, then shows either
 * the empty hint or the list.
 */
package com.prilerex.podinn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.MyYueListAdapter;
import com.prilerex.podinn.bean.YueBean;
import com.prilerex.podinn.parsers.MyYueParser;
import com.prilerex.podinn.request.MyYueRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * 作用  ： 余额
 */
public class MyYueActivity extends PodinnActivity{
	private ListView mListView;
	private TextView noDateHint;
	private MyYueListAdapter adapter;
	private TextView usefulPoint;
	private String usefulPointStr = "";
	/**
	 * Kept as one list object for the activity's lifetime: the adapter is built on it, so clearing
	 * it, refilling it and calling notifyDataSetChanged updates the rows.
	 */
	private ArrayList<YueBean> listDates = new ArrayList<YueBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myyue);
		initHeadViews();
		initViews();
		requestDate();
	}
	
	private void requestDate(){
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new MyYueRequest(this));
		serviceUtil.execute(new Void[]{null});
	}
	
	private void initViews(){
		mListView = (ListView) findViewById(R.id.content_list);
		noDateHint = (TextView) findViewById(R.id.content_noDateHint);
		usefulPoint = (TextView) findViewById(R.id.myyue_userful);
	}
	
	private void initHeadViews(){
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyYueActivity.this.finish();
			}
		});

		TextView listNameView = (TextView) findViewById(R.id.title);
		listNameView.setText("我的余额");
		findViewById(R.id.action).setVisibility(View.GONE);
	}
	
	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		
		if(object instanceof MyYueParser){
			listDates.clear();
			MyYueParser parser = (MyYueParser) object;
			usefulPointStr = parser.getScore();
			listDates.addAll(parser.getYueList());
		}
		// Runs even when the argument is not a MyYueParser, in which case the previous score,
		// initially an empty string, is shown again.
		usefulPoint.setText(usefulPointStr);
		
		if(listDates.size() <= 0){
			noDateHint.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			return;
		}
		// The first non-empty reply creates and attaches the adapter; later replies only notify
		// it.
		if(adapter == null){
			adapter = new MyYueListAdapter(this, listDates);
			mListView.setAdapter(adapter);
			return;
		}
		adapter.notifyDataSetChanged();
	}
	
}
