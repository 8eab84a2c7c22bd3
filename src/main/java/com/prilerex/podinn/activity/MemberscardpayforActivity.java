/*
 * Pays with a membership card. On start it queries the card's balance, then the pay button
 * compares the amount due with that balance and sends the payment password. Both requests answer
 * through onDataResult with a String, and `flag` tells which answer is expected.
 * requestmemberpayfor sets it to false, the next answer is parsed as the balance and sets it back
 * to true, and any later answer is read as the payment result. A successful payment sets result
 * code 6001 and closes the screen.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.request.MemberParforPriceRequest;
import com.prilerex.podinn.request.MemberscardpayforRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.text.NumberFormat;

public class MemberscardpayforActivity extends PodinnActivity implements OnClickListener {
	
	private Button back;
	private TextView txtcardname, txtcard, txtprice;
	private EditText edtpwd;
	private TextView txtgopayfor;
	/**
	 * Amount due from the intent; -1 when the extra is absent, and then the balance check is
	 * skipped.
	 */
	private int payMoney;

	// 支付密码
	private String password = "";

	// 会员卡类型
	private String cardType = "";
	// 卡号
	private String cardNo = "";
	// 余额
	private String shengprice = "";
	// 卡名称
	private String cardName = "";
	// 请求结果
	private String loadpay = "";
	// false 表示等待余额查询结果，true 表示等待支付结果
	public boolean flag = true;
	// 余额查询返回的原始余额字符串
	private String shengprices = "";
	// 剩余价格
	private float shengfloat = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membercardpayfor);
		Intent payforIntent = getIntent();

		cardNo = payforIntent.getStringExtra("cardNo");
		cardType = payforIntent.getStringExtra("cardType");
		cardName = payforIntent.getStringExtra("cardName");
		payMoney = payforIntent.getIntExtra("payMoney",-1);
		initpage();
		initpageListener();

		

		// The balance is queried at once so that shengprice is normally set before the pay button
		// is pressed.
		requestmemberpayfor();

	}

	/**
	 * 查余额
	 */
	private void requestmemberpayfor() {

		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog("正在加载，请稍等...");
		serviceUtil.setRequest(new MemberParforPriceRequest(
				MemberscardpayforActivity.this, cardNo, cardType));
		serviceUtil.execute(new Void[] { null });
		// Set after the request so that the next onDataResult call is read as the balance reply.
		flag = false;
	}

	/**
	 * 初始化监听器
	 */
	private void initpageListener() {
		txtgopayfor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				password = edtpwd.getText().toString();
				// Until the balance arrives shengprice is empty, so Integer.valueOf throws and,
				// once caught, the check is skipped. For example, payMoney 120 against a balance
				// of "100" opens the recharge dialog, and no payment request is sent.
				try {
					Integer balance = Integer.valueOf(shengprice);
					if(payMoney != -1 && payMoney > balance){
						goRecharge();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				if (TextUtils.isEmpty(password)) {
					
					showSimpleAlertDialog("支付密码不能为空");
				} else {

					requestmembercardpayfor();
				}
			}

			// Offers to open the recharge screen for this card; cancel only closes the dialog.
			private void goRecharge() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MemberscardpayforActivity.this);
				builder.setMessage("您的金额不足，立即去充值?");
				builder.setPositiveButton("我要充值",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
	
								Intent intent = new Intent(
										MemberscardpayforActivity.this,
										MemberCardReChargeActivity.class);
								intent.putExtra("cardname", cardName);
								intent.putExtra("cardId", cardNo);
								intent.putExtra("cardType", cardType);
								startActivity(intent);
							}
						});

				builder.setNegativeButton("取消", null);
				builder.show();
			
			}
		});
	}

	/**
	 * 会员卡支付服务
	 */
	private void requestmembercardpayfor() {

		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		// Only the password goes into this request; the card number and type are not passed to it.
		serviceUtil.setRequest(new MemberscardpayforRequest(
				MemberscardpayforActivity.this, password));
		serviceUtil.execute(new Void[] { null });

	}

	/**
	 * 初始化视图
	 */
	private void initpage() {
		// 返回按钮
		back = (Button) findViewById(R.id.back);
		// 会员卡名称
		txtcardname = (TextView) findViewById(R.id.txtcardname);
		// 会员卡信息
		txtcard = (TextView) findViewById(R.id.txtcard);
		// 会员卡余额
		txtprice = (TextView) findViewById(R.id.txtprice);
		// 会员卡支付密码
		edtpwd = (EditText) findViewById(R.id.edtpwd);
		// 立即支付按钮
		txtgopayfor = (TextView) findViewById(R.id.txtgopayfor);

		back.setOnClickListener(this);

		// 卡信息
		txtcardname.setText(cardName);

		// Falls back to a generic label when the intent carried no card name or an empty one.
		if (cardName != null && !cardName.equals("")) {

			txtcard.setText(cardName + "：" + cardNo);
		} else {
			txtcard.setText("亿卡：" + cardNo);
		}

	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		if (!flag) {
			flag = true;
			// 余额查询结果
			if (object instanceof String) {

				loadpay = (String) object;
				// The balance is the text after the first '|', and with no '|' indexOf gives -1,
				// so the whole string is used. For example, "A|123.6" gives 123.6, which is
				// formatted with zero fraction digits as "124".
				int index = loadpay.indexOf("|");
				shengprices = loadpay.substring(index + 1, loadpay.length());
				shengfloat = Float.parseFloat(shengprices);
				NumberFormat formatter = NumberFormat.getInstance();
				formatter.setMaximumFractionDigits(0);
				// 余额需能再被解析为整数
				formatter.setGroupingUsed(false);
				shengprice = formatter.format(shengfloat);
				txtprice.setText("余额:" + shengprice + "元");
			}

		} else {
			// 支付结果
			if (object instanceof String) {

				loadpay = (String) object;
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						MemberscardpayforActivity.this);
				alertDialog.setTitle("温馨提示：");
				// Only the exact string "OK" counts as success; any other reply is shown as the
				// dialog message itself.
				if ("OK".equals(loadpay)) {
					alertDialog.setMessage("支付成功！");
					alertDialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									
									// Result code 6001 tells the calling screen that the card
									// payment succeeded.
									setResult(6001);
									finish();
								}
							});
					alertDialog.show();
				} else {
					alertDialog.setMessage(loadpay);
					alertDialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertDialog.show();
				}
			}
		}

	}

	

	@Override
	public void onClick(View view) {
		// The back button is the only view registered with this listener.
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}

	}

	/**
	 * 显示弹窗
	 * 
	 * @param msg
	 */
	private void showSimpleAlertDialog(String msg) {
		// A one-button notice; its OK button only dismisses the dialog.
		AlertDialog mSimpleAlertDialog = new AlertDialog.Builder(this)
				.setTitle("温馨提示").setMessage(msg).setPositiveButton("确定", null)
				.create();
		mSimpleAlertDialog.show();
	}

}
