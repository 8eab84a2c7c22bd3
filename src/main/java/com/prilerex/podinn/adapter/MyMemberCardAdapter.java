/*
 * Binds member cards to rows showing the card name, a price cut from its price name, whole-number
 * points and an amount. Only cards flagged as money cards show the recharge button and its
 * background. A tap on that button calls the activity's upData with the row position, so the
 * adapter must be built with a MyMemberCardActivity.
 */
package com.prilerex.podinn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.MyMemberCardActivity;
import com.prilerex.podinn.bean.MyMemberCardBean;

import java.util.ArrayList;

public class MyMemberCardAdapter extends BaseAdapter{
	private MyMemberCardActivity context;
	/**
	 * Kept between binds. When a card's price name is null, the previous row's value (or "" for
	 * the first bind) is shown.
	 */
	private String price="";
	ArrayList<MyMemberCardBean> myMemberCardList;
	public MyMemberCardAdapter(MyMemberCardActivity context,ArrayList<MyMemberCardBean> myMemberCardList){
		this.context=context;
		this.myMemberCardList=myMemberCardList;
	}
	@Override
	public int getCount() {
		return myMemberCardList.size();
	}

	@Override
	public Object getItem(int position) {
		return myMemberCardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyMemberCardView myMemberCardView;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(
					R.layout.mymembercard_listview_item, null);
			myMemberCardView=new MyMemberCardView();
			//卡名
			myMemberCardView.txtcard=(TextView)convertView.findViewById(R.id.txtcard);
			//价格
			myMemberCardView.txtprice=(TextView)convertView.findViewById(R.id.txtprice);
			//积分数
			myMemberCardView.txtfen=(TextView)convertView.findViewById(R.id.txtfen);
			//消费金额
			myMemberCardView.txtbarangeprice=(TextView)convertView.findViewById(R.id.txtbarangeprice);
			myMemberCardView.imagechongzhi=(ImageView)convertView.findViewById(R.id.imagechongzhi);
	
			myMemberCardView.reybarange=(RelativeLayout)convertView.findViewById(R.id.reybarange);
			convertView.setTag(myMemberCardView);
		}else{
			myMemberCardView=(MyMemberCardView)convertView.getTag();
		}
		myMemberCardView.txtcard.setText(myMemberCardList.get(position).getCardTypeName());
		if(myMemberCardList.get(position).getCardPriceName()!=null){
		    price=myMemberCardList.get(position).getCardPriceName();
		}
		
		// Takes the text from the "-" up to, but not including, the last character, e.g. "金卡-198元"
		// gives "-198". Without a "-", the whole name is shown.
		int index = price.indexOf("-");  
		String cardprice=index<0?price:price.substring(index,price.length()-1);
		myMemberCardView.txtprice .setText(cardprice );
		String Fen=myMemberCardList.get(position).getFen();
		// The points string is parsed as a float and truncated toward zero, e.g. "120.9" gives
		// 120. A null or non-numeric value throws.
		int Fens=(int)Float.parseFloat(Fen);
		myMemberCardView.txtfen.setText("积分："+Fens);
		String money=myMemberCardList.get(position).getMoney();
		 myMemberCardView.txtbarangeprice.setText(money);
		
		
		// Only the exact string "1" marks a money card. A null or any other value hides the button
		// and its background.
		if("1".equals(myMemberCardList.get(position).getIsMoneyCard())){
			myMemberCardView.imagechongzhi.setVisibility(View.VISIBLE);
			myMemberCardView.reybarange.setVisibility(View.VISIBLE);
		}else{
			myMemberCardView.imagechongzhi.setVisibility(View.GONE);
			myMemberCardView.reybarange.setVisibility(View.GONE);
		}
		myMemberCardView.imagechongzhi.setTag(position);
		// This second setTag replaces the position set just above. The click handler does not read
		// the tag; it uses the captured final position.
		myMemberCardView.imagechongzhi.setTag(myMemberCardView.imagechongzhi);

		// A new listener is set on each bind and replaces the old one, so a recycled row reports
		// its current position.
		myMemberCardView.imagechongzhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				context.upData(position);
			}
		});

		return convertView;
	}
	static class MyMemberCardView{
		//卡名
		private TextView txtcard;
		//价格
		private TextView txtprice;
		//积分数
		private TextView txtfen;
		//消费金额
		private TextView txtbarangeprice;
		//充值按钮
		private ImageView imagechongzhi;
		//充值背景rey
		private RelativeLayout reybarange;
	}

}
