/*
 * Collects a phone number and an email for a third-party login and checks them locally. It then
 * sends a login request carrying the way and user_id from the intent plus the phone number. The
 * reply reaches onDataResult, which shows it in a dialog. The dialog button then either opens
 * ThirdRegisterActivity or stores the user id and closes with PublicField.RESULT_CODE.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.parsers.ThirdPartyParser;
import com.prilerex.podinn.request.LoginThirdRequest;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.webservice.WebServiceLogin;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdQQRegisterActivity extends PodinnActivity {

	private EditText txtzhanghao, txtmaile;
	private RelativeLayout reysure;
	private InputMethodManager imm;

	private String mobile = "", email = "", way = "", user_id = "", login = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thirdqqregister);
		Intent thirdqqIntent = getIntent();
		way = thirdqqIntent.getStringExtra("way");
		user_id = thirdqqIntent.getStringExtra("user_id");
		initpage();
		initpageListener();
	}

	private void initpageListener() {
		reysure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestThirdQQdata();
			}
		});
	}

	/**
	 * 请求注册登陆数据
	 */
	protected void requestThirdQQdata() {
		// 隐藏软键盘
		TextView view = (TextView) getCurrentFocus();
		if (view != null && imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		mobile = txtzhanghao.getText().toString();
		email = txtmaile.getText().toString();
		// The checks run as one else-if chain, so at most one message is shown, in this order:
		// empty phone, bad phone format, empty email, email format. An email without "@" skips the
		// format check and passes.
		String msg = "";
		if (mobile == null || "".equals(mobile)) {
			msg = msg + "手机号不能为空";
		} else if (!isCellPhoneNumber(mobile)) {
			msg = msg + "\n账号不是手机格式";
		} else if (email == null || "".equals(email)) {
			msg = msg + "邮箱不能为空";
		} else if (email.contains("@")) {
			if (!isEmail(email))
				msg = msg + "\n账号不是邮箱格式";
		}
		if (!"".equals(msg)) {
			showSimpleAlertDialog(msg);
		} else {
			WebServiceLogin login = WebServiceLogin.getInstance();
			login.setNotify(new WebServiceLogin.Notify() {
				@Override
				public void serviceLogin(String result) {
				}
			});
			login.execute((Void) null);
			// Its reply arrives later in onDataResult.
			requestThird();
		}
	}

	private void initpage() {
		txtzhanghao = (EditText) findViewById(R.id.txtzhanghao);
		txtmaile = (EditText) findViewById(R.id.txtmaile);
		reysure = (RelativeLayout) findViewById(R.id.reysure);
	}

	@Override
	public DisplayMetrics getDisplayMetrics() {
		return super.getDisplayMetrics();
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		if (object instanceof String || object instanceof ThirdPartyParser) {
			// The reply text is kept in a field so the dialog button's listener, which runs later,
			// can read it.
			login = object.toString();
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("温馨提示：");
			// "ok" in any case counts as success and "NO" means the account is not
			// registered. Any other text is shown as it is.
			if ("ok".equalsIgnoreCase(login)) {
				alertDialog.setMessage("登录成功！");
			} else if (login.equals("NO")) {
				alertDialog.setMessage("您的账号没有注册!");
			} else {
				alertDialog.setMessage(login);
			}
			alertDialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// "NO" opens the third-party register screen. Only "ok" stores the third-party id
							// as the user id and returns RESULT_CODE; other text only closes the dialog.
							if (login.equals("NO")) {
								Intent regIntent = new Intent(
										ThirdQQRegisterActivity.this,
										ThirdRegisterActivity.class);
								// Passes on the same user_id and way that this screen received
								// from its intent.
								regIntent.putExtra("user_id", user_id);
								regIntent.putExtra("way", way);
								startActivity(regIntent);
							} else if ("ok".equalsIgnoreCase(login)) {
								// 登录成功后得到用户ID
								LoginState.setUserid(ThirdQQRegisterActivity.this, user_id);
								setResult(PublicField.RESULT_CODE);
								finish();
							}
						}
					});
			alertDialog.show();
		}
	}

	/**
	 * 第三方登录请求
	 */
	protected void requestThird() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		// The loading dialog shown here is dismissed in onDataResult.
		showLoadingDialog("数据加载中，请稍后.....");
		serviceUtil.setRequest(new LoginThirdRequest(
				ThirdQQRegisterActivity.this, way, mobile, user_id));
		serviceUtil.execute((Void) null);
	}

	private void showSimpleAlertDialog(String msg) {
		AlertDialog mSimpleAlertDialog = new AlertDialog.Builder(this)
				.setTitle("温馨提示").setMessage(msg).setPositiveButton("确定", null)
				.create();
		mSimpleAlertDialog.show();
	}

	/**
	 * 手机号码验证，用于判断手机号码是否合法格式
	 * 
	 * @param cellPhoneNumber
	 * @return 判断结果
	 */
	public static boolean isCellPhoneNumber(String cellPhoneNumber) {
		// Accepts 11 digits starting with 13, 14, 15 or 18: "13912345678" is 139 plus eight digits
		// and matches, while "12912345678" does not. The pattern is compiled on every call.
		String strPattern = "^(13[0-9]|14[0-9]|15[0-9]|18[0-9])\\d{8}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(cellPhoneNumber);
		return m.matches();
	}

	/**
	 * 判断字符串是否是email
	 * 
	 * @param emailAddress
	 * @return 判断结果
	 */
	public static boolean isEmail(String emailAddress) {
		String strPattern = "^[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(emailAddress);
		return m.matches();
	}
}
