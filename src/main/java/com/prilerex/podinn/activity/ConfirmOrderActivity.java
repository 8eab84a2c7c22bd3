/*
 * Shows a hotel order passed in the "confirm" extra and submits it. When the isNight intent flag
 * is true, submit sends a SaveOrder5Request carrying the whole bean; otherwise it sends a
 * SaveOrderRequest carrying only the pay way. A reply whose state starts with "ok" yields the
 * order id. That id is logged as a tracking event and stored in the bean for getOutTradeNo and the
 * dialogs. The pay way then picks one of three follow-ups: Alipay payment, the card payment
 * screen, or a plain confirmation. isSucceed, set at that point, makes both back routes return to
 * the home screen instead of just closing.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.alipay.AliPayHelper;
import com.prilerex.podinn.alipay.Products;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.parsers.SaveOrder5Parser;
import com.prilerex.podinn.parsers.SaveOrderParser;
import com.prilerex.podinn.request.SaveOrder5Request;
import com.prilerex.podinn.request.SaveOrderRequest;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.text.SimpleDateFormat;

import yek.bi.Tracker;
import yek.bi.event.Goods;
import yek.bi.event.OrderOK;

/**
 * 确定订单
 **/
public class ConfirmOrderActivity extends AliPayHelper implements
		View.OnClickListener {

	private TextView sfTotalPrice, sfPaymentPrice, sfPayWayValue, cfHotelname,
			cfHotelAddress, sfHotelType, sfInDay, sfLeaveDay, calendarInDay,
			calendarLeaveDay, sfInValue, sfLinkWayValue;
	private ConfirOrderBean orderBean;
	/**
	 * Becomes true only after a reply starting with "ok"; from then on back goes through toHome
	 * rather than returning to the previous screen.
	 */
	private boolean isSucceed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order);
		orderBean = (ConfirOrderBean) getIntent().getSerializableExtra(
				"confirm");
		findViews();
		fillData();
	}

	private void toHome() {
		Intent intent = new Intent(this,PodHomeActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing home activity to the front and closes every
		// activity above it in the task, reusing that instance instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onDataResult(Object object) {
		// The parent class sees every result first, before this screen checks for its own reply
		// types.
		super.onDataResult(object);
		dismissLoadingDialog();
		if (object instanceof SaveOrderParser) {
			String orderState = ((SaveOrderParser) object).getOrderState()
					.toLowerCase();
			handlerPay(orderState);
		} else if (object instanceof SaveOrder5Parser) {
			// This path uses toString as is, without lower-casing, so only a lower-case "ok"
			// prefix counts here.
			handlerPay(object.toString());
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("订单提交失败，请重新提交.");
			builder.setPositiveButton(R.string.Ensure,
					new AlertDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							commitOrder();
						}
					});
			builder.setNegativeButton("取消", null);
			builder.show();
		}
	}

	private void handlerPay(String orderState) {
		// A state not starting with "ok" ends here; the loading dialog is already gone and no
		// message is shown.
		if (orderState.startsWith("ok")) {
			// replace removes every "ok" in the string, so "ok12345" gives the id "12345".
			String orderID = orderState.replace("ok", "");
			orderBI(orderID);
			isSucceed = true;
			orderBean.setOrderId(orderID);
			// Hides the submit button so the same order cannot be sent again from this screen.
			findViewById(R.id.sfRight).setVisibility(View.GONE);
			// Pay way "3" goes to Alipay, "2" and "21" go to the card flow, and every other value,
			// null included, goes to the confirmation dialog.
			if ("3".equals(orderBean.getPayWay())) {
				goAliPay(orderID);
			} else if ("2".equals(orderBean.getPayWay())
					|| "21".equals(orderBean.getPayWay())) {
				goPetCard();
			} else {
				goStore();
			}
		}
	}

	@Override
	protected String getOutTradeNo() {
		// The trade number handed to the parent class is the order id that handlerPay stores after
		// a successful submit.
		return orderBean.getOrderId();
	}

	/**
	 * BI统计
	 * 
	 * @param orderID
	 */
	private void orderBI(String orderID) {
		// The event carries the hotel address, order id, pay way name, the current time as
		// "yyyy-MM-dd HH:mm:ss" and the total price; a single goods entry with quantity 1 uses the
		// order id as its SKU.
		OrderOK ok = new OrderOK();
		ok.setAddress(orderBean.getHotelAddress());
		ok.setOrderNO(orderID);
		ok.setPayment(orderBean.getPayWayName());
		ok.setOrderTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(System.currentTimeMillis()));
		ok.setOrderAmount(String.valueOf(orderBean.getTotalPrice()));
		Goods goods = new Goods();
		goods.setName(orderBean.getHotelName());
		goods.setPrice(String.valueOf(orderBean.getTotalPrice()));
		goods.setNumber(1);
		goods.setSKU(orderID);
		ok.addGoods(goods);
		Tracker.onEvent(ok);
	}

	/**
	 * 到店支付
	 */
	private void goStore() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("订单提交成功，是否回到首页?\n订单号:" + orderBean.getOrderId());
		builder.setPositiveButton(R.string.Ensure,
				new AlertDialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Unlike toHome, this opens the home screen without the clear-top flags.
						Intent intent = new Intent(ConfirmOrderActivity.this,
								PodHomeActivity.class);
						startActivity(intent);
						finish();
					}
				});
		// The shared orderDetail listener opens this order's detail page instead.
		builder.setNegativeButton(R.string.view_order, orderDetail);
		builder.show();
	}

	/**
	 * 会员卡支付
	 */
	private void goPetCard() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("订单提交成功，是否立即支付?\n订单号:" + orderBean.getOrderId());
		builder.setPositiveButton("去支付", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setClass(ConfirmOrderActivity.this,
						MemberscardpayforActivity.class);
				// Card number, type, name and the total price let the card payment screen charge
				// this order.
				intent.putExtra("cardNo", orderBean.getCardID());
				intent.putExtra("cardType", orderBean.getCardTypeID());
				intent.putExtra("cardName", orderBean.getCardName());
				intent.putExtra("payMoney",orderBean.getTotalPrice());
				startActivity(intent);
				finish();
			}
		});
		builder.setNegativeButton(R.string.view_order, orderDetail);
		builder.show();
	}

	/**
	 * 支付宝支付
	 * 
	 * @param orderID
	 */
	private void goAliPay(final String orderID) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("订单提交成功，是否立即支付?\n订单号:" + orderID);
		builder.setPositiveButton("去支付", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Products products = new Products();
				// Hotel name, total price and room type describe the payment passed to the
				// inherited pay method.
				products.setBody(orderBean.getHotelName());
				products.setPrice(String.valueOf(orderBean.getTotalPrice()));
				products.setSubject(orderBean.getRoomType());
				pay(products);
			}
		});
		builder.setNegativeButton(R.string.view_order, orderDetail);
		builder.show();
	}

	/**
	 * Built with the activity but reads orderBean only when clicked, so it sees the order id that
	 * handlerPay stored. It opens the order detail with id, mobile and hotel id, then closes this
	 * screen.
	 */
	DialogInterface.OnClickListener orderDetail = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent();
			intent.setClass(ConfirmOrderActivity.this,
					OrderManagerDetaileActivity.class);
			intent.putExtra("orderID", orderBean.getOrderId());
			intent.putExtra("mobile", orderBean.getMobile());
			intent.putExtra("hotelId", orderBean.getHotelID());
			startActivity(intent);
			finish();
		}
	};

	/**
	 * 查找控件
	 * */
	private void findViews() {
		sfTotalPrice = (TextView) findViewById(R.id.sfTotalPrice);
		sfPaymentPrice = (TextView) findViewById(R.id.sfPaymentPrice);
		sfPayWayValue = (TextView) findViewById(R.id.sfPayWayValue);
		cfHotelname = (TextView) findViewById(R.id.cfHotelname);
		cfHotelAddress = (TextView) findViewById(R.id.cfHotelAddress);
		sfHotelType = (TextView) findViewById(R.id.sfHotelType);
		sfInDay = (TextView) findViewById(R.id.sfInDay);
		sfLeaveDay = (TextView) findViewById(R.id.sfLeaveDay);
		calendarInDay = (TextView) findViewById(R.id.calendarInDay);
		calendarLeaveDay = (TextView) findViewById(R.id.calendarLeaveDay);
		sfInValue = (TextView) findViewById(R.id.sfInValue);
		sfLinkWayValue = (TextView) findViewById(R.id.sfLinkWayValue);
	}

	/**
	 * 为显示数据填Fields,显示
	 * */
	private void fillData() {
		// Pay ways "21" and "31" also show the payment amount, marked as due that night; every
		// other pay way hides that row.
		if ("21".equals(orderBean.getPayWay())
				|| "31".equals(orderBean.getPayWay())) {
			findViewById(R.id.sfPaymentLayout).setVisibility(View.VISIBLE);
			String payment = "<font color='#D45960'>" + orderBean.getPayment()
					+ "</font>(当晚)";
			sfPaymentPrice.setText(Html.fromHtml(payment));
		} else {
			findViewById(R.id.sfPaymentLayout).setVisibility(View.GONE);
		}
		// Amounts are wrapped in a font tag and rendered through Html.fromHtml to color the
		// number, so 298 shows as a colored "298" followed by 元.
		String totalPrice = "<font color='#D45960'>"
				+ orderBean.getTotalPrice() + "</font>元";
		sfTotalPrice.setText(Html.fromHtml(totalPrice));
		sfHotelType.setText(orderBean.getRoomTypeName());
		// Check-in and check-out dates come from PodinnDefault's stored values, not from the bean.
		sfInDay.setText(PodinnDefault.getInDay());
		sfLeaveDay.setText(PodinnDefault.getLeaveDay());
		sfInValue.setText(orderBean.getInName());
		sfLinkWayValue.setText(orderBean.getMobile());
		cfHotelname.setText(orderBean.getHotelName());
		cfHotelAddress.setText(orderBean.getHotelAddress());
		calendarInDay.setText(PodinnDefault.getInDayAndMonth());
		calendarLeaveDay.setText(PodinnDefault.getLeaveDayAndMonth());
		sfPayWayValue.setText(orderBean.getPayWayName());
	}

	private void getSaveOrder() {
		showLoadingDialog(null);
		SaveOrderRequest entryRequest = new SaveOrderRequest(this,
				orderBean.getPayWay());
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(entryRequest);
		serviceUtil.execute((Void) null);
	}

	private void getSave5Order() {
		showLoadingDialog(null);
		SaveOrder5Request entryRequest = new SaveOrder5Request(this, orderBean);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(entryRequest);
		serviceUtil.execute((Void) null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sfBack:
			if (isSucceed) {
				toHome();
			} else {
				finish();
			}
			break;
		case R.id.sfRight:
			// Logs the submit tap before the order is sent.
			labelEvent("确认订单", "提交");
			commitOrder();
			break;
		}
	}

	private void commitOrder() {
		// The isNight extra picks the request type; a missing extra counts as false.
		if (getIntent().getBooleanExtra("isNight", false)) {
			getSave5Order();
		} else {
			getSaveOrder();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back follows the same rule as the sfBack button: home after a successful order,
		// otherwise just close.
		if (isSucceed) {
			toHome();
		} else {
			finish();
		}
		// Returning true consumes back, so it leaves this screen only once.
		return true;
	}
}
