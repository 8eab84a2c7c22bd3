/*
 * Handles the first two steps of password recovery: requesting a verification code for a mobile
 * number or email, then verifying that code. The two tabs set ConfirmWay and restyle the input
 * field. btngetvipwd sends step "1" and the confirm button sends step "2", both through
 * requestfindpwd to WebServiceUtil. isEnter records which kind of request was last sent, so
 * onDataResult can read the reply. A verified code opens PodEditpasswordActivity with the contact,
 * ConfirmWay and code.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.request.PodFindPasswordRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

/**
 * 找回密码(获取短信验证码)
 */
public class PodFindPasswordActivity extends PodinnActivity implements
		View.OnClickListener {
	private TextView findphonetitle;
	private TextView findemailetitle;
	private ImageView leftshortliner;
	private ImageView rightshortliner;
	private EditText editphone;
	private EditText editvipwd;
	private Button btngetvipwd;
	private RelativeLayout reybtnsure;
	private String mobileOrEmail = "";
	/**
	 * Starts on the mobile tab. The tabs switch it between "mobile" and "email", and every request
	 * sends it.
	 */
	private String ConfirmWay = "mobile";
	private String CheckCode = "";
	private String password = "";
	private TextView txtphonename;
	private Button back;
	public String reply = "";
	public boolean flag = true;
	private RelativeLayout reyimgoneicon;
	/**
	 * True after a code request and false after a verification request. Each click handler sets it
	 * before the request is built, and onDataResult branches on it.
	 */
	public boolean isEnter = true;

	private String step = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.podfindpassword);
		initpage();

	}

	private void initpage() {
		back = (Button) findViewById(R.id.back);
		btngetvipwd = (Button) findViewById(R.id.btngetvipwd);
		findphonetitle = (TextView) findViewById(R.id.findphonetitle);
		findemailetitle = (TextView) findViewById(R.id.findemailetitle);
		leftshortliner = (ImageView) findViewById(R.id.leftshortliner);
		rightshortliner = (ImageView) findViewById(R.id.rightshortliner);
		reybtnsure = (RelativeLayout) findViewById(R.id.reybtnsure);
		editphone = (EditText) findViewById(R.id.editphone);
		editvipwd = (EditText) findViewById(R.id.editvipwd);
		txtphonename = (TextView) findViewById(R.id.txtphonename);
		reyimgoneicon = (RelativeLayout) findViewById(R.id.reyimgoneicon);

		back.setOnClickListener(this);
		findphonetitle.setOnClickListener(this);
		findemailetitle.setOnClickListener(this);
		reybtnsure.setOnClickListener(this);
		btngetvipwd.setOnClickListener(this);

	}

	@Override
	public DisplayMetrics getDisplayMetrics() {
		return super.getDisplayMetrics();
	}

	@Override
	public void onDataResult(Object object) {
		dismissLoadingDialog();
		super.onDataResult(object);
		// isEnter 为 false 时是验证码校验的结果，否则是获取验证码的结果
		if (!isEnter) {
			if (object instanceof String) {
				reply = (String) object;
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("温馨提示：");
				// Step 2 needs an exact "OK2", as step 1 needs an exact "OK1".
				if (reply.equals("OK2")) {
					alertDialog.setMessage("请您重置密码！");
					alertDialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The contact and code captured at the confirm click are
									// forwarded, so the next screen can send them with the new
									// password.
									Intent podeditIntent = new Intent(
											PodFindPasswordActivity.this,
											PodEditpasswordActivity.class);
									podeditIntent.putExtra("mobileOrEmail",
											mobileOrEmail);
									podeditIntent.putExtra("ConfirmWay",
											ConfirmWay);
									podeditIntent.putExtra("CheckCode",
											CheckCode);
									startActivity(podeditIntent);
									// Finishing here means pressing back on the edit screen does
									// not return to this one.
									finish();
									isEnter = true;
								}
							});
					alertDialog.show();
				} else {
					alertDialog.setMessage(reply);
					alertDialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertDialog.show();
				}
			}

		} else {
			if (object instanceof String) {
				reply = (String) object;
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("温馨提示：");
				if ("OK1".equals(reply)) {
					alertDialog.setMessage("验证码获取成功！");
				} else {
					alertDialog.setMessage(reply);
				}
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

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();

		} else if (v.getId() == R.id.reybtnsure) {
			// The contact is read from the field at confirm time, so step 2 sends whatever is
			// typed now.
			mobileOrEmail = editphone.getText().toString();
			CheckCode = editvipwd.getText().toString();
			isEnter = false;
			step = "2";
			requestdata();
		} else if (v.getId() == R.id.btngetvipwd) {
			isEnter = true;
			// Both branches do the same work and differ only in the message for an empty field.
			if (ConfirmWay.equals("email")) {
				step = "1";
				mobileOrEmail = editphone.getText().toString();
				if (mobileOrEmail != null && !"".equals(mobileOrEmail)) {
					requestfindpwd();
				} else {
					showSimpleAlertDialog("邮箱不能为空");
				}

			} else {
				step = "1";
				mobileOrEmail = editphone.getText().toString();
				if (mobileOrEmail != null && !"".equals(mobileOrEmail)) {
					requestfindpwd();
				} else {
					showSimpleAlertDialog("手机号不能为空");
				}

			}

		} else if (v.getId() == R.id.findphonetitle) {
			// The underline's visibility marks the active tab, so tapping the tab that is already
			// active does nothing. Switching tabs also clears the typed contact and swaps the
			// label, icon and hint.
			if (leftshortliner.getVisibility() == View.INVISIBLE) {
				ConfirmWay = "mobile";
				leftshortliner.setVisibility(View.VISIBLE);
				findphonetitle.setTextColor(Color.BLACK);
				rightshortliner.setVisibility(View.INVISIBLE);
				findemailetitle.setTextColor(Color.GRAY);
				reyimgoneicon.setBackgroundResource(R.drawable.icon_phone);
				txtphonename.setText("手机号:");
				editphone.setHint("请输人手机号");
				editphone.setText("");
			}
		} else if (v.getId() == R.id.findemailetitle) {
			if (rightshortliner.getVisibility() == View.INVISIBLE) {
				ConfirmWay = "email";
				rightshortliner.setVisibility(View.VISIBLE);
				findemailetitle.setTextColor(Color.BLACK);
				leftshortliner.setVisibility(View.INVISIBLE);
				findphonetitle.setTextColor(Color.GRAY);
				txtphonename.setText("邮    箱:");
				editphone.setText("");
				reyimgoneicon.setBackgroundResource(R.drawable.btn_email);
				editphone.setHint("请输入注册所用邮箱");
				flag = false;
			}
		}

	}

	private void requestdata() {
		// An empty code is stopped locally, so step 2 is only sent with a code entered. The
		// contact field is not checked on this path.
		if (CheckCode != null && !"".equals(CheckCode)) {
			requestfindpwd();
		} else {
			showSimpleAlertDialog("您未输入验证码");
		}
	}

	private void requestfindpwd() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog("正在加载，请稍等...");
		serviceUtil
				.setRequest(new PodFindPasswordRequest(this, step, ConfirmWay,
						CheckCode, password, mobileOrEmail));
		// Sets the request on the singleton WebServiceUtil and then runs it. The loading dialog
		// shown above is dismissed in onDataResult.
		serviceUtil.execute(new Void[] { null });

	}

	private void showSimpleAlertDialog(String msg) {
		AlertDialog mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(
				"温馨提示").setMessage(msg).setPositiveButton("确定", null).create();
		mSimpleAlertDialog.show();

	}
}
