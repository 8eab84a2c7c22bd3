/*
 * Shows a newly placed hotel order, loaded from the server by order id, and lets the user pay for
 * it or add it to Alipay as a pass. Every server call goes through the WebServiceUtil singleton.
 * Each reply comes back to onDataResult, which picks a branch by the parser type it receives. The
 * pay button either starts a pre-payment check, which then leads to an Alipay payment-number
 * request or to the card screen, or goes straight to the card screen. The pass button fetches the
 * hotel phone and then the route plans before building the pass. Fields filled from the first
 * order-detail reply (orderId, total, deposit, dates, mobile) are reused by the later branches.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.alipass.sdk.enums.PassType;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.BaseModel;
import com.alipay.alipassdemo.core.service.GenerateAlipassService;
import com.alipay.alipassdemo.core.service.JumpToAlipayService;
import com.prilerex.podinn.R;
import com.prilerex.podinn.alipay.AliPayHelper;
import com.prilerex.podinn.alipay.Products;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.bean.OrderEntryBean;
import com.prilerex.podinn.bean.OrderManagerDetaileBean;
import com.prilerex.podinn.bean.RouteBean;
import com.prilerex.podinn.parsers.GetHotelRoutesPlanParser;
import com.prilerex.podinn.parsers.HotelDetailParser;
import com.prilerex.podinn.parsers.InitOrderDetaileByOrderParser;
import com.prilerex.podinn.parsers.OrderEntryParser;
import com.prilerex.podinn.parsers.OrderManagerDetaileParser;
import com.prilerex.podinn.request.GetHotelRoutesPlanRequest;
import com.prilerex.podinn.request.GetOrderEntryRequest;
import com.prilerex.podinn.request.HotelDetailRequest;
import com.prilerex.podinn.request.InitOrderDetaileByOrderRequest;
import com.prilerex.podinn.request.OrderManagerDetaileRequest;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.TimeTools;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 预订成功界面
 */
public class BookSussessActivity extends AliPayHelper implements
		View.OnClickListener {

	/**
	 * The views below are looked up once in initpage and filled from the first order-detail row in
	 * onDataResult.
	 */
	private Button back;
	private TextView txttotelprice;
	private TextView txtordernum;
	private TextView txtbookprice;
	private TextView txtneedprice;
	private TextView txtpaymethod;
	private TextView txthotelname;
	private TextView txtsepichotel;
	private TextView txtsepichotelnum;
	private TextView bookTimeFrontDay;
	private TextView calendarFront;
	private TextView bookTimeBehindDay;
	private TextView calendarBehind;
	private TextView txtcustom;
	private TextView txtmethod;
	private TextView txtaddressname;
	private RelativeLayout reybookprice;
	/**
	 * Replaced on every onDataResult call; of the server's rows, only index 0 is read.
	 */
	private ArrayList<OrderManagerDetaileBean> OrderManagerDetailelist;
	private Button btnpayfor;
	/**
	 * Order handed in under the "confirm" extra; onCreate dereferences it at once, so the starting
	 * intent must carry it.
	 */
	private ConfirOrderBean orderBean;

	/**
	 * Starts as the confirmed order's mobile and is overwritten by the mobile in the detail reply;
	 * later requests send whichever value is current.
	 */
	private String mobile = "";

	/**
	 * Id from the incoming order, sent with the detail and pre-payment requests; orderId below
	 * instead holds the room order id returned by the server.
	 */
	private String orderID = "";

	private Button btnaddtoalipay;

	/**
	 * Payment mode code from the detail reply; getFFPayMoney picks its formula by this value.
	 */
	String paymentCode;
	/** 预支定金 */
	private String DispoteMoney = "";

	/** 总价 */
	private int totals = 0;
	/**
	 * Raw total-price text, kept unrounded for the pass bean, while totals holds the truncated
	 * integer shown on screen.
	 */
	private String total = "";

	/** 订单号 */
	private String orderId = "";
	/** 付款方式 */
	private String payMethod = "";
	/** 入住日期 */
	private String check_indata = "";
	private String check_outdata = "";

	/** 预支定金 */
	private int bookprices = 0;
	/**
	 * Sent with the hotel-detail and route-plan requests, and passed on when the user books again.
	 */
	private String hotelId = "";

	/**
	 * Its visibility also serves as the hourly-room flag when the pass dates are built.
	 */
	private TextView zhotelHint;

	private RelativeLayout zhotelTimeHintRL;
	private TextView zhotelTimeHintTime;

	/**
	 * 酒店电话
	 */
	private String hotelPhone = "";

	/** 入住 日 */
	private String inday = "";
	/** 离店 日 */
	private String outday = "";
	/** 入住星期数 */
	private String enterweek = "";
	/** 离店星期数 */
	private String leaverweek = "";

	/** 支付方式 */
	String payWay;
	/** 生成支付订单ID */
	String NC_CODE = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booksuccess);
		initpage();
		// orderBean has to be read before requestorderdetaile, which sends the mobile and orderID
		// taken from it.
		orderBean = (ConfirOrderBean) this.getIntent().getSerializableExtra(
				"confirm");
		hotelId = orderBean.getHotelID();
		this.mobile = orderBean.getMobile();
		orderID = orderBean.getOrderId();
		if (this.getIntent() != null) {
			if (this.getIntent().getBooleanExtra("zHotel", false)) {
				zhotelHint.setVisibility(View.VISIBLE);
				zhotelTimeHintRL.setVisibility(View.VISIBLE);
				// Shows the hourly slot chosen on the booking screen, read from
				// BookHotelActivity's static array at its static selected index; the pass branch
				// reads the same entry again.
				zhotelTimeHintTime
						.setText(BookHotelActivity.bookHoursTime[BookHotelActivity.selectPositon]);
			}
		}
		// Its reply is handled in the OrderManagerDetaileParser branch of onDataResult.
		requestorderdetaile();
	}

	/**
	 * 按订单号查询订单详细
	 */
	private void requestorderdetaile() {
		// Each request follows the same order: set the request on the shared instance, then
		// execute; the reply is dispatched in onDataResult.
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog("正在加载，请稍等...");
		serviceUtil.setRequest(new OrderManagerDetaileRequest(this, mobile,
				orderID));
		serviceUtil.execute(new Void[] { null });
	}

	/**
	 * 请求酒店电话
	 */
	private void requestHotelPhone() {
		showLoadingDialog("正在加载，请稍等...");
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		// The reply lands in the HotelDetailParser branch, which goes on to request route plans.
		HotelDetailRequest request = new HotelDetailRequest(this, hotelId);
		weUtil.setRequest(request);
		weUtil.execute(new Void[] { null });
	}

	@Override
	protected void onResume() {
		super.onResume();
		NavBar.setNavBar(4, BookSussessActivity.this);

	}

	/**
	 * 初始化
	 */
	private void initpage() {

		back = (Button) findViewById(R.id.back);
		btnpayfor = (Button) findViewById(R.id.btnpayfor);
		btnaddtoalipay = (Button) findViewById(R.id.addtoalipay);
		txttotelprice = (TextView) findViewById(R.id.txttotelprice);
		txtordernum = (TextView) findViewById(R.id.txtordernum);
		txtbookprice = (TextView) findViewById(R.id.txtbookprice);
		txtneedprice = (TextView) findViewById(R.id.txtneedprice);
		txtpaymethod = (TextView) findViewById(R.id.txtpaymethod);
		txthotelname = (TextView) findViewById(R.id.txthotelname);
		txtsepichotel = (TextView) findViewById(R.id.txtsepichotel);
		txtsepichotelnum = (TextView) findViewById(R.id.txtsepichotelnum);
		bookTimeFrontDay = (TextView) findViewById(R.id.bookTimeFrontDay);
		calendarFront = (TextView) findViewById(R.id.calendarFront);
		bookTimeBehindDay = (TextView) findViewById(R.id.bookTimeBehindDay);
		calendarBehind = (TextView) findViewById(R.id.calendarBehind);
		txtcustom = (TextView) findViewById(R.id.txtcustom);
		txtmethod = (TextView) findViewById(R.id.txtmethod);
		reybookprice = (RelativeLayout) findViewById(R.id.reybookprice);
		txtaddressname = (TextView) findViewById(R.id.txtaddressname);
		zhotelHint = (TextView) findViewById(R.id.zhotelHint);
		zhotelTimeHintRL = (RelativeLayout) findViewById(R.id.zhotelTimeHint);
		zhotelTimeHintTime = (TextView) findViewById(R.id.zhotelTimeHintTime);
		// Hidden by default; onCreate shows it only when the "zHotel" extra is true.
		zhotelTimeHintRL.setVisibility(View.GONE);

		back.setOnClickListener(this);
		btnpayfor.setOnClickListener(this);
		btnaddtoalipay.setOnClickListener(this);

	}

	/**
	 * 请求订单支付详情
	 */
	private void requestInitOrderDetaileByOrder() {
		// The reply's text is tested with whetherOK in the InitOrderDetaileByOrderParser branch.
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		serviceUtil.setRequest(new InitOrderDetaileByOrderRequest(this, mobile,
				orderID));
		serviceUtil.execute(new Void[] { null });

	}

	@Override
	public void onDataResult(Object object) {
		// Runs for every reply type, so each branch starts with the loading dialog closed.
		dismissLoadingDialog();
		OrderManagerDetailelist = new ArrayList<OrderManagerDetaileBean>();
		if (object instanceof OrderManagerDetaileParser) {
			OrderManagerDetaileParser parser = (OrderManagerDetaileParser) object;
			OrderManagerDetailelist = parser.getOrderManagerDetailelist();
			// Only null is checked here; the code below always reads index 0.
			if (OrderManagerDetailelist != null) {
				orderId = OrderManagerDetailelist.get(0).getRoom_order_id();
				txtordernum.setText(orderId);
				paymentCode = parser.getOrderManagerDetailelist().get(0)
						.getPayment_mode_id_code();
				total = OrderManagerDetailelist.get(0).getTotal_price()
						.toString();
				// Parsing as float and then casting truncates toward zero, so "268.50" shows as
				// 268; text that is not a number throws NumberFormatException.
				totals = (int) Float.parseFloat(total);
				txttotelprice.setText(totals + "");
				DispoteMoney = OrderManagerDetailelist.get(0).getDeposit();
				// The deposit is truncated the same way, e.g. "100.90" becomes 100.
				bookprices = (int) Float.parseFloat(DispoteMoney);
				// 本次预支费用
				txtbookprice.setText(bookprices + "");
				// Amount left to pay at the hotel, from the truncated values: a total of 268.5 and
				// a deposit of 100.9 give 268 - 100 = 168.
				int needpric = totals - bookprices;

				// 到店付款
				txtneedprice.setText(needpric + "");
				// 付款方式
				if (OrderManagerDetailelist.get(0).getPayment_mode_id() != null) {
					payMethod = OrderManagerDetailelist.get(0)
							.getPayment_mode_id();
					txtpaymethod.setText(payMethod);
				}
				// 无需支付时不展示预支
				if ("0".equals(orderBean.getPayWay())) {
					reybookprice.setVisibility(View.GONE);
					btnpayfor.setText("继续预订");
				} else {
					btnpayfor.setText("去支付");
				}
				txthotelname.setText(OrderManagerDetailelist.get(0)
						.getHotelName());
				txtsepichotel.setText(OrderManagerDetailelist.get(0)
						.getRoom_type_name());
				txtsepichotelnum.setText(OrderManagerDetailelist.get(0)
						.getRoom_quantity());
				// 入住时间
				check_indata = OrderManagerDetailelist.get(0)
						.getCheck_in_date();
				// For a date written year-month-day with dashes, index 8 is where the day digits
				// start, so only the day of month is shown; a string shorter than 8 characters
				// throws.
				inday = check_indata.substring(8, check_indata.length());
				enterweek = TimeTools.getShowTime(check_indata);
				// 离店时间
				check_outdata = OrderManagerDetailelist.get(0)
						.getCheck_out_date();
				outday = check_outdata.substring(8, check_outdata.length());
				bookTimeFrontDay.setText(inday);
				calendarFront.setText(enterweek);
				leaverweek = TimeTools.getShowTime(check_outdata);
				bookTimeBehindDay.setText(outday);
				calendarBehind.setText(leaverweek);

				txtcustom.setText(OrderManagerDetailelist.get(0)
						.getBooker_name());
				// The reply's mobile replaces the one from the order, and later requests use it.
				mobile = OrderManagerDetailelist.get(0).getMobile();
				txtmethod.setText(mobile);
				txtaddressname.setText(OrderManagerDetailelist.get(0)
						.getHotelAddress());
			}

		} else if (object instanceof InitOrderDetaileByOrderParser) {
			// payWay was set by the pay-button click, so only "31", "2" or "3" can reach this
			// branch: "31" and "3" request a payment number, and "2" goes on to card payment.
			String result = object.toString();
			// Only a reply starting with "ok" or "OK" passes the check. Any other reply is shown to
			// the user.
			if (whetherOK(result)) {
				// 支付宝支付
				if ("31".equals(payWay) || "3".equals(payWay)) {
					// 生成支付单号
					requestGetOrderEntry();
				} else {
					// 用宠卡支付
					goPayPetCard(orderBean.getPayment() + "");
				}
			} else {
				// A failed check shows the server's reply text as it is.
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			}

		} else if (object instanceof OrderEntryParser) {
			OrderEntryParser parser = (OrderEntryParser) object;
			OrderEntryBean orderEntry = parser.getEntryBean();
			if (orderEntry != null) {
				// The payment number is stored before goPayAli because Products and the pass bean
				// both carry NC_CODE.
				NC_CODE = orderEntry.getNC_CODE();

				goPayAli(orderBean.getPayment() + "");
			}

		} else if (object instanceof GetHotelRoutesPlanParser) {
			GetHotelRoutesPlanParser parser = (GetHotelRoutesPlanParser) object;
			// Kept in the routes field as well as passed to addOrderToPacket.
			routes = parser.getRoutes();
			// The pass bean mixes on-screen text, fields from the detail reply and values from the
			// confirmed order; the status and payment-mode fields are left empty.
			OrderManagerDetaileBean orderDetailBean = new OrderManagerDetaileBean();
			orderDetailBean.setBooker_name(txtcustom.getText().toString() + "");
			orderDetailBean.setCheck_in_date(check_indata);
			orderDetailBean.setCheck_out_date(check_outdata);
			orderDetailBean.setDeposit(DispoteMoney);
			orderDetailBean.setHotelAddress(orderBean.getHotelAddress());
			orderDetailBean.setHotelName(orderBean.getHotelName());
			orderDetailBean.setMobile(mobile);
			orderDetailBean.setNC_CODE(NC_CODE);
			orderDetailBean.setOrder_status("");
			orderDetailBean.setOrder_status_code("");
			orderDetailBean.setPayment_mode_id("");
			orderDetailBean.setPayment_mode_id_code("");
			orderDetailBean.setRoom_order_id(orderId);
			orderDetailBean.setRoom_quantity(txtsepichotelnum.getText()
					.toString() + "");
			orderDetailBean.setRoom_type_name(orderBean.getRoomTypeName());
			orderDetailBean.setTotal_price(total);
			orderDetailBean.setHotelPhone(hotelPhone);

			/**
			 * 钟点房
			 */
			if (zhotelHint != null && zhotelHint.getVisibility() == View.VISIBLE) {
				// Slot text is split at "--": "12:00--16:00" gives in "12:00" and out "16:00".
				// Without "--" the defaults 12:00 and 16:00 stay.
				String dateStr = BookHotelActivity.bookHoursTime[BookHotelActivity.selectPositon];
				String inDate = "12:00";
				String outDate = "16:00";
				if (dateStr != null && dateStr.length() > 0
						&& dateStr.indexOf("--") != -1) {
					inDate = dateStr.substring(0, dateStr.indexOf("--"));
					outDate = dateStr.substring(
							dateStr.indexOf("--") + 2, dateStr.length());
				}
				// For hourly rooms both dates become today's date plus the slot time with ":00"
				// seconds added, replacing the check-in and check-out dates set above.
				orderDetailBean.setCheck_in_date(TimeTools.getNowDate() + " "
						+ inDate + ":00");
				orderDetailBean.setCheck_out_date(TimeTools.getNowDate() + " "
						+ outDate + ":00");
			}

			addOrderToPacket(routes, orderDetailBean);
		} else if (object instanceof HotelDetailParser) {
			HotelDetailParser parser = (HotelDetailParser) object;
			// Index 1 of PH_TEL is used only when the array has more than one entry; otherwise a
			// fixed number is used.
			if (parser.getDetailBean().getPH_TEL() != null
					&& parser.getDetailBean().getPH_TEL().length > 1) {
				hotelPhone = parser.getDetailBean().getPH_TEL()[1];
			} else {
				hotelPhone = "0571-88888888";
			}
			// Routes are requested only after the phone is known, because the pass bean built from
			// their reply carries hotelPhone.
			requeHotelRoutePlans();

		}
	}

	private void requeHotelRoutePlans() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new GetHotelRoutesPlanRequest(this, hotelId));
		serviceUtil.execute(new Void[] { null });
	}

	/**
	 * 生成支付号码
	 */
	private void requestGetOrderEntry() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		// This request takes only the context; its reply arrives as an OrderEntryParser.
		serviceUtil.setRequest(new GetOrderEntryRequest(this));
		serviceUtil.execute(new Void[] { null });
	}

	/**
	 * 判断是否是ok
	 */
	private boolean whetherOK(String text) {
		// 正则表达式
		Pattern patternStr = Pattern.compile("[oO][kK].*");
		Matcher matchString = patternStr.matcher(text);
		// lookingAt anchors only at the start, so "OK, paid" and "oK" both match, while " ok" and
		// "not ok" do not; a null text throws.
		return matchString.lookingAt();
	}

	/**
	 * 支付宝付款
	 */
	private void goPayAli(String price) {
		// Fills the payment item from the server's order id and the confirmed order's names and
		// number, then hands it to the superclass pay.
		Products products = new Products();
		products.setId(orderId);
		products.setBody(orderBean.getRoomTypeName());
		products.setPrice(price);
		products.setSubject(orderBean.getHotelName());
		products.setNc_code(NC_CODE);
		this.pay(products);
	}

	/**
	 * 宠卡付款
	 */
	private void goPayPetCard(String price) {
		Intent orderdelIntent = new Intent(BookSussessActivity.this,
				MemberscardpayforActivity.class);
		orderdelIntent.putExtra("cardName", orderBean.getCardName());
		orderdelIntent.putExtra("cardNo", orderBean.getCardID());
		orderdelIntent.putExtra("cardType", orderBean.getCardTypeID());
		// The price text comes from getPayment()+"" and must be an integer string; "100.0" throws
		// NumberFormatException.
		orderdelIntent.putExtra("payMoney", Integer.parseInt(price));
		// onActivityResult looks at the result code 6001, not at this request code.
		startActivityForResult(orderdelIntent, 6000);
	}

	@Override
	protected String getOutTradeNo() {
		// Empty until the detail reply has set orderId.
		return orderId;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.back) {
			Intent orderIntent = new Intent(BookSussessActivity.this,
					PodHomeActivity.class);
			startActivity(orderIntent);
			finish();
		} else if (v.getId() == R.id.btnpayfor) {
			// Stored in a field because the pre-payment branch of onDataResult reads it later.
			payWay = orderBean.getPayWay();
			if ("0".equals(payWay)) {
				Intent hotelIntent = new Intent(BookSussessActivity.this,
						BookHotelActivity.class);
				hotelIntent.putExtra("hotelId", hotelId);
				startActivity(hotelIntent);
				finish();
			} else {
				// 宠卡预订
				if ("21".equals(payWay)) {
					// Pay way "21" goes to the card screen without a server check.
					goPayPetCard(orderBean.getPayment() + "");
					// 验资后支付
				} else if ("31".equals(payWay) || "2".equals(payWay)
						|| "3".equals(payWay)) {
					// Pay ways "31", "2" and "3" first run the server check; any other value does
					// nothing.
					requestInitOrderDetaileByOrder();
				}
			}

		} else if (v.getId() == R.id.addtoalipay) {
			// Starts the chain of phone, then routes, then addOrderToPacket.
			requestHotelPhone();
		}
	}

	private ArrayList<RouteBean> routes;

	private void addOrderToPacket(ArrayList<RouteBean> routes,
			OrderManagerDetaileBean orderDetailBean) {
		BaseModel bm = null;
		// generate Alipass file locally
		String path = GenerateAlipassService
				.generateAlipass(getApplicationContext(),
						PassType.boardingPass, routes, orderDetailBean);
		// jump to alipay to import Alipass
		bm = JumpToAlipayService.jumpToAlipay(this, path,
				PassType.boardingPass);

		// Only the needs-upgrade result gets a dialog here; every other result ends without
		// feedback on this screen.
		if (bm.getResult() == Result.ALIPAY_APP_NEED_UPGRADE) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.download_dialog_message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									downloadApk();
								}
							}).setNegativeButton(android.R.string.cancel, null);
			builder.show();
		}
	}

	private void downloadApk() {
		Uri uri = Uri
				.parse("http://mobile.alipay.com/main/download.htm?action=mobileClient");
		// Opens the download page in whatever app handles ACTION_VIEW.
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any activity returning 6001 triggers the success dialog, whatever the request code.
		if (resultCode == 6001) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示：");
			builder.setMessage("支付成功！");

			builder.setPositiveButton("我知道了",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent orderIntent = new Intent(
									BookSussessActivity.this,
									PodHomeActivity.class);
							startActivity(orderIntent);
							finish();
						}
					});
			builder.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leads to the home screen instead of the previous screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent orderIntent = new Intent(BookSussessActivity.this,
					PodHomeActivity.class);
			startActivity(orderIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void defrayComplete() {
		// Superclass hook for a finished Alipay payment; it shows the same dialog as a card
		// payment returning 6001.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示：");
		builder.setMessage("支付成功！");

		builder.setPositiveButton("我知道了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent orderIntent = new Intent(BookSussessActivity.this,
								PodHomeActivity.class);
						startActivity(orderIntent);
						finish();
					}
				});
		builder.show();
	}

	/**
	 * 返回现付
	 */
	int getFFPayMoney(OrderEntryBean orderE) {
		int ret = 0;
		try{
			// For codes "7" and "10" the amount is the first-night fee minus the voucher; for any
			// other code it is the total fee minus the voucher, e.g. 300 - 50 = 250.
			if ("7".equals(paymentCode)||"10".equals(paymentCode)) {
				ret = (int) (Float.valueOf(orderE.getFirstNightFee()) - Float
						.valueOf(orderE.getVoucherMoney()));
			} else {
				ret = (int) (Float.valueOf(orderE.getTotalFee()) - Float
						.valueOf(orderE.getVoucherMoney()));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Negative results are clamped, e.g. a fee of 300 with a voucher of 400 gives 0, not -100.
		if (ret < 0) {
			ret = 0;
		}
		return ret;
	}

}
