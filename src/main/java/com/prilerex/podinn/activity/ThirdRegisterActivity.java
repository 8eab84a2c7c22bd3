/*
 * Registers a third-party account against a mobile number and an email address. onCreate reads
 * user_id and way from the launching intent, labels the screen from way and wires the listeners.
 * Tapping getIdentifying checks the number and asks the server for an SMS code; an OK reply
 * disables that view and starts a 60-second countdown. Tapping reysure validates code, mobile and
 * email, then sends all of them with way and user_id; an "ok" reply stores user_id as the
 * logged-in user and finishes with result 21. onDataResult tells the two replies apart by type, a
 * String for registration and a MobileSendCodeParser for the code request.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.parsers.MobileSendCodeParser;
import com.prilerex.podinn.request.MobileSendCodeRequest;
import com.prilerex.podinn.request.ThirdRegisterRequest;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdRegisterActivity extends PodinnActivity implements
		OnClickListener {
	public static final int SINA_REQUEST = 0x1389;
	public static final int SINA_RESULT = 0x138a;
	private EditText txtzhanghao;
	private EditText txtmaile;
	private RelativeLayout reysure;

	// 验证码
	private EditText identifyEdit;
	private TextView getIdentifying;

	// 标题头
	private TextView title_text;
	// 标签
	private TextView tishi;
	private InputMethodManager imm;// 用来控制输入法
	// 用户输入的手机号、邮箱及从上个界面获得的第三方数据
	private String mobile = "";
	private String email = "";
	private String user_id = "";
	private String way = "";

	/**
	 * Seconds left before another code can be requested; it is changed only on the UI thread and
	 * is reset to 60 when it reaches zero, so the next countdown starts from the full value.
	 */
	private int recLen = 60;
	/**
	 * Replaced by each startTheTime call; it is cancelled at zero or in onDestroy, so no task
	 * keeps posting updates after the screen is gone.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thirdregister);
		// 取得第三方的userid和方式（qq、sina或alipay）
		Intent thirdIntent = getIntent();
		// way picks the labels in initpage, and user_id is sent with the registration and saved on
		// success.
		user_id = thirdIntent.getStringExtra("user_id");
		way = thirdIntent.getStringExtra("way");
		// 初始化标题,返回时回到登录界面
		initHeadViews();
		// initHeadViews must run first, because initpage writes to title_text, which initHeadViews
		// assigns; in the other order title_text is still null.
		initpage();
		initpageListener();
	}

	private void initpageListener() {
		reysure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确认按钮，连接服务器进行验证
				requestThirddata();
			}
		});
	}

	// 启动计时器
	private void startTheTime() {
		timer = new Timer();// 实例化Timer类
		// The first tick comes after 1000 ms and then one every 1000 ms. Starting at 60, the first
		// tick shows 59 and the sixtieth tick reaches 0.
		timer.schedule(new TimerTask() {
			public void run() {
				// 在UI线程中更新倒计时
				ThirdRegisterActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recLen--;
						String countdown = "<font color='#E96851'>" + recLen
								+ "秒</font>  重新获取";
						getIdentifying.setText(Html.fromHtml(countdown));
						// At zero the timer is cancelled, recLen goes back to 60, and the view is
						// re-enabled with its default text so a new code can be requested.
						if (recLen == 0) {
							timer.cancel();
							recLen = 60;
							getIdentifying.setEnabled(true);
							getIdentifying
									.setText(R.string.get_identifying_text);
						}
					}
				});
			}
		}, 1000, 1000);// 1000ms执行一次
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	// 点击确认后，校验输入并提交第三方注册
	protected void requestThirddata() {
		String code = identifyEdit.getText().toString();
		// Hides the soft keyboard from the focused view's window before any toast appears.
		TextView msgView = (TextView) getCurrentFocus();
		if (msgView != null && imm != null) {
			imm.hideSoftInputFromWindow(msgView.getWindowToken(), 0);
		}
		// Stored in fields because reqThirdLogin reads mobile and email from there, not from
		// parameters.
		mobile = txtzhanghao.getText().toString();
		email = txtmaile.getText().toString();
		// Checks run in a fixed order: code, mobile present, mobile shape, email present, email
		// shape. The first one that fails shows its toast and stops, so each tap gives at most one
		// message.
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// A mobile passes only if it starts with "1" and is exactly 11 characters long;
		// "13800000000" passes, while "1380000000" (10 characters) fails.
		if (!(mobile.startsWith("1") && mobile.length() == 11)) {
			Toast.makeText(this, "账号不是手机格式", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(email)) {
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isEmail(email)) {
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		reqThirdLogin(code);
	}

	// 验证成功后，连接服务器
	private void reqThirdLogin(String code) {
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		// The loading dialog opened here is closed by onDataResult when the reply arrives.
		showLoadingDialog(null);
		weUtil.setRequest(new ThirdRegisterRequest(this, way, user_id, mobile,
				email, code));
		weUtil.execute(new Void[] { null });
	}

	// 正则表达式匹配邮箱
	public static boolean isEmail(String email) {

		String strPattern = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";

		Pattern p = Pattern.compile(strPattern);

		Matcher m = p.matcher(email);

		return m.matches();
	}

	// 初始化界面
	private void initpage() {
		txtzhanghao = (EditText) findViewById(R.id.txtzhanghao);
		txtmaile = (EditText) findViewById(R.id.txtmaile);
		reysure = (RelativeLayout) findViewById(R.id.reysure);

		// tishi
		tishi = (TextView) findViewById(R.id.tishi);
		// 验证码
		identifyEdit = (EditText) findViewById(R.id.identifyEdit);
		getIdentifying = (TextView) findViewById(R.id.getIdentifying);
		getIdentifying.setOnClickListener(this);

		// 根据网站获得提示
		if ("qq".equals(way)) {
			tishi.setText("QQ");
			title_text.setText("QQ注册");
		} else if ("sina".equals(way)) {
			tishi.setText("Sina");
			title_text.setText("新浪注册");
		} else if ("alipay".equals(way)) {
			tishi.setText("Alipay");
			title_text.setText("支付宝注册");
		}
	}

	// 初始化标题
	private void initHeadViews() {
		View back = findViewById(R.id.back);
		// Back starts the login screen explicitly and finishes this one, so typed values are not
		// kept.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 点击返回，返回登录界面且不保存数据
				Intent intent = new Intent(ThirdRegisterActivity.this,
						PodLoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		title_text = (TextView) findViewById(R.id.title);

		findViewById(R.id.action).setVisibility(View.GONE);
	}

	// 返回的结果集
	@Override
	public void onDataResult(Object data) {
		dismissLoadingDialog();
		if (data instanceof String) {
			String result = (String) data;
			// Matched without regard to case. A string other than "ok" or "no" only closes the
			// loading dialog.
			if (result.equalsIgnoreCase("ok")) {
				Toast.makeText(this, "注册成功!", Toast.LENGTH_LONG).show();
				LoginState.setUserid(this, user_id);
				// Result code 21 reaches the activity that started this one for a result.
				setResult(21);
				finish();
			} else if (result.equalsIgnoreCase("no")) {
				Toast.makeText(this, R.string.identify_error,
						Toast.LENGTH_SHORT).show();
			}
		} else if (data instanceof MobileSendCodeParser) {
			// The reply code is the parser's toString. "HAS" and "F" map to fixed messages, and
			// any other text is shown as it is.
			String result = data.toString();
			if ("OK".equalsIgnoreCase(result)) {
				// While the view is disabled no new code request can be made; the countdown
				// re-enables it.
				getIdentifying.setEnabled(false);
				startTheTime();
			} else if ("HAS".equalsIgnoreCase(result)) {
				Toast.makeText(this, "60秒内已经发送过了", Toast.LENGTH_SHORT)
						.show();
			} else if ("F".equalsIgnoreCase(result)) {
				Toast.makeText(this, "手机已经是注册帐号", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getIdentifying:
			String ideMobile = txtzhanghao.getText().toString();
			// Same mobile rule as registration, so no SMS request is sent for an empty or
			// malformed number.
			if (TextUtils.isEmpty(ideMobile)
					|| !(ideMobile.startsWith("1") && ideMobile.length() == 11)) {
				Toast.makeText(this, "请您输入正确的手机号码", Toast.LENGTH_SHORT)
						.show();
			} else {
				requestMobileSendCode(ideMobile);
			}
			break;
		}
	}

	private void requestMobileSendCode(String mobile) {
		showLoadingDialog(null);
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		weUtil.setRequest(new MobileSendCodeRequest(this, mobile));
		weUtil.execute(new Void[] { null });
	}
}
