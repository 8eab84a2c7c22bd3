/*
 * Binds orders to rows showing the hotel name, order id, whole-yuan total price, check-in and
 * check-out dates as MM/DD, and the status. An edit flag passed to the constructor swaps the price
 * and status for a delete button, and that button's clicks go to the activity, which must
 * implement View.OnClickListener.
 */
package com.prilerex.podinn.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.MyOrderManagerActivity;
import com.prilerex.podinn.bean.MyOrderManagerBean;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class MyOrderManagerAdapter extends BaseAdapter  {
	private MyOrderManagerActivity context;
	private ArrayList<MyOrderManagerBean> myordermanagerlist;
	/**
	 * Scratch values, overwritten on every bind. Only the current row's price is held here.
	 */
	private String price="";
	private int priceInt=0;

	private boolean isEdit = false;//是否为编辑状态
	public MyOrderManagerAdapter(MyOrderManagerActivity context,
			ArrayList<MyOrderManagerBean> myordermanagerlist, boolean isEdit){
		this.context=context;
		this.myordermanagerlist=myordermanagerlist;
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		return myordermanagerlist.size();
	}

	@Override
	public Object getItem(int position) {
		return myordermanagerlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyOrdermanagerlist myOrdermanagerlist;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(
					R.layout.myordermanager_listview_item, null);
			myOrdermanagerlist=new MyOrdermanagerlist();
			//酒店名
			myOrdermanagerlist.txthotelname=(TextView)convertView.findViewById(R.id.txthotelname);
			//订单号
			myOrdermanagerlist.txtordermanager=(TextView)convertView.findViewById(R.id.txtordermanager);
			//价格
			myOrdermanagerlist.txtprice=(TextView)convertView.findViewById(R.id.txtprice);
			//入馆时间
			myOrdermanagerlist.txtenterroom=(TextView)convertView.findViewById(R.id.txtenterroom);
			//离馆时间
			myOrdermanagerlist.txtleaver=(TextView)convertView.findViewById(R.id.txtleaver);
			//删除按钮
			myOrdermanagerlist.txtDeleteBtn = (TextView)convertView.findViewById(R.id.txtDeleteBtn);
			//订单状态
			myOrdermanagerlist.txtpricestatuesname=(TextView)convertView.findViewById(R.id.txtpricestatuesname);
	
			convertView.setTag(myOrdermanagerlist);
		}else{
			myOrdermanagerlist=(MyOrdermanagerlist)convertView.getTag();
		}
		// Edit mode shows only the delete button; normal mode shows the price and status and hides
		// the button.
		if(isEdit){
			myOrdermanagerlist.txtprice.setVisibility(View.GONE);
			myOrdermanagerlist.txtpricestatuesname.setVisibility(View.GONE);
			myOrdermanagerlist.txtDeleteBtn.setVisibility(View.VISIBLE);
		}else{
			myOrdermanagerlist.txtprice.setVisibility(View.VISIBLE);
			myOrdermanagerlist.txtpricestatuesname.setVisibility(View.VISIBLE);
			myOrdermanagerlist.txtDeleteBtn.setVisibility(View.GONE);
		}
		// The activity receives the clicked button view. Nothing here tags that button with its
		// row position.
		myOrdermanagerlist.txtDeleteBtn.setOnClickListener(context);
	    
		myOrdermanagerlist.txthotelname.setText(myordermanagerlist.get(position).getHotelName());
		myOrdermanagerlist.txtordermanager.setText(myordermanagerlist.get(position).getRoom_order_id());
		price=myordermanagerlist.get(position).getTotal_price();
		// The fraction is dropped, not rounded: "268.50" gives ￥268. A non-numeric price throws
		// NumberFormatException.
		priceInt=(int) Float.parseFloat(price);
		myOrdermanagerlist.txtprice.setText("￥"+priceInt);
		String starttime=myordermanagerlist.get(position).getCheck_in_date();
		// For a yyyy-MM-dd string, characters 5–6 are the month and 8–9 the day, shown as MM/DD. A
		// string shorter than ten characters throws StringIndexOutOfBoundsException.
		String startm=starttime.substring(5, 7);
		String startd=starttime.substring(8,10);
		myOrdermanagerlist.txtenterroom.setText(startm+"/"+startd);
		String endtime=myordermanagerlist.get(position).getCheck_out_date();
		String endm=endtime.substring(5, 7);
		String endd=endtime.substring(8, 10);
		myOrdermanagerlist.txtleaver.setText(endm+"/"+endd);
		// Only "待付款" sets the green colour. The else branch leaves the colour as it was, so a
		// recycled row that once showed a pending order stays green.
		if("待付款".equals(myordermanagerlist.get(position).getOrder_status())){
			myOrdermanagerlist.txtpricestatuesname.setTextColor(context.getResources().getColor(R.color.myordermanager_green_text));
			myOrdermanagerlist.txtpricestatuesname.setText(myordermanagerlist.get(position).getOrder_status());
		}else{
			myOrdermanagerlist.txtpricestatuesname.setText(myordermanagerlist.get(position).getOrder_status());
		}

		return convertView;
	}
	class MyOrdermanagerlist{
		//酒店名
		private TextView txthotelname;
		//订单号
		private TextView txtordermanager;
		//价格
		private TextView txtprice;
		//入馆时间
		private TextView txtenterroom;
		//离馆时间
		private TextView txtleaver;
		//订单状态
		private TextView txtpricestatuesname;
		//删除按钮
		private TextView txtDeleteBtn;
	}

}
