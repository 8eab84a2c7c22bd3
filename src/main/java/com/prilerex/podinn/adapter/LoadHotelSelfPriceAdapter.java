/*
 * Lists a hotel's room types with tonight's list price, voucher price and booking state, and
 * expands one row with room details. getView rebinds the shared item holder, then calls rooms on
 * that same holder to fill or collapse the detail panel. The expanded row is the one at
 * HotelDetailActivty.curPos, and its details come from roomBean. The booking button sends the
 * filled orderBean to OrderNightActivity, or opens login when no user is logged in. setOrderBean
 * must be called before any booking click.
 */
package com.prilerex.podinn.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.HotelDetailActivty;
import com.prilerex.podinn.activity.OrderNightActivity;
import com.prilerex.podinn.activity.PodLoginActivity;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.bean.HotelDetailRoomBean;
import com.prilerex.podinn.bean.LoadHotelSelfPriceBean;
import com.prilerex.podinn.tools.AsyncImageLoader;
import com.prilerex.podinn.tools.LoginState;

import java.util.ArrayList;

public class LoadHotelSelfPriceAdapter extends BaseAdapter {

	private PodinnActivity act;
	private ListView listView;
	private String hotelID;
	private ArrayList<LoadHotelSelfPriceBean> infoList;
	private LayoutInflater layout;
	/**
	 * Details for the row at curPos; when null, that row is collapsed too.
	 */
	private HotelDetailRoomBean roomBean;

	/**
	 * Holds only the holder of the row bound last; rooms writes through it, so it must run right
	 * after getView sets it.
	 */
	private ItemChild item = null;

	/**
	 * The same object is filled on each booking click, so it keeps the last booking's values.
	 */
	private ConfirOrderBean orderBean = null;

	private AsyncImageLoader loaderImage;

	boolean isFirth = false; // 判断是否是第一次
	boolean isSelector = true;

	public void setRoomBean(HotelDetailRoomBean roomBean) {
		this.roomBean = roomBean;
	}

	public void setOrderBean(ConfirOrderBean orderBean) {
		this.orderBean = orderBean;
	}

	public LoadHotelSelfPriceAdapter(ArrayList<LoadHotelSelfPriceBean> infoList,
			PodinnActivity act, ListView listView, String hotelID) {
		this.infoList = infoList;
		this.act = act;
		this.listView = listView;
		this.hotelID = hotelID;
		layout = LayoutInflater.from(act);
		loaderImage = new AsyncImageLoader();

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

		if (convertView == null) {
			item = new ItemChild();

			convertView = layout.inflate(R.layout.hoteldetaile_item, null);
			item.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			item.imageTape = (ImageView) convertView
					.findViewById(R.id.imageTape);// 详细
			item.houseTypeRel = (RelativeLayout) convertView
					.findViewById(R.id.houseTypeRel);// 显示详细单位

			item.btnBooking = (TextView) convertView
					.findViewById(R.id.bookingBtn);// 预定

			item.houseType = (TextView) convertView.findViewById(R.id.housetype);// 房型
			item.oldMoney = (TextView) convertView.findViewById(R.id.oldMoney);// 原价
			item.newMoney = (TextView) convertView.findViewById(R.id.newMoney);// 现价

			item.bed = (TextView) convertView.findViewById(R.id.bed);// 床
			item.bedWidth = (TextView) convertView.findViewById(R.id.bedWidth);// 床
			// 宽
			item.netType = (TextView) convertView.findViewById(R.id.netType);// 网络
			item.roomSize = (TextView) convertView.findViewById(R.id.roomSize);// 房间大小平米
			item.restText = (TextView) convertView.findViewById(R.id.rest);// 房间描述

			item.detailRoomsRel = (RelativeLayout) convertView
					.findViewById(R.id.infoRel1);

			convertView.setTag(item);
		} else {
			item = (ItemChild) convertView.getTag();
		}
		item.houseType.setText(infoList.get(position).getRoomName());

		// Each row reads the first (tonight's) detail of its own PDetailS list.
		final String listPrice = infoList.get(position).getPDetailS()
				.get(0).getListPrice();
		// PDetailS must hold at least one entry, or get(0) throws; an empty list price shows '-'
		// instead of a struck-through amount.
		if ("".equals(listPrice)) {
			item.oldMoney.setText("-");
		} else {
			item.oldMoney.setText("¥" + listPrice);
			item.oldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}

		final String myPrice = infoList.get(position).getPDetailS()
				.get(0).getVoucherPrice();
		// TextUtils.isEmpty also treats null as empty, so a missing voucher price disables booking
		// here.
		if (TextUtils.isEmpty(myPrice)) {
			item.newMoney.setText("-");
			item.btnBooking.setBackgroundResource(R.drawable.btn_gray_normal);
			item.btnBooking.setEnabled(false);
		} else {
			item.newMoney.setText("¥" + myPrice);
			item.btnBooking
					.setBackgroundResource(R.drawable.detailhotelbooking_selector);
			item.btnBooking.setEnabled(true);
		}
		// This status check runs after the price check and overrides its button state: '0'
		// disables the button as 满房, and any other value enables it even when myPrice is empty.
		String Status = infoList.get(position).getPDetailS().get(0)
				.getStatus();
		if ("0".equals(Status)) {
			item.btnBooking.setBackgroundResource(R.drawable.btn_gray_normal);
			item.btnBooking.setEnabled(false);
			item.btnBooking.setText("满房");
		} else {
			item.btnBooking
					.setBackgroundResource(R.drawable.detailhotelbooking_selector);
			item.btnBooking.setEnabled(true);
			item.btnBooking.setText("预订");
		}

		// 房间详细部分
		if (position == HotelDetailActivty.curPos) {
			// Every row other than curPos is collapsed, so a recycled row never keeps another
			// row's details.
			rooms(position, roomBean);
		} else {
			rooms(position, null);
		}

		// A fresh listener is set on every bind so a recycled button books the current row with
		// the position and prices captured above.
		item.btnBooking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				/* 判断用户是否登陆 */
				if (LoginState.isLogin(act)) {
					// Both prices must be non-empty; a button enabled by status but lacking a
					// price shows the toast instead.
					if (!"".equals(listPrice) && !"".equals(myPrice)) {
						Intent in = new Intent();
						in.setClass(act, OrderNightActivity.class);
						/* 填充订单查看状态 */
						orderBean.setHotelID(hotelID);
						// myPrice must be an integer string, or Integer.valueOf throws; total and
						// payment both get the voucher price.
						orderBean.setTotalPrice(Integer.valueOf(myPrice));// 储存金额信息
						orderBean.setPayment(Integer.valueOf(myPrice));// 储存金额信息
						orderBean.setRoomType(infoList.get(position).getRoomID());// ID
						orderBean.setRoomTypeName(infoList.get(position)
								.getRoomName());// 名称
						in.putExtra("orderbean", orderBean);
						in.putExtra("RoomTypeName", infoList.get(position).getRoomName());
						
						act.startActivity(in);
					} else {
						Toast.makeText(act, "此门店没有放门市价，门型不可定 ",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					act.labelEvent("酒店详情", "预订"); // 统计事件
					Intent intent = new Intent(act, PodLoginActivity.class);
					// Request code 11 marks this login request when its result comes back to act;
					// the booking is not resumed here.
					act.startActivityForResult(intent, 11);
				}

			}
		});

		return convertView;
	}

	/***
	 * 显示详细信息
	 */
	public void rooms(final int pos, HotelDetailRoomBean bean) {
		// Acts on the item field, so a call made outside getView changes whichever row was bound
		// last.
		if (bean == null) {
			// 把详细给弄没的
			item.arrow.setBackgroundResource(R.drawable.img_arrow_down);
			item.detailRoomsRel.setVisibility(View.GONE);
		} else {
			item.bed.setText(bean.getHRT_BED_TYPE_NAME());
			item.bedWidth.setText(bean.getHRT_BED_WIDTH_NAME());
			item.netType.setText(bean.getHRT_ROOM_NETWORK_NAME());
			// Area is shown with 平方 appended, so '25' becomes '25平方'.
			item.roomSize
					.setText(bean.getHRT_ROOM_Area() + "平方");
			item.restText.setText(bean.getHRT_ROOM_Desc());

			item.arrow.setBackgroundResource(R.drawable.img_arrow_up);
			item.detailRoomsRel.setVisibility(View.VISIBLE);

			String urlImage = bean.getHRT_FILE_PATH();

			// The tag is image URL plus position; when the image arrives, the callback sets it
			// only if some view in listView still carries this tag.
			item.imageTape.setTag(urlImage + pos);
			Drawable cachedImage = loaderImage.loadDrawable(urlImage, pos,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String Tag) {
							ImageView image = (ImageView) listView
									.findViewWithTag(Tag);
							if (image != null) {
								image.setImageDrawable(imageDrawable);
							}
						}
					});
			if (cachedImage != null) {
				item.imageTape.setImageDrawable(cachedImage);
			}

		}
	}

}
