/*
 * Recharges a member stored-value card and pays for the recharge through the payment helper. Card
 * name, id and type come from intent extras. The amount is read from the price button's text,
 * which the chargingMoney case fills from a single-choice dialog. Tapping the pay text sends a
 * recharge request with that amount. A string reply containing "OK" gives an order id, which is
 * wrapped in a product and passed to pay. defrayComplete shows success and returns result code
 * 7001 to the caller.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.alipay.AliPayHelper;
import com.prilerex.podinn.alipay.Products;
import com.prilerex.podinn.request.MemberCardReChargeRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

public class MemberCardReChargeActivity extends AliPayHelper implements
		View.OnClickListener {
	private TextView back, txtcardname;
	private Button price;
	private TextView txtgopayfor;
	private String cardname = "";
	private String orderId = "";
	private String cardId = "";
	private String cardType = "";
	/**
	 * Amount text taken from the button; it is sent in the recharge request and reused as the
	 * product price.
	 */
	private String monery = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		cardname = intent.getStringExtra("cardname");
		cardId = intent.getStringExtra("cardId");
		cardType = intent.getStringExtra("cardType");
		setContentView(R.layout.membercardrecharge);
		initpage();
	}

	private void requestmembercard() {
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		// The loading dialog shown here is dismissed in onDataResult.
		this.showLoadingDialog(null);
		MemberCardReChargeRequest mCRReChargeRequest = new MemberCardReChargeRequest(
				this, cardId, cardType, monery);
		weUtil.setRequest(mCRReChargeRequest);
		weUtil.execute(new Void[] { null });
	}

	private void initpage() {
		back = (TextView) findViewById(R.id.back);
		txtcardname = (TextView) findViewById(R.id.txtcardname);
		price = (Button) findViewById(R.id.chargingMoney);
		txtgopayfor = (TextView) findViewById(R.id.txtgopayfor);
		txtcardname.setText(cardname);
		txtgopayfor.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void defrayComplete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示：");
		builder.setMessage("充值成功！");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Result code 7001 tells the calling screen that the recharge succeeded.
				setResult(7001);
				finish();
			}
		});
		builder.show();
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		if (object instanceof String) {
			String order = (String) object;
			// A null result means the reply had no "OK"; for example, "OK12345" gives "12345".
			orderId = checkOrderID(order);
			if (orderId != null) {
				requestpayfor();
			} else {
				Toast.makeText(this, "获取订单号失败，请重新！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected String getOutTradeNo() {
		return orderId;
	}

	// 含有"OK"时返回去掉前两个字符后的订单号，否则返回 null
	private static String checkOrderID(String str) {
		if (str.indexOf("OK") != -1) {
			return str.substring(2, str.length());
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.txtgopayfor:
			monery = price.getText().toString();
			// The placeholder text means no amount was chosen, so no request is sent.
			if(monery.equals("请选择")){
				Toast.makeText(this, "请选择充值金额!", Toast.LENGTH_SHORT).show();
			}else{
				requestmembercard();
			}
			break;
		case R.id.chargingMoney:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final String[] chooseMoney = getResources().getStringArray(
					R.array.money);
			// Item 0 is preselected; the chosen item's text goes onto the button that the pay case
			// reads.
			builder.setSingleChoiceItems(chooseMoney, 0,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							price.setText(chooseMoney[which]);
							dialog.dismiss();
						}
					});
			builder.show();
			break;
		default:
			break;
		}
	}

	private void requestpayfor() {
		Products products = new Products();
		// The product carries the server order id and the same amount sent in the recharge
		// request.
		products.setId(orderId);
		products.setBody("布丁充值");
		products.setPrice(monery);
		products.setSubject("布丁储值卡充值");
		pay(products);
	}
}
