/*
 * Night-booking order form: it sets the inherited isNight flag, binds its views, fills in the
 * hotel, stay dates, room type and a coloured total from the inherited orderBean and
 * PodinnDefault, then hands over to InitOrder. Entry data passed to fillData copies the member
 * card onto orderBean, and refresh either commits the order once or fetches the entry data again.
 */
package com.prilerex.podinn.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.OrderEntryBean;
import com.prilerex.podinn.tools.PodinnDefault;

public class OrderNightActivity extends OrderBaseActivity {
	
	/**
	 * 酒店名称
	 */
	private TextView orderHotelTitle;
	/**
	 * 入住日期
	 */
	private TextView orderEntryDay;
	/**
	 * 离店日期
	 */
	private TextView orderLeaveDay;
	/**
	 * 离店日期显示月和日
	 */
	private TextView calendarBehind; 
	/**
	 * 入住日期显示月和日
	 */
	private TextView calendarFront;
	/**
	 * 房型名称
	 */
	private TextView orderRoomType;
	/**
	 * 合计
	 */
	private TextView totalPrice;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_night);
		// isNight is set before the setup calls below, so any of them that read it see a night
		// order.
		isNight = true;
		findViews();
		InitHeadViews();
		showNightHotel();
		InitOrder();
	}
	private void findViews(){
		orderHotelTitle = (TextView)findViewById(R.id.orderHotelTitle);
		orderEntryDay = (TextView)findViewById(R.id.orderEntryDay);
		calendarFront = (TextView)findViewById(R.id.calendarFront);
		calendarBehind = (TextView)findViewById(R.id.calendarBehind);
		orderRoomType = (TextView)findViewById(R.id.orderRoomType);
		totalPrice = (TextView)findViewById(R.id.totalPrice);
		orderLeaveDay = (TextView)findViewById(R.id.orderLeaveDay);
	}
	
	private void showNightHotel(){
		orderHotelTitle.setText(orderBean.getHotelName());
		orderEntryDay.setText(PodinnDefault.getInDay());
		orderRoomType.setText(orderBean.getRoomTypeName());
		orderLeaveDay.setText(PodinnDefault.getLeaveDay());
		calendarFront.setText(PodinnDefault.getInDayAndMonth());
		calendarBehind.setText(PodinnDefault.getLeaveDayAndMonth());
		// The amount sits in a font tag rendered by Html.fromHtml, so only the number is coloured.
		String fullFee = "合计<font color='#CF454D'>"+orderBean.getTotalPrice()+"</font>元";
		totalPrice.setText(Html.fromHtml(fullFee));
	}
	
	@Override
	void fillData(OrderEntryBean orderE) {
		try{
			// Only a flag of exactly "1" marks a money card; null or any other value clears it.
			if("1".equals(orderE.getCardTypeIsMoney())){
				isMoneyCard = true;
			}else{
				isMoneyCard = false;
			}
			orderBean.setCardName(orderE.getCardTypeName());
			orderBean.setCardTypeID(orderE.getCardTypeID());  //卡类型代码
			orderBean.setCardID(orderE.getCardNo());
		}catch (NullPointerException e) {
			e.printStackTrace();
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void refresh() {
		// isCommit is cleared before commitOrder runs, so the next refresh fetches entry data
		// instead of committing again.
		if(isCommit){
			isCommit = false;
			commitOrder();
		}else{
			GetOrderEntry(0,null);
		}
	}
	
	/**
	 * 初始化顶部视图
	 */
	private void InitHeadViews(){
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		((TextView)findViewById(R.id.title)).setText("订单填写");
		TextView action = ((TextView)findViewById(R.id.action));
		action.setText("提交");
		// The submit action uses this activity as its click listener.
		action.setOnClickListener(this);
	}

}
