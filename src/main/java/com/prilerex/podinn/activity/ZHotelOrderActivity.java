/*
 * Order form for an hourly-room (钟点房) booking, built on OrderBaseActivity, which supplies
 * orderBean, entry, userRoom, myPayWay and the fetch and commit helpers. Payment is fixed to
 * in-store (pay way "0"), and the pay-way row takes no clicks. Member card, coupon and privilege
 * voucher are picked in child activities, and onActivityResult stores the choice. A card pick
 * refetches the order entry, and fillData then redraws names, prices and totals. The hour slot is
 * read from and written to BookHotelActivity's static bookHoursTime and selectPositon.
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
import com.prilerex.podinn.parsers.SetSelfPriceParser;
import com.prilerex.podinn.parsers.SetVoucherParser;

public class ZHotelOrderActivity extends OrderBaseActivity {
	private TextView orderHotelTitle;// 酒店名称
	private TextView orderRoomType;// 房型
	private TextView userName;// 联系人
	private TextView userPhone;// 手机
	private TextView orderMemberType;// 会员类型
	private TextView dayTimes;// 钟点房时段
	private TextView favorablePrice, totalPrice;// 优惠价格,合计

	private FrameLayout couponLayout, privilegeLayout, payWayLayout;

	private TextView myCoupons, myPrivilege;
	private String memberCode = null;
	private String couponsCode = null;
	private String privilegeCode = null;
	private String voucherType;
	private String selfPriceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhotel_order);

		findViews();
		InitHeadViews();

		isZHotel = true;

		int total = orderBean.getTotalPrice();
		// Shows the total already held in orderBean until fillData replaces it with the fee minus
		// the voucher amount.
		String fullFee = "合计<font color='#CF454D'> " + total + "</font> 元";
		totalPrice.setText(Html.fromHtml(fullFee));

		// A null listener makes the pay-way row ignore taps, which fits the fixed in-store payment
		// set just below.
		payWayLayout.setOnClickListener(null);
		orderBean.setPayWay("0");
		orderBean.setPayWayName("门店支付");
		myPayWay.setText("门店支付");

		// Guards against a null or empty name, so the layout's text is not overwritten with a
		// blank.
		if (null != orderBean.getHotelName() && !orderBean.getHotelName().equals("")) {
			orderHotelTitle.setText(orderBean.getHotelName());
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the ids it knows first, such as the header's "提交" action. This
		// switch adds this screen's rows.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.orderMemberLayout:
			countEvent("选择会员类型");
			// With no pay way, the card list opens directly. Otherwise a dialog confirms first,
			// because a new card resets the pay way. onCreate sets the pay way to "0", so the
			// dialog normally appears.
			if (TextUtils.isEmpty(orderBean.getPayWay())) {
				toMember();
			} else {
				changeMeberCard();
			}
			break;
		case R.id.couponLayout:
			countEvent("我的选择优惠券/现金券");
			Intent couponsIntent = new Intent(this, ChooseVoucherActivity.class);
			couponsIntent.putExtra("couponsCode", couponsCode);
			startActivityForResult(couponsIntent, ChooseVoucherActivity.VOUCHER_REQUEST);
			break;
		case R.id.privilegeLayout:
			// Only a room count of exactly "1" opens the privilege picker. For example, "2" shows
			// the toast and stops.
			if (!"1".equals(userRoom.getText().toString())) {
				Toast.makeText(this, "使用特权券只能选一间房!", Toast.LENGTH_SHORT).show();
				break;
			}
			countEvent("我的特权券");
			Intent privilegeIntent = new Intent(this, ChooseSpecivoucherActivity.class);
			privilegeIntent.putExtra("privilegeCode", privilegeCode);
			startActivityForResult(privilegeIntent, ChooseSpecivoucherActivity.VOUCHERSEPIC_REQUEST);
			break;
		default:
			break;
		}
	}

	private void toMember() {

		Intent intent = new Intent();
		intent.putExtra("code", memberCode);
		intent.setClass(ZHotelOrderActivity.this, OrderCardsActivity.class);
		startActivityForResult(intent, OrderCardsActivity.CARD_REQUEST);
	}

	private void changeMeberCard() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ZHotelOrderActivity.this);
		builder.setMessage("会员卡替换后需要重新选择支付方式");

		builder.setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				toMember();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	@Override
	public void onDataResult(Object result) {
		super.onDataResult(result);
		// Both voucher and self-price replies lead to the same step: commit a pending order or
		// reload the entry.
		if (result instanceof SetVoucherParser) {
			refreshMemberCard();
		} else if (result instanceof SetSelfPriceParser) {
			refreshMemberCard();
		}
	}

	private void refreshMemberCard() {
		// isCommit marks a submit that waited on this reply. It is cleared after commitOrder, so
		// the next reply refetches instead. The fetch uses mode 1 with the member code, or mode 0
		// without one.
		if (isCommit) {
			commitOrder();
			isCommit = false;
		} else {
			if (!TextUtils.isEmpty(memberCode)) {
				GetOrderEntry(1, memberCode);
			} else {
				GetOrderEntry(0, null);
			}
		}
	}

	private void findViews() {
		orderHotelTitle = (TextView) findViewById(R.id.orderHotelTitle);
		orderRoomType = (TextView) findViewById(R.id.orderRoomType);
		favorablePrice = (TextView) findViewById(R.id.favorablePrice);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		userName = (TextView) findViewById(R.id.userName);
		userPhone = (TextView) findViewById(R.id.userPhone);
		orderMemberType = (TextView) findViewById(R.id.orderMemberType);

		couponLayout = (FrameLayout) findViewById(R.id.couponLayout);
		privilegeLayout = (FrameLayout) findViewById(R.id.privilegeLayout);
		payWayLayout = (FrameLayout) findViewById(R.id.payWayLayout);

		myCoupons = (TextView) findViewById(R.id.myCoupons);
		myPrivilege = (TextView) findViewById(R.id.myPrivilege);

		dayTimes = (TextView) findViewById(R.id.hourTimes);
		// selectPositon must be a valid index here, because -1 would throw on this array read.
		dayTimes.setText(BookHotelActivity.bookHoursTime[BookHotelActivity.selectPositon]);
		dayTimes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				labelEvent(LABLE, "钟点房选择时段");
				AlertDialog.Builder adb = new AlertDialog.Builder(ZHotelOrderActivity.this);
				adb.setTitle("钟点房时段选择");
				adb.setSingleChoiceItems(BookHotelActivity.bookHoursTime, BookHotelActivity.selectPositon, new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A tap stores the index in the shared static right away. The label
						// changes only when the confirm button is pressed.
						BookHotelActivity.selectPositon = which;
					}
				});
				adb.setPositiveButton(getString(R.string.podfind_sure), new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if (BookHotelActivity.selectPositon != -1) {
							dayTimes.setText(BookHotelActivity.bookHoursTime[BookHotelActivity.selectPositon]);

						}
					}
				});
				adb.setNegativeButton(getString(R.string.Cancel), new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				adb.show();
			}
		});
	}

	@Override
	void fillData(OrderEntryBean orderE) {
		try {
			// Only the rows the entry offers are shown. The pay-way row takes the bottom
			// background, and a privilege row shown alone takes the top one.
			if (entry.isMatcherFind()) {
				if (entry.isHasPrivilege() && entry.isHasCoupon()) {
					couponLayout.setVisibility(View.VISIBLE);
					privilegeLayout.setVisibility(View.VISIBLE);
					payWayLayout.setBackgroundResource(R.drawable.order_table_b);
				} else if (entry.isHasPrivilege()) {
					privilegeLayout.setVisibility(View.VISIBLE);
					privilegeLayout.setBackgroundResource(R.drawable.order_table_t);
					payWayLayout.setBackgroundResource(R.drawable.order_table_b);
				} else if (entry.isHasCoupon()) {
					couponLayout.setVisibility(View.VISIBLE);
					payWayLayout.setBackgroundResource(R.drawable.order_table_b);
				}
			}

			// 基本信息
			orderHotelTitle.setText(orderE.getHotelName());
			String htmlRoom = orderE.getRoomTypeName() + "<font color='#CF454D'> " + userRoom.getText().toString() + "</font> 间";
			orderRoomType.setText(Html.fromHtml(htmlRoom));
			// 测试用户不显示联系人信息
			if (!IN_NAME.equals(orderE.getInName()) && !LINK_MOBILE.equals(orderE.getLinkMobile())) {
				userPhone.setText(orderE.getLinkMobile());// 手机
				userName.setText(orderE.getInName());// 姓名
			}
			String voucher = "优惠<font color='#CF454D'> " + orderE.getVoucherMoney() + " </font>元";
			favorablePrice.setText(Html.fromHtml(voucher));
			orderMemberType.setText(orderE.getCardTypeName());// 会员类型

			// Payable amount: fee minus voucher, truncated to an int. For example, "158.5" - "20"
			// = 138.5, which becomes 138. A non-numeric string throws NumberFormatException,
			// caught below.
			int total = (int) (Float.valueOf(orderE.getTotalFee()) - Float.valueOf(orderE.getVoucherMoney()));// 应付
			String fullFee = "合计<font color='#CF454D'> " + total + "</font> 元";
			totalPrice.setText(Html.fromHtml(fullFee));

			// 订单信息
			orderBean.setHotelName(orderE.getHotelName());
			orderBean.setInName(orderE.getInName());
			orderBean.setMobile(orderE.getLinkMobile());
			orderBean.setRoomType(orderE.getRoomType());
			orderBean.setRoomTypeName(orderE.getRoomTypeName());
			orderBean.setCardName(orderE.getCardTypeName());
			orderBean.setCardTypeID(orderE.getCardTypeID());
			orderBean.setCardID(orderE.getCardNo());
			// A card-type flag of "1" marks a money card, and any other value, null included, does
			// not.
			if ("1".equals(orderE.getCardTypeIsMoney())) {
				isMoneyCard = true;
			} else {
				isMoneyCard = false;
			}
			orderBean.setTotalPrice(total);
			orderBean.setPayment(getFFPayMoney(orderE));
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked card is stored with its name, type and number. The pay way goes back to "0" and
		// its label is reset, then the entry is refetched with that card code.
		if (requestCode == OrderCardsActivity.CARD_REQUEST && resultCode == OrderCardsActivity.CARD_RESULT) {
			memberCode = data.getStringExtra("code");
			orderBean.setPayWay("0");
			orderBean.setCardName(data.getStringExtra("cardName"));
			orderBean.setCardTypeID(data.getStringExtra("typeID"));
			orderBean.setCardID(data.getStringExtra("mc_no"));
			myPayWay.setText(R.string.order_pay_way);// 重置支付方式
			GetOrderEntry(1, data.getStringExtra("code"));
		} else if (requestCode == ChooseVoucherActivity.VOUCHER_REQUEST && resultCode == ChooseVoucherActivity.VOUCHER_RESULT) {
			couponsCode = data.getStringExtra("voucherNo");
			voucherType = data.getStringExtra("voucherType");
			String vouchText = data.getStringExtra("vouch");
			// The picker's text is shown when either the text or the code is non-empty. Otherwise
			// the label goes back to its default.
			if (!TextUtils.isEmpty(vouchText) || !TextUtils.isEmpty(couponsCode)) {
				myCoupons.setText(vouchText);
			} else {
				myCoupons.setText(R.string.my_conpon_prilege);
			}
			// A coupon and a privilege voucher cannot both be held: picking a coupon clears any
			// privilege code and its label.
			if (!TextUtils.isEmpty(couponsCode) && !TextUtils.isEmpty(privilegeCode)) {
				myPrivilege.setText(R.string.order_privilege_text);
				privilegeCode = null;
				Toast.makeText(this, "替换掉特权券!", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == ChooseSpecivoucherActivity.VOUCHERSEPIC_REQUEST && resultCode == ChooseSpecivoucherActivity.VOUCHERSEPIC_RESULT) {
			privilegeCode = data.getStringExtra("vouchersepicNo");
			selfPriceType = data.getStringExtra("vouchersepicType");
			String vouchsepic = data.getStringExtra("vouchsepic");
			if (!TextUtils.isEmpty(vouchsepic) || !TextUtils.isEmpty(privilegeCode)) {
				myPrivilege.setText(vouchsepic);
			} else {
				myPrivilege.setText(R.string.order_privilege_text);
			}
			// The same rule in reverse: picking a privilege voucher clears the coupon code and its
			// label.
			if (!TextUtils.isEmpty(couponsCode) && !TextUtils.isEmpty(privilegeCode)) {
				myCoupons.setText(R.string.my_conpon_prilege);
				couponsCode = null;
				Toast.makeText(this, "替换掉优惠券!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void refresh() {
		refreshMemberCard();
	}

	private void InitHeadViews() {
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("订单填写");
		TextView action = (TextView) findViewById(R.id.action);
		action.setText("提交");
		// The "提交" action is routed through this activity's onClick, which passes it to the base
		// class first.
		action.setOnClickListener(this);
	}
}
