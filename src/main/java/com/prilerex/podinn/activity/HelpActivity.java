/*
 * Shows a list of common questions, fetched from the web service once in onCreate and wrapped in a
 * HelpAdapter by onDataResult. An int flag extra picks the layout: the default 2 shows a back
 * button and hides the bottom area, while any other value shows the bottom area, hides back and
 * changes the title.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.HelpAdapter;
import com.prilerex.podinn.parsers.HelpParser;
import com.prilerex.podinn.request.HelpRequest;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.webservice.WebServiceUtil;

public class HelpActivity extends PodinnActivity{
	private TextView back,title,action;
	private ListView listView;
	private Intent in;
	private int flag = 2;
	private HelpAdapter adapter;
	private RelativeLayout buttomRel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		back = (TextView)this.findViewById(R.id.back);
		title = (TextView)this.findViewById(R.id.title);
		action = (TextView)this.findViewById(R.id.action);
		title.setText("常见问题");
		action.setVisibility(View.GONE);
		buttomRel = (RelativeLayout)this.findViewById(R.id.buttomRel);
		listView = (ListView)this.findViewById(R.id.memberList);
		
		in = getIntent();
		// A missing extra falls back to 2, the default layout.
		flag = in.getIntExtra("flag", 2);
		if(flag == 2){//默认显示页面
			buttomRel.setVisibility(View.GONE);
			title.setText("常见问题");
			back.setVisibility(View.VISIBLE);
		}else{
			buttomRel.setVisibility(View.VISIBLE);
			title.setText("亿乐汇");
			back.setVisibility(View.GONE);
		}
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				HelpActivity.this.finish();
			}
		});
		requestInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		NavBar.setNavBar(3, this);
	}
	
	//请求网络
	private void requestInfo(){
		showLoadingDialog(null);
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		HelpRequest request = new HelpRequest(this);
		weUtil.setRequest(request);
		weUtil.execute(new Void[]{null});
	}
	
	@Override
	public void onDataResult(Object result) {
		// Dismissed before the type check, so the loading dialog closes for any result delivered
		// here.
		dismissLoadingDialog();
		if(result instanceof HelpParser){
			HelpParser helpParser = (HelpParser)result;
			adapter = new HelpAdapter(helpParser.getHelpList(), this);
			listView.setAdapter(adapter);
		}
		
	}

}
