/*
 * Lists the user's member cards. onResume sends a request each time the screen comes to the front.
 * Each reply either shows a no-card message or builds a new adapter over the returned list.
 * Tapping a card opens its description screen, which is not kept in history. upData opens a
 * recharge screen, and a result code of 7001 from any screen reloads the list.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.MyMemberCardAdapter;
import com.prilerex.podinn.bean.MyMemberCardBean;
import com.prilerex.podinn.parsers.MyMemberParser;
import com.prilerex.podinn.request.MyMemberCardRequest;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

public class MyMemberCardActivity extends PodinnActivity {

	private Button back;
	/** 会员卡列表 */
	private ListView mymenbercardlistview;
	/** 我的会员卡适配器 */
	private MyMemberCardAdapter myMemberCardAdapter;
	/** 我的会员卡集合 */
	private ArrayList<MyMemberCardBean> myMemberCardList;
	/** 无会员卡显示信息 */
	private TextView txtclear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymembercard);
		initpage();
		// Needs the views that initpage looks up, so it must run after it.
		initpageListener();
	}

	private void requestcard() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new MyMemberCardRequest(this));
		serviceUtil.execute(new Void[] { null });
	}

	private void initpageListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mymenbercardlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An out-of-range position or a null list prints the stack trace instead of ending
				// the activity.
				try {
					//描述
					String cardDesc=myMemberCardList.get(position).getCardDesc();
					//会员卡号
					String cardId=myMemberCardList.get(position).getMC_NO();
					//会员卡名称
					String cardTitle=myMemberCardList.get(position).getCardTypeName();
					//会员卡种类
					String cardType=myMemberCardList.get(position).getCardTypeID();
					Intent intent = new Intent(MyMemberCardActivity.this,
							MemberDescriptionActivity.class);
					intent.putExtra("cardDesc", cardDesc);
					intent.putExtra("cardId", cardId);
					intent.putExtra("cardTitle", cardTitle);
					intent.putExtra("cardType", cardType);
					// With this flag, the description screen is not kept in the back stack once
					// the user leaves it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					MyMemberCardActivity.this.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 刷新会员卡列表
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		NavBar.setNavBar(4,this);
		// Runs on the first show and on every return. This is what refreshes the list after a card
		// screen closes.
		requestcard();
	}

	private void initpage() {
		back = (Button) findViewById(R.id.back);
		mymenbercardlistview = (ListView) findViewById(R.id.mymenbercardlistview);
		txtclear = (TextView) findViewById(R.id.txtclear);

	}

	@Override
	public void onDataResult(Object object) {
		dismissLoadingDialog();
		if (object instanceof MyMemberParser) {
			MyMemberParser myMemberParser = (MyMemberParser) object;
			// getMyMemberCardList() must be non-null, or size() throws.
			if (myMemberParser.getMyMemberCardList().size() == 0) {
				mymenbercardlistview.setVisibility(View.GONE);
				txtclear.setVisibility(View.VISIBLE);
			} else {
				mymenbercardlistview.setVisibility(View.VISIBLE);
				txtclear.setVisibility(View.GONE);
				myMemberCardList = myMemberParser.getMyMemberCardList();
				initMemberCardList(myMemberCardList);
			}
		}
	}

	private void initMemberCardList(ArrayList<MyMemberCardBean> myMemberCardList) {
		// A new adapter is built for each non-empty reply and replaces the old one.
		myMemberCardAdapter = new MyMemberCardAdapter(MyMemberCardActivity.this,
				myMemberCardList);
		mymenbercardlistview.setAdapter(myMemberCardAdapter);

	}

	/**
	 * position indexes myMemberCardList, so this needs a non-empty reply to have arrived first.
	 */
	public void upData(int position) {
		labelEvent("我的会员卡", "充值");
		Intent it = new Intent(MyMemberCardActivity.this, MemberCardReChargeActivity.class);
		it.putExtra("cardname", myMemberCardList.get(position).getCardPriceName());
		it.putExtra("cardId", myMemberCardList.get(position).getMC_NO());
		it.putExtra("cardType", myMemberCardList.get(position).getCardTypeID());
		// onActivityResult checks only the result code 7001, not this request code 7000.
		startActivityForResult(it, 7000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 7001){
			requestcard();
		}
		
	}

}
