/*
 * Shows the member's medals in a grid, requested once in onCreate. onDataResult swaps in the
 * parser's medal list and id list and builds a new adapter from both, or shows the no-data hint
 * when the medal list is empty. Tapping a medal opens WebScanActivity with that medal's SM_DESC as
 * the "date" extra.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.MyXunzhangAdapter;
import com.prilerex.podinn.bean.MyXunzhangBean;
import com.prilerex.podinn.parsers.MyXunzhangParser;
import com.prilerex.podinn.request.MyXunzhangRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * 作用  ： 我的勋章
 */
public class MyXunzhangActivity extends PodinnActivity {
	private GridView gridView; 
	private MyXunzhangAdapter adapter;
	private TextView noDateHint;
	private ArrayList<MyXunzhangBean> dates = new ArrayList<MyXunzhangBean>();
	/**
	 * Id list passed together with dates to the adapter; this activity only hands it over.
	 */
	private ArrayList<String> hasIds = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myxunzhang);
		
		initHeadViews();
		requestDate();
	}
	
	private void requestDate(){
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new MyXunzhangRequest(this));
		serviceUtil.execute(new Void[]{null});
	}
	
	private void initHeadViews() {


		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyXunzhangActivity.this.finish();
			}
		});

		TextView listNameView = (TextView) findViewById(R.id.title);
		listNameView.setText("我的勋章");

		findViewById(R.id.action).setVisibility(View.GONE);
		
		gridView = (GridView) findViewById(R.id.content_list);
		
		noDateHint = (TextView) findViewById(R.id.content_noDateHint);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), WebScanActivity.class);
				intent.putExtra("date", dates.get(position).getSM_DESC());
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		
		if(object instanceof MyXunzhangParser){
			// The old lists are cleared and then replaced by the parser's lists, so dates, the
			// adapter and the item click all refer to the parser's objects, indexed by grid
			// position.
			dates.clear();
			hasIds.clear();
			MyXunzhangParser parser = (MyXunzhangParser)object;
			dates = parser.getDates();
			hasIds = parser.getHasIds();
			if(dates.size() > 0){
				gridView.setVisibility(View.VISIBLE);
				noDateHint.setVisibility(View.GONE);
				// A new adapter is set on each reply instead of refreshing the previous one.
				adapter = new MyXunzhangAdapter(dates, hasIds, this);
				gridView.setAdapter(adapter);
			}else{
				gridView.setVisibility(View.GONE);
				noDateHint.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
}
