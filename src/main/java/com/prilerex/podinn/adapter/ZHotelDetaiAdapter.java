/*
 * Lists one hotel's hourly-room price options. Each row shows a room-type name, a price and a
 * booking button, plus a detail panel. The panel is expanded only for the row whose position
 * equals HoursHotelDetailActivty.curPos, and only after a room bean has been set. Booking needs a
 * login: a logged-in user has the shared ConfirOrderBean filled with hotel, room and price and
 * sent to ZHotelOrderActivity; otherwise the login screen opens for a result. setOrderBean must be
 * called before any booking click.
 */
package com.prilerex.podinn.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.HoursHotelDetailActivty;
import com.prilerex.podinn.activity.PodLoginActivity;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.activity.ZHotelOrderActivity;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.bean.HotelDetailRoomBean;
import com.prilerex.podinn.bean.LoadHotelDetailPriceInfoBean;
import com.prilerex.podinn.tools.LoginState;

import java.util.ArrayList;

/**
 * 钟点房报价列表：价格和预订按钮，IsFull为"1"时满房。预订进入钟点房订单填写。
 */
public class ZHotelDetaiAdapter extends BaseAdapter {

	private ArrayList<LoadHotelDetailPriceInfoBean> infoList;
	private PodinnActivity act;
	private LayoutInflater layout;
	/**
	 * One order bean shared by all rows; each booking click overwrites its hotel id, room type,
	 * name and total price before sending it.
	 */
	private ConfirOrderBean orderBean;
	private String hotelID;
	/**
	 * Details of the currently expanded room type; while it is null, every row stays collapsed.
	 */
	private HotelDetailRoomBean roomBean;

	public ZHotelDetaiAdapter(ArrayList<LoadHotelDetailPriceInfoBean> infoList, PodinnActivity context,
			String hotelID, ListView listView) {
		this.infoList = infoList;
		this.act = context;
		this.hotelID = hotelID;
		layout = LayoutInflater.from(context);
	}

	/**
	 * 预订前必须设置，填入酒店和房型后作为"orderbean"传给订单页
	 */
	public void setOrderBean(ConfirOrderBean bean) {
		this.orderBean = bean;
	}

	/**
	 * Takes effect only when rows are next drawn by getView.
	 */
	public void setRoomBean(HotelDetailRoomBean roomBean) {
		this.roomBean = roomBean;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemView item;
		if (convertView == null) {
			item = new ItemView();
			convertView = layout.inflate(R.layout.item_zhotel_layout, null);
			item.houseType = (TextView) convertView.findViewById(R.id.housetype);
			item.newMoney = (TextView) convertView.findViewById(R.id.newMoney);
			item.btnBooking = (TextView) convertView.findViewById(R.id.bookingBtn);
			item.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			item.detailRoomsRel = (RelativeLayout) convertView.findViewById(R.id.infoRel1);
			item.bed = (TextView) convertView.findViewById(R.id.bed);
			item.bedWidth = (TextView) convertView.findViewById(R.id.bedWidth);
			item.netType = (TextView) convertView.findViewById(R.id.netType);
			item.roomSize = (TextView) convertView.findViewById(R.id.roomSize);
			item.restText = (TextView) convertView.findViewById(R.id.rest);
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}
		final LoadHotelDetailPriceInfoBean bean = infoList.get(position);
		// A null or empty room-type name falls back to 钟点房; the result is both shown and sent with
		// the order.
		final String roomTypeName = TextUtils.isEmpty(bean.getRoomTypeName()) ? "钟点房" : bean.getRoomTypeName();
		item.houseType.setText(roomTypeName);
		// An empty price shows "----"; otherwise "98", for example, shows "¥98".
		item.newMoney.setText(TextUtils.isEmpty(bean.getPrice()) ? "----" : "¥" + bean.getPrice());

		// When getCanBook() equals "1", the button is disabled and labelled 满房; any other value,
		// including null, leaves it bookable.
		if ("1".equals(bean.getCanBook())) {
			item.btnBooking.setText("满房");
			item.btnBooking.setEnabled(false);
			item.btnBooking.setBackgroundResource(R.drawable.btn_gray_normal);
		} else {
			item.btnBooking.setText("预订");
			item.btnBooking.setEnabled(true);
			item.btnBooking.setBackgroundResource(R.drawable.detailhotelbooking_selector);
		}

		// 只有选中行显示房型详情
		if (position == HoursHotelDetailActivty.curPos && roomBean != null) {
			item.bed.setText(roomBean.getHRT_BED_TYPE_NAME());
			item.bedWidth.setText(roomBean.getHRT_BED_WIDTH_NAME());
			item.netType.setText(roomBean.getHRT_ROOM_NETWORK_NAME());
			item.roomSize.setText(roomBean.getHRT_ROOM_Area() + "平方");
			item.restText.setText(roomBean.getHRT_ROOM_Desc());
			item.arrow.setBackgroundResource(R.drawable.img_arrow_up);
			item.detailRoomsRel.setVisibility(View.VISIBLE);
		} else {
			item.arrow.setBackgroundResource(R.drawable.img_arrow_down);
			item.detailRoomsRel.setVisibility(View.GONE);
		}

		// A new listener is attached on every call so a recycled button captures this row's bean
		// and name, not those of the row it showed before.
		item.btnBooking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginState.isLogin(act)) {
					act.labelEvent("酒店详情", "钟点房预订");
					// orderBean must already be set through setOrderBean, or this click throws
					// NullPointerException.
					orderBean.setHotelID(hotelID);
					orderBean.setRoomType(bean.getHR_ROOM_NO());
					orderBean.setRoomTypeName(roomTypeName);
					// The price string is truncated to whole units, e.g. "88.5" gives 88; a
					// non-numeric or empty price makes parseFloat throw.
					orderBean.setTotalPrice((int) Float.parseFloat(bean.getPrice()));
					Intent in = new Intent(act, ZHotelOrderActivity.class);
					in.putExtra("orderbean", orderBean);
					in.putExtra("RoomTypeName", roomTypeName);
					act.startActivity(in);
				} else {
					// 去登录的中转页面
					Intent intent = new Intent(act, PodLoginActivity.class);
					// Started for a result with request code 11, so the login result returns to
					// act's onActivityResult with that code.
					act.startActivityForResult(intent, 11);
				}
			}
		});
		return convertView;
	}

	static class ItemView {
		TextView houseType;
		TextView newMoney;
		TextView btnBooking;
		ImageView arrow;
		RelativeLayout detailRoomsRel;
		TextView bed;
		TextView bedWidth;
		TextView netType;
		TextView roomSize;
		TextView restText;
	}
}
