/*
 * Lists one hotel's room types, each with a list price, the price shown to the user, a booking
 * button and a details panel that is open only on the row whose position equals
 * HotelDetailActivty.curPos. getView fills the holder field item and then calls rooms, which
 * writes the details and starts an asynchronous image load into that same holder. The booking
 * button sends logged-out users to the login screen for a result. For logged-in users it either
 * shows a dialog when the member price is missing or fills the shared order bean and opens
 * OrderActivity.
 */
package com.prilerex.podinn.adapter;

import android.app.AlertDialog;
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

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.HotelDetailActivty;
import com.prilerex.podinn.activity.OrderActivity;
import com.prilerex.podinn.activity.PodLoginActivity;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.bean.HotelDetailRoomBean;
import com.prilerex.podinn.bean.LoadHotelDetailPriceInfoBean;
import com.prilerex.podinn.tools.AsyncImageLoader;
import com.prilerex.podinn.tools.LoginState;

import java.util.ArrayList;

public class HotelDetaiAdapter extends BaseAdapter {

	private ArrayList<LoadHotelDetailPriceInfoBean> infoList;
	private PodinnActivity act = null;
	private LayoutInflater layout = null;
	/**
	 * Shared holder set by each getView call; rooms writes into it, so rooms must run right after
	 * getView has bound the row it is meant for.
	 */
	private ItemView item = null;
	private ListView listView;
	/**
	 * Must be set through setOrderBean before a bookable row is tapped, since the click handler
	 * writes the hotel and room type into it.
	 */
	private ConfirOrderBean orderBean = null;
	private String hotelID = null;

	public HotelDetaiAdapter(
			ArrayList<LoadHotelDetailPriceInfoBean> infoList,
			PodinnActivity context, ListView listView) {
		this.infoList = infoList;
		act = context;
		this.listView = listView;
		layout = LayoutInflater.from(context);
		loaderImg = new AsyncImageLoader();
	}

	public HotelDetaiAdapter(
			ArrayList<LoadHotelDetailPriceInfoBean> infoList,
			PodinnActivity context, String hotelID, ListView listView) {
		this.infoList = infoList;
		this.hotelID = hotelID;
		this.act = context;
		this.listView = listView;
		layout = LayoutInflater.from(context);
		loaderImg = new AsyncImageLoader();
	}

	public void setOrderBean(ConfirOrderBean bean) {
		this.orderBean = bean;
	}

	/**是否是默认第一行*/
	boolean isFirth = false;
	/**是否选中*/
	boolean isSelector = true;
	AsyncImageLoader loaderImg;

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
			item = new ItemView();
			convertView = layout.inflate(R.layout.hoteldetaile_item, null);

			item.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			item.imageTape = (ImageView) convertView
					.findViewById(R.id.imageTape);

			item.houseTypeRel = (RelativeLayout) convertView
					.findViewById(R.id.houseTypeRel);

			item.btnBooking = (TextView) convertView
					.findViewById(R.id.bookingBtn);

			item.houseType = (TextView) convertView
					.findViewById(R.id.housetype);

			item.oldMoney = (TextView) convertView.findViewById(R.id.oldMoney);

			item.newMoney = (TextView) convertView.findViewById(R.id.newMoney);

			item.bed = (TextView) convertView.findViewById(R.id.bed);

			item.bedWidth = (TextView) convertView.findViewById(R.id.bedWidth);

			item.netType = (TextView) convertView.findViewById(R.id.netType);

			item.roomSize = (TextView) convertView.findViewById(R.id.roomSize);

			item.restText = (TextView) convertView.findViewById(R.id.rest);

			item.detailRoomsRel = (RelativeLayout) convertView
					.findViewById(R.id.infoRel1);

			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}

		item.houseType.setText(infoList.get(position).getRoomTypeName());

		String listPrice = infoList.get(position).getPriceList();
		// An empty list price shows a dash; otherwise it gets a currency sign and is drawn with a
		// strike-through.
		if (TextUtils.isEmpty(listPrice)) {
			item.oldMoney.setText("-");
		} else {
			item.oldMoney.setText("¥" + listPrice);
			item.oldMoney.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
		}
		/*----价格请参考--*/
		final String myPrice = infoList.get(position).getPriceMy();
		String priceUser = infoList.get(position).getPriceUser();
		String canBook = infoList.get(position).getCanBook();
		// The member price comes first, then the user price, and "----" appears when the user
		// price is empty or a dash; with myPrice empty and priceUser "88", the row shows ¥88.
		if (TextUtils.isEmpty(myPrice)) {
			if (TextUtils.isEmpty(priceUser) || "-".equals(priceUser)) {
				item.newMoney.setText("----");
			} else {
				item.newMoney.setText("¥" + priceUser);
			}
		} else {
			item.newMoney.setText("¥" + myPrice);
		}

		if ("0".equals(canBook)) {
			item.btnBooking.setText("满房");
			item.btnBooking.setEnabled(false);
			item.btnBooking
					.setBackgroundResource(R.drawable.btn_gray_normal);
		} else {
			// Logged-in users with no member price get a gray but still enabled button; the click
			// handler then explains why the booking is refused.
			if (("-".equals(myPrice) || TextUtils.isEmpty(myPrice))
					&& LoginState.isLogin(act)) {
				item.btnBooking.setText("预订");
				item.btnBooking
						.setBackgroundResource(R.drawable.btn_gray_normal);
				item.btnBooking.setEnabled(true);
			} else {
				item.btnBooking.setText("预订");
				item.btnBooking
						.setBackgroundResource(R.drawable.detailhotelbooking_selector);
				item.btnBooking.setEnabled(true);
			}
		}

		/*-刷新房间信息详情--*/

		if (position == HotelDetailActivty.curPos) {
			// Only the row at the activity's curPos gets roomBean; every other row passes null and
			// collapses, so a recycled view never keeps another row's open panel.
			rooms(position, roomBean);
		} else {
			rooms(position, null);
		}

		item.btnBooking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (LoginState.isLogin(act)) {

					Intent in = new Intent();
					try {
						act.labelEvent("酒店详情",
								"预订");
						if (TextUtils.isEmpty(myPrice)
								|| "-".equals(myPrice)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									act);
							builder.setMessage("此房型为特定会员专享,您不能预订");
							builder.setPositiveButton(R.string.Ensure, null);
							builder.show();
							return;
						} else {
							in.setClass(act, OrderActivity.class);
							// The same orderBean object serves every row, so each booking
							// overwrites the hotel and room type left by the previous one before
							// it is sent.
							orderBean.setHotelID(hotelID);

							orderBean.setRoomType(infoList.get(position)
									.getRoomTypeId());
							orderBean.setRoomTypeName(infoList.get(position)
									.getRoomTypeName());
							in.putExtra("orderbean", orderBean);
							in.putExtra("RoomTypeName", infoList.get(position)
									.getRoomTypeName());
							act.startActivity(in);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// 去登录的中转页面
					Intent intent = new Intent(act, PodLoginActivity.class);
					act.startActivityForResult(intent, 11);
				}

			}
		});

		return convertView;
	}

	/**房间信息展示区域*/
	private HotelDetailRoomBean roomBean;

	public void setRoomBean(HotelDetailRoomBean roomBean) {
		this.roomBean = roomBean;
	}

	/**
	 * A null bean collapses the panel and points the arrow down; otherwise rooms fills bed, width,
	 * network, area and description, points the arrow up and shows the panel.
	 */
	public void rooms(int pos, final HotelDetailRoomBean bean) {
		if (bean == null) {
			item.arrow.setBackgroundResource(R.drawable.img_arrow_down);
			item.detailRoomsRel.setVisibility(View.GONE);
		} else {
			item.bed.setText(bean.getHRT_BED_TYPE_NAME());
			item.bedWidth.setText(bean.getHRT_BED_WIDTH_NAME());
			item.netType.setText(bean.getHRT_ROOM_NETWORK_NAME());
			item.roomSize.setText(bean.getHRT_ROOM_Area() + "平方");
			item.restText.setText(bean.getHRT_ROOM_Desc());
			item.arrow.setBackgroundResource(R.drawable.img_arrow_up);
			item.detailRoomsRel.setVisibility(View.VISIBLE);
			String urlImage = bean.getHRT_FILE_PATH();
			// Tagging the image view with URL plus position, so "a.jpg" at position 3 becomes
			// "a.jpg3", lets the callback find this view later.
			item.imageTape.setTag(urlImage + pos);
			Drawable dra = loaderImg.loadDrawable(
					urlImage, pos, new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								String tag) {
							// The view is looked up by tag in the list rather than held, so if its
							// row was rebound with another tag the lookup finds nothing and the
							// late image is dropped.
							ImageView imageView = (ImageView) listView
									.findViewWithTag(tag);
							if (imageView != null) {
								imageView.setImageDrawable(imageDrawable);
							}
						}
					});
			if (dra != null) {
				item.imageTape.setImageDrawable(dra);
			}
		}
	}

}
