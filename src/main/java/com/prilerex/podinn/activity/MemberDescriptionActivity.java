/*
 * Shows a membership card's description and, after the card detail response arrives, an upgrade
 * panel with one button for upgrading with points and one for upgrading with money. onCreate reads
 * the card fields from the intent, builds the views, then requests the card detail. Every server
 * reply comes back through onDataResult and is handled by its parser type. The stored detail
 * response `date` is state that the points upgrade, the order-number request, the payment and the
 * post-upgrade refresh all read, so these rely on the detail reply having arrived first. The money
 * path runs from the order-number request, to OutTradeNo, to a Products object, to the inherited
 * pay call, and getOutTradeNo returns that number.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.alipay.AliPayHelper;
import com.prilerex.podinn.alipay.Products;
import com.prilerex.podinn.parsers.GetUpdateCardNCCodeParser;
import com.prilerex.podinn.parsers.MemberCardUpdateParser;
import com.prilerex.podinn.parsers.MembercardDetailParser;
import com.prilerex.podinn.request.GetUpdateCardNCCodeRequest;
import com.prilerex.podinn.request.MemberCardUpdateRequest;
import com.prilerex.podinn.request.MembercardDetailRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

/**
 * 会员卡信息
 */
public class MemberDescriptionActivity extends AliPayHelper implements View.OnClickListener {
	/**
	 * 标题
	 */
	private TextView mTitle;
	/**
	 * 积分升级
	 */
	private TextView mBtnLeft;
	/**
	 * 金额升级
	 */
	private TextView mBtnRight;
	/**
	 * 会员卡信息详情
	 */
	private TextView mInfoContent;
	
	/**
	 * 会员卡信息详情 整个布局
	 */
	private RelativeLayout mInfoRL;
	/**
	 * 顶部描述
	 */
	private TextView topContent;
	/**
	 * 会员卡详情描述
	 */
	private String cardDec = "";
	
	/**
	 * 会员卡类型
	 */
	private String cardType = "";
	/* cardtitle */
	private String cardTitle = "";
	/**
	 * 会员卡编号
	 */
	private String cardId;
	
	/**
	 * Last card detail reply, set only in onDataResult; both upgrade requests, the payment and the
	 * refresh after a points upgrade read the card number, type and amounts from it.
	 */
	private MembercardDetailParser date;

	// 订单号
	private String OutTradeNo = "";
	private boolean isShowTag = false;

	/**
	 * The extras must be read before initHeadViews and initViews, because those methods put
	 * cardTitle and cardDec on screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_description);
		cardDec = getIntent().getStringExtra("cardDesc");
		cardType = getIntent().getStringExtra("cardType");
		cardId = getIntent().getStringExtra("cardId");
		cardTitle=getIntent().getStringExtra("cardTitle");
		initHeadViews();
		initViews();
		// 获取会员卡详情
		requestCardInfoRequest();
	}

	private void initViews() {
		topContent = (TextView) findViewById(R.id.memberDes);
		topContent.setText(cardDec);
		
		mInfoRL = (RelativeLayout) findViewById(R.id.memberDes_proveRL);
		mTitle = (TextView) findViewById(R.id.memberDes_proveDetailTitle);
		mBtnLeft = (TextView) findViewById(R.id.memberDes_proveDetailBtnLeft);
		mBtnRight = (TextView) findViewById(R.id.memberDes_proveDetailBtnRight);
		mInfoContent = (TextView) findViewById(R.id.memberDesButtom);
		
		// This listener stays only while the detail reply allows a points upgrade; otherwise
		// onDataResult removes it.
		mBtnLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 积分兑换
				jifenduihuanRequest();
			}
		});
		
		// As with the left button, onDataResult removes this listener when the reply does not
		// allow a money upgrade.
		mBtnRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				labelEvent("我的会员卡","充值");
				requestGetNCCode();

			}
		});
	}

	/**
	 * 发起支付宝支付
	 */
	private void goPayAli(String price, String NC_Code) {
		// The card number becomes the product id, and the money title fills both body and subject;
		// onDataResult passes the needed-money value as the price.
		Products products = new Products();
		products.setId(date.getCardNo());
		products.setBody(date.getMemberCardInfo().getMoneyTitle());
		products.setPrice(price);//充值的金额
		products.setSubject(date.getMemberCardInfo().getMoneyTitle());
		products.setNc_code("");
		pay(products);
	}
	
	
	// 获取升级支付的订单号
		private void requestGetNCCode() {

			showLoadingDialog(null);
			WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
			// The request body is an XML fragment that carries the card number and card type taken
			// from the detail reply.
			serviceUtil.setRequest(new GetUpdateCardNCCodeRequest(
					MemberDescriptionActivity.this,
					"<orders><order><cardNo>"+date.getCardNo()
					+"</cardNo><cardTypeId>"+date.getCardType()+"</cardTypeId></order></orders>"));
			// The reply comes back to onDataResult as a GetUpdateCardNCCodeParser, and that branch
			// starts the payment.
			serviceUtil.execute(new Void[] { null });
		}
	
	/**
	 * 会员卡详情请求
	 */
	private void requestCardInfoRequest() { 
		
		showLoadingDialog(null);
		// The shared WebServiceUtil instance is given its request and then executed; the parsed
		// detail returns through onDataResult.
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new MembercardDetailRequest(
				MemberDescriptionActivity.this,cardId,cardType));
		serviceUtil.execute(new Void[] { null });
	}
		
	private void jifenduihuanRequest() {
		
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		// The result returns as a MemberCardUpdateParser, which either refreshes the card or shows
		// a failure toast.
		serviceUtil.setRequest(new MemberCardUpdateRequest(
				MemberDescriptionActivity.this,date.getCardNo(),date.getCardType()));
		serviceUtil.execute(new Void[] { null });
		
	}

	private void getNewCard()
	{

	}

	private void initHeadViews() {
		
		View view = findViewById(R.id.back);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(cardTitle);
		TextView rightBtn = (TextView) findViewById(R.id.action);
		// This screen has no header action, so the right header button is hidden.
		rightBtn.setVisibility(View.GONE);
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		// Every request path shows the loading dialog first, so it is dismissed here before the
		// reply is handled.
		dismissLoadingDialog();
		if (object instanceof MembercardDetailParser) {
			date = (MembercardDetailParser) object;
			// The panel appears when either flag is the string "true". For example, points "true"
			// and money "false" shows a yellow points button that still works and a grey money
			// button with no listener.
			if (date.getCardUndateFenTag().equals("true")||
					date.getCardUndateBuyTag().equals("true")) {
				mInfoRL.setVisibility(View.VISIBLE);
				mTitle.setText(date.getMemberCardDetail().getCARD_PRICE_DESC());
				
				if(date.getCardUndateFenTag().equals("true"))
				{
					mBtnLeft.setBackgroundResource(R.anim.btn_cardproveyellow);
					mBtnLeft.setText(date.getMemberCardInfo().getNeedFen()+"积分升级");
				}
				else
				{
					mBtnLeft.setText(date.getMemberCardInfo().getNeedFen()+"积分升级");
					mBtnLeft.setBackgroundResource(R.anim.btn_cardprovegray);
					// Without a listener the grey button is inert, so it cannot send a request the
					// server has not allowed.
					mBtnLeft.setOnClickListener(null);
				}
				
				
				if(date.getCardUndateBuyTag().equals("true"))
				{
					mBtnRight.setBackgroundResource(R.anim.btn_cardproveyellow);
					mBtnRight.setText(date.getMemberCardInfo().getNeedMoney()+"元升级");
				}
				else
				{
					mBtnRight.setText(date.getMemberCardInfo().getNeedMoney()+"元升级");
					mBtnRight.setBackgroundResource(R.anim.btn_cardprovegray);
					mBtnRight.setOnClickListener(null);
				}
				
				mInfoContent.setText(date.getMemberCardDetail().getCard_DESC());
			} else {
				mInfoRL.setVisibility(View.GONE);
			}

		} else if (object instanceof MemberCardUpdateParser) {

			// 升级结果：成功则重新获取会员卡信息，失败则提示

			MemberCardUpdateParser updateDate = (MemberCardUpdateParser) object;
			if (updateDate != null && updateDate.getDates() != null) {

				// Only the literal "OK" counts as success; any other non-null value shows the
				// retry toast.
				if (updateDate.getDates().equals("OK")) {

					Toast.makeText(getApplicationContext(), "升级成功！", 500)
							.show();
					// 请求刷新信息
					cardId = date.getCardNo();
					cardType = date.getCardType();
					requestCardInfoRequest();
				} else {

					Toast.makeText(getApplicationContext(), "升级失败，请重试！", 500)
							.show();
				}
			}
		} else if (object instanceof GetUpdateCardNCCodeParser) {

			GetUpdateCardNCCodeParser updateDate = (GetUpdateCardNCCodeParser) object;
			// The order number is kept so that getOutTradeNo can hand it to the inherited payment
			// code.
			OutTradeNo = updateDate.getNC_CODE();
			goPayAli(date.getMemberCardInfo().getNeedMoney(),
					updateDate.getNC_CODE());

		}

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * The payment helper calls this when a payment completes; confirming the dialog opens the home
	 * screen and closes this one.
	 */
	@Override
	protected void defrayComplete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示：");
		builder.setMessage("支付成功！");
		builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent orderIntent = new Intent(
						MemberDescriptionActivity.this,
						PodHomeActivity.class);
				startActivity(orderIntent);
				finish();
			}
		});
		builder.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 6001 is the result code that MemberscardpayforActivity sets after a successful card
		// payment.
		switch (resultCode) {
		// 支付成功后返回首页
		case 6001:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示：");
			builder.setMessage("支付成功！");
			builder.setPositiveButton("我知道了",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							Intent orderIntent = new Intent(
									MemberDescriptionActivity.this,
									PodHomeActivity.class);
							startActivity(orderIntent);
							finish();
						}
					});
			builder.show();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns an empty string until an order-number reply has arrived.
	 */
	@Override
	protected String getOutTradeNo() {
		return OutTradeNo;
	}
}
