/*
 * Abstract base for the order-filling screens: it collects the guest name, mobile and payment way
 * into the ConfirOrderBean received as the "orderbean" extra, validates them and sends the booking
 * requests. Confirming runs checkOrder, then InitOrder or, for hourly rooms, InitZOrder;
 * onDataResult dispatches each server reply by its parser type, handing data to the subclass
 * through fillData and refresh or passing an order state to handlerPay. handlerPay treats any
 * reply beginning with "ok" in any case as success, keeps the rest as the order id, records
 * tracking events and opens the success screen. Subclasses must call setContentView with a layout
 * holding the userName, userPhone, myPayWay, userRoom and clear-button views.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.bean.OrderEntryBean;
import com.prilerex.podinn.parsers.InitOrderParser;
import com.prilerex.podinn.parsers.OrderEntryParser;
import com.prilerex.podinn.parsers.SaveOrder5Parser;
import com.prilerex.podinn.parsers.SaveOrderParser;
import com.prilerex.podinn.request.InitOrderRequest;
import com.prilerex.podinn.request.OrderEntryRequest;
import com.prilerex.podinn.request.SaveOrder5Request;
import com.prilerex.podinn.request.SaveOrderRequest;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.tools.TimeTools;
import com.prilerex.podinn.webservice.AESUtil;
import com.prilerex.podinn.webservice.WebServiceLogin;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yek.bi.Tracker;
import yek.bi.event.Goods;
import yek.bi.event.OrderOK;
import yek.bi.event.SelectBuyGoods;

/**
 * @描述 填写联系人方式的activity
 */
public abstract class OrderBaseActivity extends PodinnActivity implements
		View.OnClickListener {
	private EditText userName, userPhone;
	private ImageView clearUserName, clearUserPhone;
	/**
	 * True until InitOrder has once sent IN_NAME and LINK_MOBILE in place of an empty guest name.
	 */
	private boolean isFirst = true;
	OrderEntryParser entry;
	/**
	 * Makes commitOrder use SaveOrder5Request instead of SaveOrderRequest, and stops
	 * onActivityResult from recomputing the payment.
	 */
	boolean isNight = false;
	boolean isCommit = false;
	private boolean isSucceed = false; // 订单是否已经提交成功
	boolean isZHotel = false; // 是否为钟点房，默认为false
	/**
	 * Keys of the request map built by InitOrder and InitZOrder.
	 */
	public static final String ORDER_HOTEL_NAME = "hotelName";
	public static final String ORDER_HOTEL_ID = "HotelID";
	public static final String ORDER_IN_NAME = "InName";
	public static final String ORDER_LINK_MOBILE = "LinkMobile";
	public static final String ORDER_LINK_EMAIL = "LinkEmail";
	public static final String ORDER_ROOM_TYPE_NAME = "RoomTypeName";
	public static final String ORDER_ROOM_TYPE = "RoomType";

	/**
	 * checkOrder rejects this name and LINK_MOBILE just as it rejects empty input; onClick writes
	 * both back into orderBean after a failed check, and InitOrder sends them on its first call
	 * when no name is set.
	 */
	final static String IN_NAME = "测试";
	final static String LINK_MOBILE = "18600000000";
	public static final String LABLE = "订单填写";
	public static boolean isMoneyCard = false;
	/**
	 * Read from the intent in onCreate, so every other method assumes onCreate ran and the extra
	 * was present.
	 */
	ConfirOrderBean orderBean;
	TextView myPayWay, userRoom;// 支付方式和房间数的栏目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderBean = (ConfirOrderBean) getIntent().getExtras().getSerializable(
				"orderbean");
	}

	/**
	 * Subclasses set their layout through this override; findViews must run first because
	 * setDefault writes into the views it looks up.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		findViews();
		setDefault();
	}

	/**
	 * 设置默认的用户名和电话号码
	 */
	private void setDefault() {
		// Both values default to null when never saved, which leaves the fields empty.
		SharedPreferences sharedPreferences = getPodShared();
		String userNameStr = sharedPreferences.getString("userName", null);
		String userPhoneStr = sharedPreferences.getString("userPhone", null);
		userName.setText(userNameStr);
		userPhone.setText(userPhoneStr);
	}

	private void findViews() {
		userName = (EditText) findViewById(R.id.userName);
		userPhone = (EditText) findViewById(R.id.userPhone);
		myPayWay = (TextView) findViewById(R.id.myPayWay);
		userRoom = (TextView) findViewById(R.id.userRoom);
		clearUserPhone = (ImageView) findViewById(R.id.clearUserPhone);
		clearUserName = (ImageView) findViewById(R.id.clearUserName);
		userRoom.setOnClickListener(this);
		userName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// count is the number of characters this edit inserted, so the clear icon shows
				// after any insertion and hides after any pure deletion, whatever length remains.
				if (count == 0) {
					clearUserName.setVisibility(View.GONE);
				} else {
					clearUserName.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		userPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rule as the name field.
				if (count == 0) {
					clearUserPhone.setVisibility(View.GONE);
				} else {
					clearUserPhone.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header action button and the confirm button both submit the order.
		case R.id.action:
		case R.id.confirmOrder:
			// Only a non-blank phone is copied here; checkOrder copies both fields into the bean
			// again anyway.
			if (userPhone != null && userPhone.getText() != null
					&& !userPhone.getText().toString().equals("")) {
				orderBean.setMobile(userPhone.getText().toString().trim());

			}
			// On success the init request goes out and the flow continues in onDataResult.
			if (checkOrder(orderBean)) {
				labelEvent(LABLE, "确认");
				// 如果是钟点房的话走钟点房预定流程
				if (isZHotel) {
					InitZOrder();
				} else {
					InitOrder();
				}
				isCommit = true;
			} else {
				// After a failed check the bean's name and mobile are reset to IN_NAME and
				// LINK_MOBILE, the values checkOrder rejects.
				orderBean.setInName(IN_NAME);
				orderBean.setMobile(LINK_MOBILE);
			}
			break;
		case R.id.goLinkman: // 常用联系人
			countEvent("选择入住人");
			// Choosing a contact needs a signed-in user; otherwise the login screen opens with
			// request code 11, which onActivityResult here does not act on.
			if (LoginState.isLogin(this)) {
				Intent intent = new Intent(this, ChooseEnterPenpleActivity.class);
				// Passes the linkmanID saved from the previous pick, or null before any pick.
				intent.putExtra("linkmanID", linkmanID);
				startActivityForResult(intent, ChooseEnterPenpleActivity.ENTERPENPOLE_REQUEST);
			} else {
				Intent intent = new Intent(this, PodLoginActivity.class);
				startActivityForResult(intent, 11);
			}
			break;
		case R.id.payWayLayout: // 支付方式
			Intent intent = new Intent();
			intent.setClass(this, PayWayActivity.class);
			// The chosen payment comes back in onActivityResult under PAY_REQUEST.
			startActivityForResult(intent, PayWayActivity.PAY_REQUEST);
			break;
		case R.id.clearUserName:
			userName.setText("");
			break;
		case R.id.clearUserPhone:
			userPhone.setText("");
			break;
		}
	}

	private String linkmanID;

	/**
	 * Overwrites the bean with the raw field text, untrimmed, empty strings included.
	 */
	void setUserInfo() {
		orderBean.setInName(userName.getText().toString());
		orderBean.setMobile(userPhone.getText().toString());
	}

	/**
	 * 检查输入信息
	 * 
	 * @return
	 */
	boolean checkOrder(ConfirOrderBean orderBean) {
		// setUserInfo runs first, so validation always sees the current field text rather than
		// older bean values.
		setUserInfo();
		boolean isOk = false;
		// Checks run in order and stop at the first failure with one toast: missing name, missing
		// mobile, malformed mobile, missing payment way.
		if (TextUtils.isEmpty(orderBean.getInName())
				|| IN_NAME.equals(orderBean.getInName())) {
			Toast.makeText(this, "请添加联系人!", Toast.LENGTH_SHORT).show();
		} else {
			if (userPhone != null && userPhone.getText() != null
					&& !userPhone.getText().toString().equals("")) {
				// The trimmed phone goes into both the parameter and the field; they are the same
				// object when onClick passes this.orderBean.
				orderBean.setMobile(userPhone.getText().toString().trim());
				this.orderBean.setMobile(userPhone.getText().toString().trim());
			}
			// A mobile passes only with exactly 11 characters starting with 1, so 13912345678
			// passes while 139123 or 23912345678 fail.
			if (TextUtils.isEmpty(orderBean.getMobile())
					|| LINK_MOBILE.equals(orderBean.getMobile())) {
				Toast.makeText(this, "请添加联系方式!", Toast.LENGTH_SHORT).show();
			} else if (!orderBean.getMobile().startsWith("1")
					|| orderBean.getMobile().length() != 11) {
				Toast.makeText(this, "请填写正确的联系方式!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(orderBean.getPayWay())) {
				Toast.makeText(this, "请选择支付方式!", Toast.LENGTH_SHORT).show();
			} else {
				isOk = true;
			}
		}
		return isOk;

	}

	@Override
	public void onDataResult(Object object) {
		// Init replies are matched by toString, and here only an upper-case "OK" prefix counts,
		// while handlerPay accepts any case.
		if (object instanceof InitOrderParser) {
			if (object.toString().startsWith("OK")) {
				// Hourly bookings complete at the init step; other bookings hand over to the
				// subclass's refresh.
				if (isZHotel) {
					handlerPay(object.toString());
				} else {
					refresh();
				}
			} else {
				dismissLoadingDialog();
				Toast.makeText(this, object.toString(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if (object instanceof OrderEntryParser) {
				dismissLoadingDialog();
				entry = (OrderEntryParser) object;
				fillData(entry.getEntryBean());
			} else if (object instanceof SaveOrderParser) {
				// The state is lowercased, but the ok test and prefix strip in handlerPay ignore
				// case, so "OK1234" still yields order id "1234".
				String currentNews = ((SaveOrderParser) object).getOrderState()
						.toLowerCase();
				handlerPay(currentNews);
			} else if (object instanceof SaveOrder5Parser) {
				handlerPay(object.toString());
			} else {
				// Any other result only closes the loading dialog.
				dismissLoadingDialog();
			}
		}

	}

	/**
	 * 进入订单成功页面
	 */
	private void goSuccess() {
		// The zHotel extra is set only for hourly rooms, so its absence means false.
		Intent it = new Intent(this, BookSussessActivity.class);
		it.putExtra("confirm", orderBean);
		if (isZHotel) {
			it.putExtra("zHotel", isZHotel);
		}
		this.startActivity(it);
		// Finishing removes the order form from the back stack.
		this.finish();
	}

	/**
	 * Opens the detail page of the saved order using the order id stored by handlerPay, then
	 * closes this form.
	 */
	DialogInterface.OnClickListener orderDetail = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent it = new Intent();
			it.setClass(OrderBaseActivity.this, OrderManagerDetaileActivity.class);
			it.putExtra("orderID", orderBean.getOrderId());
			it.putExtra("mobile", orderBean.getMobile());
			it.putExtra("hotelId", orderBean.getHotelID());
			startActivity(it);
			OrderBaseActivity.this.finish();
		}
	};

	/**
	 * 提交订单
	 */
	void commitOrder() {
		// The choice between the two save requests is made only when the user presses Ensure.
		AlertDialog.Builder dialog = new AlertDialog.Builder(OrderBaseActivity.this);
		dialog.setMessage("您确认提交订单吗?");
		dialog.setPositiveButton(R.string.Ensure,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isNight) {
							getSave5Order();
						} else {
							getSaveOrder();
						}
					}
				});
		dialog.setNegativeButton(R.string.Cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes any loading dialog; nothing is saved.
						dismissLoadingDialog();
					}
				});
		dialog.show();
	}

	// 获取订单录入信息
	void GetOrderEntry(int entryType, String memberCode) {
		// The loading dialog shown here is closed in onDataResult when the OrderEntryParser
		// arrives.
		showLoadingDialog(null);
		// The member code is encrypted with the session security key before it goes into the request.
		memberCode = AESUtil.encrypt(memberCode, WebServiceLogin.getSecurityKey());
		OrderEntryRequest orderEntryRequest = new OrderEntryRequest(OrderBaseActivity.this,
				entryType, memberCode);
		// The shared WebServiceUtil instance receives the request just before execute, so the two
		// calls must stay in this order.
		WebServiceUtil workService = WebServiceUtil.getInstance();
		workService.setRequest(orderEntryRequest);
		workService.execute(new Void[] { null });
	}

	// 初始化订单
	void InitOrder() {
		showLoadingDialog(null);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", "9828");
		map.put("InDate", PodinnDefault.getInTime());
		map.put("InDate2", PodinnDefault.getLeaveTime());
		// Room count is sent as the text shown in userRoom.
		map.put("RoomCount", userRoom.getText().toString());
		map.put(ORDER_HOTEL_ID, orderBean.getHotelID());
		map.put(ORDER_HOTEL_NAME, orderBean.getHotelName());
		map.put(ORDER_ROOM_TYPE, orderBean.getRoomType());
		map.put(ORDER_ROOM_TYPE_NAME,orderBean.getRoomTypeName());
		map.put(ORDER_LINK_EMAIL, "");
		// Only the very first init with an empty name sends IN_NAME and LINK_MOBILE; isFirst is
		// cleared then, so later calls send the bean's values even if still empty.
		if (isFirst && TextUtils.isEmpty(orderBean.getInName())) {
			isFirst = false;
			map.put(ORDER_LINK_MOBILE, LINK_MOBILE);
			map.put(ORDER_IN_NAME, IN_NAME);
		} else {
			map.put(ORDER_LINK_MOBILE, orderBean.getMobile());
			map.put(ORDER_IN_NAME, orderBean.getInName());
		}
		// Replies for both kinds of init arrive as InitOrderParser and are told apart in
		// onDataResult by the same isZHotel flag.
		InitOrderRequest orderRequest = new InitOrderRequest(OrderBaseActivity.this,
				isZHotel);
		orderRequest.setMap(map);
		WebServiceUtil workService = WebServiceUtil.getInstance();
		workService.setRequest(orderRequest);
		workService.execute(new Void[] { null });
	}

	// 初始化钟点房订单
	void InitZOrder() {
		showLoadingDialog(null);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", "9828");
		new TimeTools(this);
		// Hourly rooms send today's date and no leave date.
		map.put("InDate", TimeTools.getNowDate());
		// Left empty as SaveOrder5 does: the server books under the member signed in on the session.
		map.put("memID", "");
		// The arrival hour is cut from the selected slot: text before "---", then before ":", so a
		// slot "14:00---18:00" gives "14".
		map.put("arrivalTime", BookHotelActivity.bookHoursTime[BookHotelActivity.selectPositon].split("\\---")[0].split("\\:")[0]);
		map.put(ORDER_HOTEL_ID, orderBean.getHotelID());
		map.put(ORDER_HOTEL_NAME, orderBean.getHotelName());
		map.put(ORDER_ROOM_TYPE, orderBean.getRoomType());
		map.put(ORDER_ROOM_TYPE_NAME,orderBean.getRoomTypeName());
		map.put(ORDER_LINK_EMAIL, "");
		// Unlike InitOrder, contact values come straight from the fields, untrimmed.
		map.put(ORDER_LINK_MOBILE, userPhone.getText().toString());
		map.put(ORDER_IN_NAME, userName.getText().toString());
		InitOrderRequest orderRequest = new InitOrderRequest(OrderBaseActivity.this,
				isZHotel);
		orderRequest.setMap(map);
		WebServiceUtil workService = WebServiceUtil.getInstance();
		workService.setRequest(orderRequest);
		workService.execute(new Void[] { null });
	}

	// 获取支付金额
	int getFFPayMoney(OrderEntryBean entryBean) {
		int FFPayMoney = 0;
		try {
			// Payment ways "21" and "31" charge the first night minus vouchers, others the total
			// minus vouchers; first night 199.5 with voucher 50 gives 149 after the int cast
			// truncates.
			if ("21".equals(orderBean.getPayWay())
					|| "31".equals(orderBean.getPayWay()))// 支付金额=第一天房价-代金券
				FFPayMoney = (int) (Float.valueOf(entryBean.getFirstNightFee()) - Float
						.valueOf(entryBean.getVoucherMoney()));
			else
				FFPayMoney = (int) (Float.valueOf(entryBean.getTotalFee()) - Float
						.valueOf(entryBean.getVoucherMoney()));
		} catch (Exception e) {
			// A missing or non-numeric fee leaves the payment at 0.
			e.printStackTrace();
		}
		// Vouchers larger than the fee clamp to 0, so total 300 with voucher 350 gives 0, not -50.
		if (FFPayMoney < 0) {
			FFPayMoney = 0;
		}
		return FFPayMoney;
	}

	// 子类实现
	abstract void fillData(OrderEntryBean data);

	// 不同的子类刷新显示不同
	public void refresh() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付方式
		if (requestCode == PayWayActivity.PAY_REQUEST && resultCode == PayWayActivity.PAY_RESULT) {
			orderBean.setPayWay(data.getStringExtra("payWay"));
			orderBean.setPayWayName(data.getStringExtra("payWayName"));
			myPayWay.setText(orderBean.getPayWayName());
			// The payment is recomputed only once entry data has arrived and not for night orders,
			// since getFFPayMoney reads the entry's fee fields.
			if (entry != null && !isNight) {
				orderBean.setPayment(getFFPayMoney(entry.getEntryBean()));
			}
		} else if (requestCode == ChooseEnterPenpleActivity.ENTERPENPOLE_REQUEST && resultCode == ChooseEnterPenpleActivity.ENTERPENPOLE_RESULT) {
			// Keeps the contact id for the next picker launch and fills both fields; the mobile
			// also goes straight into the bean.
			linkmanID = data.getStringExtra("linkmanID");
			userName.setText(data.getStringExtra("userName"));
			userPhone.setText(data.getStringExtra("mobile"));
			orderBean.setMobile(data.getStringExtra("mobile"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// After a saved order, back leads to the home screen instead of the previous step;
			// super still runs after either branch.
			if (isSucceed) {
				toHome();
			} else {
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 处理支付情况
	 * 
	 * @param currentNews
	 */
	private void handlerPay(String currentNews) {
		dismissLoadingDialog();
		// On failure the server text is shown unchanged in a dialog.
		if (this.whetherOK(currentNews)) {
			// Only the first ok is stripped, so "OK7788ok" becomes "7788ok".
			String orderID = currentNews.replaceFirst("[oO][kK]", "");
			orderBI(orderID);
			// Set before goSuccess so back handling treats the order as saved.
			isSucceed = true;
			orderBean.setOrderId(orderID);
			this.goSuccess();
		} else {
			simpleDialog_(currentNews);
		}
	}

	/**
	 * 判断返回的订单状态是否正确，以OK开头则订单提交正确否则错误
	 * 
	 * @param str
	 * @return
	 */
	private boolean whetherOK(String str) {
		// lookingAt anchors at the start but not the end, so any text beginning with ok in any
		// case passes: "Ok12" matches, "not ok" does not.
		Pattern pattern = Pattern.compile("[oO][kK].*");
		Matcher matcher = pattern.matcher(str);
		return matcher.lookingAt();
	}

	/**
	 * 订单统计
	 */
	private void orderBI(String orderId) {
		// The room count parsed from the userRoom label is used for both tracking events.
		Integer count = Integer.valueOf(userRoom.getText().toString());
		SelectBuyGoods buyGoods = new SelectBuyGoods();
		buyGoods.setSelectType(2);
		buyGoods.setGoodsName(orderBean.getHotelName());
		buyGoods.setGoodsID(orderBean.getHotelID());
		buyGoods.setNumber(count);
		buyGoods.setSKU(orderBean.getHotelID());
		Tracker.onEvent(buyGoods);

		OrderOK orderOK = new OrderOK();
		orderOK.setAddress(orderBean.getHotelAddress());
		orderOK.setOrderNO(orderId);
		orderOK.setPayment(orderBean.getPayWayName());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Order time is the device clock when tracking runs.
		String date = sdf.format(System.currentTimeMillis());
		orderOK.setOrderTime(date);
		orderOK.setOrderAmount(String.valueOf(orderBean.getTotalPrice()));
		orderOK.setDelivery(orderBean.getRoomTypeName());

		Goods goods = new Goods();
		goods.setName(orderBean.getHotelName());
		goods.setPrice(String.valueOf(orderBean.getTotalPrice()));
		goods.setNumber(count);
		goods.setSKU(orderBean.getHotelID());
		orderOK.addGoods(goods);
		Tracker.onEvent(orderOK);
	}

	/**
	 * 提交 订单
	 */
	private void getSaveOrder() {
		showLoadingDialog(null);
		// The plain save sends only the payment way; the night variant in getSave5Order sends the
		// whole bean.
		SaveOrderRequest saveOrderRequest = new SaveOrderRequest(OrderBaseActivity.this,
				orderBean.getPayWay());
		WebServiceUtil workService = WebServiceUtil.getInstance();
		workService.setRequest(saveOrderRequest);
		workService.execute(new Void[] { null });
	}

	private void getSave5Order() {
		showLoadingDialog(null);
		SaveOrder5Request saveOrder5Request = new SaveOrder5Request(
				OrderBaseActivity.this, orderBean);
		WebServiceUtil workService = WebServiceUtil.getInstance();
		workService.setRequest(saveOrder5Request);
		workService.execute(new Void[] { null });
	}

	private void toHome() {
		Intent intent = new Intent(this, PodHomeActivity.class);
		// CLEAR_TOP with SINGLE_TOP returns to an existing home instance and drops the activities
		// above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
}
