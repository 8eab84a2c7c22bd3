/*
 * Runs a hotel order form: it fills the form from an order-entry result and lets the user change
 * room count, membership card, coupon or privilege voucher, reloading the order after each change.
 * Picker screens are started for a result, and onActivityResult stores the returned code before
 * calling InitOrder or GetOrderEntry. refresh sends at most one voucher request, coupon before
 * privilege. When the parsed reply arrives, onDataResult goes through refreshMemberCard, which
 * either commits the order when isCommit is set or reloads the entry with or without the member
 * code. Coupon and privilege codes are kept mutually exclusive, and a privilege voucher ties the
 * order to one room.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.OrderEntryBean;
import com.prilerex.podinn.bean.WeekInfo;
import com.prilerex.podinn.parsers.SetSelfPriceParser;
import com.prilerex.podinn.parsers.SetVoucherParser;
import com.prilerex.podinn.request.SetSelfPriceRequest;
import com.prilerex.podinn.request.SetVoucherRequest;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

public class OrderActivity extends OrderBaseActivity {
	
	
	/**
	 * Rows whose visibility and backgrounds fillData sets from the entry's privilege and coupon
	 * flags.
	 */
	private FrameLayout couponLayout, privilegeLayout, payWayLayout;

	/**
	 * Stays null until a card is picked; when non-empty, refreshMemberCard reloads in mode 1 with
	 * this code instead of mode 0.
	 */
	private String memberCode = null;// 给服务器的会员code
	/**
	 * Set by the coupon picker and cleared when a privilege voucher is chosen, so after any pick
	 * it and privilegeCode are not both non-empty.
	 */
	private String couponsCode = null;// 给服务器的优惠券号
	/**
	 * Sent with privilegeCode in setSelfPrice.
	 */
	private String selfPriceType;
	private String privilegeCode = null;// 给服务器的特权券号
	/**
	 * Sent with couponsCode in setVoucher.
	 */
	private String voucherType;

	private TextView orderHotelTitle, orderEntryDay, calendarFront,
			calendarBehind, orderRoomType, favorablePrice, totalPrice,
			userName, userPhone, orderLeaveDay, orderMemberType, sundayPrice,
			mondayPrice, tuesdayPrice, wednesdayPrice, thursdayPrice,
			fridayPrice, saturdayPrice, myCoupons, myPrivilege;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are bound before the header setup and InitOrder, because fillData and the header
		// code write into them.
		setContentView(R.layout.order);
		findViews();
		InitHeadViews();
		InitOrder();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.userRoom:
			// The room count is locked once a privilege voucher is chosen, which pairs with the
			// one-room check on privilegeLayout.
			if (!TextUtils.isEmpty(privilegeCode)) {
				Toast.makeText(this, "使用特权券后不可操作!", Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				final String[] rooms = { "1", "2", "3" };
				// The initial checked index 0 highlights "1" even when another count is shown;
				// picking any row sets userRoom and reloads the order.
				builder.setSingleChoiceItems(rooms, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								userRoom.setText(rooms[which]);
								dialog.dismiss();
								InitOrder();
							}
						});
				builder.show();
			}
			break;

		case R.id.orderMemberLayout:
			countEvent("选择会员类型");
			// 未选支付方式时直接选择会员卡，否则先提示
			if (TextUtils.isEmpty(orderBean.getPayWay())) {
				toMember();
			} else {
				// The confirmation is needed because a card change in onActivityResult clears the
				// chosen pay way.
				changeMeberCard();
			}
			break;
		case R.id.couponLayout:
			countEvent("我的选择优惠券/现金券");
			Intent couponsIntent = new Intent(this,
					ChooseVoucherActivity.class);
			couponsIntent.putExtra("couponsCode", couponsCode);
			// The picked coupon comes back through onActivityResult under VOUCHER_REQUEST,
			// together with its name and type.
			startActivityForResult(couponsIntent, ChooseVoucherActivity.VOUCHER_REQUEST);
			break;
		case R.id.privilegeLayout:
			// The shown room text must be exactly "1"; any other count blocks privilege vouchers.
			if (!"1".equals(userRoom.getText().toString())) {
				Toast.makeText(this, "使用特权券只能选一间房!", Toast.LENGTH_SHORT).show();
			} else {
				countEvent("我的特权券");
				Intent privilegeIntent = new Intent(this,
						ChooseSpecivoucherActivity.class);
				privilegeIntent.putExtra("privilegeCode", privilegeCode);
				startActivityForResult(privilegeIntent, ChooseSpecivoucherActivity.VOUCHERSEPIC_REQUEST);
			}
			break;

		}
	}

	private void toMember() {
		// 跳转选择会员卡，带上当前会员code
		Intent membersCardIntent = new Intent();
		// memberCode may be null when no card has been chosen yet; the result arrives as
		// CARD_REQUEST.
		membersCardIntent.putExtra("code", memberCode);
		membersCardIntent.setClass(this, OrderCardsActivity.class);
		startActivityForResult(membersCardIntent, OrderCardsActivity.CARD_REQUEST);
	}

	private void changeMeberCard() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Only the positive button opens the card picker; cancelling leaves the card and pay way
		// unchanged.
		builder.setMessage("会员卡替换后需要重新选择支付方式");
		builder.setPositiveButton(R.string.Ensure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						toMember();
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onDataResult(Object result) {
		super.onDataResult(result);
		// Both voucher replies lead to the same reload or commit step; other result types get only
		// the superclass handling.
		if (result instanceof SetVoucherParser) {
			refreshMemberCard();
		} else if (result instanceof SetSelfPriceParser) {
			refreshMemberCard();
		}
	}

	private void refreshMemberCard() {
		// The flag is cleared after committing, so the next refresh reloads the entry instead of
		// committing again.
		if (isCommit) {
			commitOrder();
			isCommit = false;
		} else {
			// Mode 1 reloads with the chosen member code; mode 0 reloads with no card.
			if (!TextUtils.isEmpty(memberCode)) {
				GetOrderEntry(1, memberCode);
			} else {
				GetOrderEntry(0, null);
			}
		}
	}

	private void setVoucher(String voucherNo, String voucherType) {
		SetVoucherRequest svRequest = new SetVoucherRequest(this, voucherNo,
				voucherType);
		// The request is set on the shared WebServiceUtil instance and executed right after, so
		// the two calls must stay in this order.
		WebServiceUtil webServiceUtil = WebServiceUtil.getInstance();
		webServiceUtil.setRequest(svRequest);
		webServiceUtil.execute(new Void[] { null });
	}

	private void setSelfPrice(String selfNo, String selfType) {
		SetSelfPriceRequest sspRequest = new SetSelfPriceRequest(this, selfNo,
				selfType);
		WebServiceUtil webServiceUtil = WebServiceUtil.getInstance();
		webServiceUtil.setRequest(sspRequest);
		webServiceUtil.execute(new Void[] { null });
	}

	private void findViews() {
		orderHotelTitle = (TextView) findViewById(R.id.orderHotelTitle);
		orderEntryDay = (TextView) findViewById(R.id.orderEntryDay);// 入住
		calendarFront = (TextView) findViewById(R.id.calendarFront);// 日历显示
		calendarBehind = (TextView) findViewById(R.id.calendarBehind);// 日历显示
		orderRoomType = (TextView) findViewById(R.id.orderRoomType);
		favorablePrice = (TextView) findViewById(R.id.favorablePrice); // 优惠
		totalPrice = (TextView) findViewById(R.id.totalPrice);// 总数
		userName = (TextView) findViewById(R.id.userName);// 名称
		userPhone = (TextView) findViewById(R.id.userPhone);// 手机
		orderLeaveDay = (TextView) findViewById(R.id.orderLeaveDay);// 离开
		orderMemberType = (TextView) findViewById(R.id.orderMemberType);// 会员类型
		sundayPrice = (TextView) findViewById(R.id.sundayPrice);// 价格
		mondayPrice = (TextView) findViewById(R.id.mondayPrice);// 价格
		tuesdayPrice = (TextView) findViewById(R.id.tuesdayPrice);// 价格
		wednesdayPrice = (TextView) findViewById(R.id.wednesdayPrice);// 价格
		thursdayPrice = (TextView) findViewById(R.id.thursdayPrice);// 价格
		fridayPrice = (TextView) findViewById(R.id.fridayPrice);// 价格
		saturdayPrice = (TextView) findViewById(R.id.saturdayPrice);// 价格
		couponLayout = (FrameLayout) findViewById(R.id.couponLayout);
		privilegeLayout = (FrameLayout) findViewById(R.id.privilegeLayout);
		payWayLayout = (FrameLayout) findViewById(R.id.payWayLayout);

		myCoupons = (TextView) findViewById(R.id.myCoupons);
		myPrivilege = (TextView) findViewById(R.id.myPrivilege);
	}

	@Override
	void fillData(OrderEntryBean orderE) {
		try {
			// 判断大体框架
			if (entry.isMatcherFind()) {
				// Both rows shown; payWayLayout always gets the bottom-row background whenever at
				// least one row is visible.
				if (entry.isHasPrivilege() && entry.isHasCoupon()) {
					couponLayout.setVisibility(View.VISIBLE);
					privilegeLayout.setVisibility(View.VISIBLE);
					payWayLayout
							.setBackgroundResource(R.drawable.order_table_b);
				} else if (entry.isHasPrivilege()) {
					privilegeLayout.setVisibility(View.VISIBLE);
					// With only the privilege row shown, it takes the top-row background.
					privilegeLayout
							.setBackgroundResource(R.drawable.order_table_t);
					payWayLayout
							.setBackgroundResource(R.drawable.order_table_b);
				} else if (entry.isHasCoupon()) {
					couponLayout.setVisibility(View.VISIBLE);
					payWayLayout
							.setBackgroundResource(R.drawable.order_table_b);
				}
			}

			orderHotelTitle.setText(orderE.getHotelName());
			orderEntryDay.setText(PodinnDefault.getInDay());
			// html显示房型
			String roomAndType = orderE.getRoomTypeName()
					+ "<font color='#CF454D'> "
					+ userRoom.getText().toString() + "</font> 间";
			// The room count is read from userRoom, so it shows the value picked in the room
			// dialog.
			orderRoomType.setText(Html.fromHtml(roomAndType));

			orderLeaveDay.setText(PodinnDefault.getLeaveDay());

			calendarFront.setText(PodinnDefault.getInDayAndMonth());
			calendarBehind.setText(PodinnDefault.getLeaveDayAndMonth());

			// Name and phone are shown only when the name differs from IN_NAME and the mobile
			// differs from LINK_MOBILE; otherwise the views keep their text.
			if (!IN_NAME.equals(orderE.getInName())
					&& !LINK_MOBILE.equals(orderE.getLinkMobile())) {
				userPhone.setText(orderE.getLinkMobile());
				userName.setText(orderE.getInName());
			}

			updateWeekPrice(orderE.getWeeks());// 更新某周每天的价格

			String voucher = "优惠<font color='#CF454D'> "
					+ orderE.getVoucherMoney() + " </font>元";
			favorablePrice.setText(Html.fromHtml(voucher));
			orderMemberType.setText(orderE.getCardTypeName());

			// The fee minus the voucher is truncated toward zero: totalFee "300" with voucher
			// "50.5" gives 249.5, shown as 249.
			int total = (int) (Float.valueOf(orderE.getTotalFee()) - Float
					.valueOf(orderE.getVoucherMoney()));
			String fullFee = "合计<font color='#CF454D'> " + total
					+ "</font> 元";
			totalPrice.setText(Html.fromHtml(fullFee));

			orderBean.setHotelName(orderE.getHotelName());
			orderBean.setInName(orderE.getInName());
			orderBean.setMobile(orderE.getLinkMobile());
			orderBean.setRoomType(orderE.getRoomType());
			orderBean.setRoomTypeName(orderE.getRoomTypeName());
			orderBean.setCardName(orderE.getCardTypeName());
			orderBean.setCardTypeID(orderE.getCardTypeID());
			orderBean.setCardID(orderE.getCardNo());
			// Only the exact string "1" marks a money card; null or any other value gives false.
			if("1".equals(orderE.getCardTypeIsMoney())){
				isMoneyCard = true;
			}else{
				isMoneyCard = false;
			}

			orderBean.setTotalPrice(total);// 总价
			// The payment amount comes from getFFPayMoney rather than from total.
			orderBean.setPayment(getFFPayMoney(orderE));

		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 更新每天的价格
	private void updateWeekPrice(ArrayList<WeekInfo> list) {
		// Week codes "0" to "6" map Sunday to Saturday; unknown codes are skipped, and days
		// missing from the list keep their previous text and background.
		for (int i = 0; i < list.size(); i++) {
			String date = list.get(i).getWeek();
			// Every ".00" is removed, so "268.00" becomes "268" while "268.50" stays as it is.
			String price = list.get(i).getPrice().replace(".00", "");

			if ("0".equals(date)) {
				sundayPrice.setText(price);// 显示价格
				// Sunday and Saturday use start and end cell backgrounds; the other days share the
				// middle one.
				findViewById(R.id.sundayLayout).setBackgroundResource(
						R.drawable.table_start_selected);
			} else if ("1".equals(date)) {
				mondayPrice.setText(price);
				findViewById(R.id.mondayLayout).setBackgroundResource(
						R.drawable.table_m_selected);
			} else if ("2".equals(date)) {
				tuesdayPrice.setText(price);
				findViewById(R.id.tuesdayLayout).setBackgroundResource(
						R.drawable.table_m_selected);
			} else if ("3".equals(date)) {
				wednesdayPrice.setText(price);
				findViewById(R.id.wednesLayout).setBackgroundResource(
						R.drawable.table_m_selected);
			} else if ("4".equals(date)) {
				thursdayPrice.setText(price);
				findViewById(R.id.thursdayLayout).setBackgroundResource(
						R.drawable.table_m_selected);
			} else if ("5".equals(date)) {
				fridayPrice.setText(price);
				findViewById(R.id.fridayLayout).setBackgroundResource(
						R.drawable.table_m_selected);
			} else if ("6".equals(date)) {
				saturdayPrice.setText(price);
				findViewById(R.id.saturdayLayout).setBackgroundResource(
						R.drawable.table_end_selected);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch needs both its request code and its picker's result code, so a cancelled
		// picker changes nothing here.
		super.onActivityResult(requestCode, resultCode, data);
		// 从选择会员卡界面返回
		if (requestCode == OrderCardsActivity.CARD_REQUEST && resultCode == OrderCardsActivity.CARD_RESULT) {
			memberCode = data.getStringExtra("code");
			// Resetting the pay way means the next card tap goes straight to toMember without the
			// confirmation dialog.
			orderBean.setPayWay(null);
			orderBean.setCardName(data.getStringExtra("cardName"));
			orderBean.setCardTypeID(data.getStringExtra("typeID"));
			orderBean.setCardID(data.getStringExtra("mc_no"));
			myPayWay.setText(R.string.order_pay_way);
			GetOrderEntry(1, data.getStringExtra("code"));// 通过会员code进行一次重新网络请求
			// 从选择优惠券界面返回
		} else if (requestCode == ChooseVoucherActivity.VOUCHER_REQUEST && resultCode == ChooseVoucherActivity.VOUCHER_RESULT) {
			couponsCode = data.getStringExtra("voucherNo");
			voucherType = data.getStringExtra("voucherType");
			String vouch = data.getStringExtra("vouch");// 优惠券名称
			// 用于清楚所选的优惠券时
			if (TextUtils.isEmpty(vouch) && TextUtils.isEmpty(couponsCode)) {
				// The hint text is restored only when both name and code are empty; otherwise the
				// returned name is shown, even if it is empty.
				myCoupons.setText(R.string.my_conpon_prilege);
			} else {
				myCoupons.setText(vouch);
			}
			// A coupon replaces any privilege voucher; clearing privilegeCode makes refresh send
			// only the coupon.
			if (!TextUtils.isEmpty(couponsCode)
					&& !TextUtils.isEmpty(privilegeCode)) {
				myPrivilege.setText(R.string.order_privilege_text);
				privilegeCode = null;
				Toast.makeText(this, "替换掉特权券!", Toast.LENGTH_SHORT).show();
			}

			InitOrder();
			// 从选择特权券界面返回
		} else if (requestCode == ChooseSpecivoucherActivity.VOUCHERSEPIC_REQUEST && resultCode == ChooseSpecivoucherActivity.VOUCHERSEPIC_RESULT) {
			privilegeCode = data.getStringExtra("vouchersepicNo");
			selfPriceType = data.getStringExtra("vouchersepicType");

			String vouchsepic = data.getStringExtra("vouchsepic");
			// The privilege hint is restored only when both the name and the code are empty.
			if (TextUtils.isEmpty(vouchsepic) && TextUtils.isEmpty(privilegeCode)) {
				myPrivilege.setText(R.string.order_privilege_text);
			} else {
				myPrivilege.setText(vouchsepic);
			}
			// A privilege voucher replaces any coupon in the same way, so refresh then calls
			// setSelfPrice.
			if (!TextUtils.isEmpty(couponsCode)
					&& !TextUtils.isEmpty(privilegeCode)) {
				myCoupons.setText(R.string.my_conpon_prilege);
				couponsCode = null;
				Toast.makeText(this, "替换掉优惠券!", Toast.LENGTH_SHORT).show();
			}
			InitOrder();
		}
	}

	@Override
	public void refresh() {
		// The coupon takes precedence; with neither code set, no voucher request is sent and the
		// order is reloaded or committed at once.
		if (!TextUtils.isEmpty(couponsCode)) {
			setVoucher(couponsCode, voucherType);
		} else if (!TextUtils.isEmpty(privilegeCode)) {
			setSelfPrice(privilegeCode, selfPriceType);
		} else {
			refreshMemberCard();
		}
	}

	// 初始化标题栏控件
	private void InitHeadViews() {
		View backBtn = findViewById(R.id.back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("订单填写");

		TextView action = (TextView) findViewById(R.id.action);
		action.setText("提交");
		// The submit action is routed to onClick, where only super.onClick handles it, since this
		// switch has no case for it.
		action.setOnClickListener(this);
	}

}
