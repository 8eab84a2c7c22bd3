/*
 * Registration screen: the user enters a phone number, an optional referrer number, an SMS
 * verification code and the password twice, then registers and is logged in automatically. Clicks
 * go through onClick, which validates the input and fires requests on the shared WebServiceUtil
 * instance. Every reply comes back into onDataResult and is dispatched by its type. The chain
 * runs: send code, then countdown; register, then the RegisterParser "ok" dialog, then
 * registerlogin; a String login reply starting with "OK" then fetches the profile and returns a
 * result to the caller. The mobile and password fields captured on the confirm click are reused by
 * the later login request, so that click must come before registerlogin.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.MyPodinBean;
import com.prilerex.podinn.parsers.MobileSendCodeParser;
import com.prilerex.podinn.parsers.MyPodinParser;
import com.prilerex.podinn.parsers.RegisterParser;
import com.prilerex.podinn.request.LoginRequest;
import com.prilerex.podinn.request.MobileSendCodeRequest;
import com.prilerex.podinn.request.MyPodinRequest;
import com.prilerex.podinn.request.RegisterRequest;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PodRegisterActicity extends PodinnActivity implements
		View.OnClickListener {

	EditText txtcomfirmpwd;
	private Timer timer;
	private EditText txtzhanghao;
	private EditText txtpwd;
	private Button back;
	private CheckBox checkBox;
	private RelativeLayout reysure;
	/**
	 * Phone number, referrer and passwords here are captured when the confirm button passes
	 * validation, and are reused by both register and registerlogin.
	 */
	private String mobile = "";
	private EditText tuijianrenhao;
	private String tuijianrenmobile = "";
	private String email = "";
	private String password = "";
	private String confirmPwd = "";
	/**
	 * Last String reply from the login request; it is kept so the success dialog's button can pass
	 * it to LoginState.setUserid after onDataResult has returned.
	 */
	public String regmessage = "";
	private SharedPreferences sharedPreferences;
	private EditText identifyEdit;
	private TextView getIdentifying;
	private TextView txtagreement;
	private InputMethodManager imm;
	private ImageView deleteIconPwd;
	private ImageView deleteIconUserName;
	protected ProgressDialog mLoadingDialog = null;
	/**
	 * Seconds left before the code link is re-enabled; startTheTime counts it down and puts it
	 * back to 60 when it reaches 0.
	 */
	private int recLen = 60;// 重新获取验证码时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		// setContentView must come after super.onCreate, because the base onCreate requests
		// FEATURE_NO_TITLE, and that request has to happen before the content view is set.
		setContentView(R.layout.podregister);
		initpage();
		// The "login" preferences receive the login state saved in onDataResult after a successful
		// login.
		sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
	}

	/**
	 * Ticks once a second, starting one second after the call; each tick runs on the UI thread
	 * because it edits the view. Example: from 60 the first tick shows 59, and the sixtieth tick
	 * reaches 0, cancels the timer, restores 60 and re-enables the link with its normal text.
	 */
	private void startTheTime() {
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						recLen--;
						String countdown = "<font color='#E96851'>" + recLen
								+ "秒</font>  重新获取";
						getIdentifying.setText(Html.fromHtml(countdown));
						if (recLen == 0) {
							timer.cancel();
							recLen = 60;
							getIdentifying.setEnabled(true);
							getIdentifying.setText(R.string.get_identifying_text);
						}

					}
				});

			}
		}, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so that no further ticks try to update views of a destroyed screen.
		if (timer != null)
			timer.cancel();
	}

	private void initpage() {
		txtzhanghao = (EditText) findViewById(R.id.txtzhanghao);
		tuijianrenhao = (EditText) findViewById(R.id.tuijianren_phoneNum);
		identifyEdit = (EditText) findViewById(R.id.identifyEdit);
		getIdentifying = (TextView) findViewById(R.id.getIdentifying);

		txtpwd = (EditText) findViewById(R.id.txtpwd);

		reysure = (RelativeLayout) findViewById(R.id.reysure);

		checkBox = (CheckBox) findViewById(R.id.checkbox);

		back = (Button) findViewById(R.id.back);

		txtcomfirmpwd = (EditText) findViewById(R.id.txtcomfirmpwd);
		txtagreement = (TextView) findViewById(R.id.txtagreement);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		deleteIconPwd = (ImageView) findViewById(R.id.deleteIconPwd);
		deleteIconUserName = (ImageView) findViewById(R.id.deleteIconUserName);

		back.setOnClickListener(this);
		reysure.setOnClickListener(this);
		txtagreement.setOnClickListener(this);
		deleteIconPwd.setOnClickListener(this);
		deleteIconUserName.setOnClickListener(this);
		getIdentifying.setOnClickListener(this);
		// 设置密码删除按钮，显示与隐藏
		txtpwd.addTextChangedListener(new TextWatcher() {

			// All three callbacks apply the same rule, so after each edit the delete icon is
			// visible exactly when the password field is non-empty. beforeTextChanged still sees
			// the old text, and the later callbacks correct the icon for the new text.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (txtpwd.getText().length() > 0) {

					deleteIconPwd.setVisibility(View.VISIBLE);
				} else {

					deleteIconPwd.setVisibility(View.GONE);

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				if (txtpwd.getText().length() > 0) {

					deleteIconPwd.setVisibility(View.VISIBLE);
				} else {

					deleteIconPwd.setVisibility(View.GONE);

				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (txtpwd.getText().length() > 0) {

					deleteIconPwd.setVisibility(View.VISIBLE);
				} else {

					deleteIconPwd.setVisibility(View.GONE);

				}

			}
		});

		// Same show-when-non-empty rule, here for the phone field's delete icon.
		txtzhanghao.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (txtzhanghao.getText().length() > 0) {

					deleteIconUserName.setVisibility(View.VISIBLE);
				} else {

					deleteIconUserName.setVisibility(View.GONE);

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				if (txtzhanghao.getText().length() > 0) {

					deleteIconUserName.setVisibility(View.VISIBLE);
				} else {

					deleteIconUserName.setVisibility(View.GONE);

				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (txtzhanghao.getText().length() > 0) {

					deleteIconUserName.setVisibility(View.VISIBLE);
				} else {

					deleteIconUserName.setVisibility(View.GONE);

				}

			}
		});
		// 设置输入法 完成按钮
		txtzhanghao.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			// Pressing the keyboard action on the phone field moves focus to the password field;
			// returning false lets the system run its default action handling as well.
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				txtpwd.setFocusable(true);
				txtpwd.requestFocus();

				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.deleteIconPwd:
			txtpwd.setText("");
			deleteIconPwd.setVisibility(View.GONE);
			break;
		case R.id.txtagreement:
			Intent intent = new Intent(this, PodRegistAgreeMentActivity.class);
			startActivity(intent);
			break;
		case R.id.reysure:
			// 确认注册
			String code = identifyEdit.getText().toString();
			// The code is checked first, so a missing code stops with a toast before the keyboard
			// is hidden or any other field is read.
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			EditText regFouces = (EditText) getCurrentFocus();// 得到当前有焦点的EditText
			if (regFouces != null && imm != null) {
				imm.hideSoftInputFromWindow(regFouces.getWindowToken(), 0);
			}// 注册触屏关闭键盘
			// The checks below run in this order and stop at the first failure, each showing its
			// own dialog.
			mobile = txtzhanghao.getText().toString();
			tuijianrenmobile = tuijianrenhao.getText().toString();
			password = txtpwd.getText().toString();
			confirmPwd = txtcomfirmpwd.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				showSimpleAlertDialog("手机号不能为空");
				return;
			} else if (!mobile.startsWith("1") || mobile.length() != 11) {
				showSimpleAlertDialog("\n手机格式不正确");
				return;
			} else if (!TextUtils.isEmpty(tuijianrenmobile)
					&& (!tuijianrenmobile.startsWith("1") || tuijianrenmobile
							.length() != 11)) {
				// The referrer number is optional: an empty value skips this check, otherwise the
				// same rule as for the phone number applies.
				showSimpleAlertDialog("\n推荐人手机格式不正确");
				return;
			} else if (TextUtils.isEmpty(password)) {
				showSimpleAlertDialog("密码不能为空");
				return;
			} else if (password.length() > 18 || password.length() < 6) {
				showSimpleAlertDialog("密码长度6-18位");
				return;
			} else if (!checkBox.isChecked()) {
				showSimpleAlertDialog("\n请勾选，“我已同意注册协议”");
				return;
			} else if (TextUtils.isEmpty(confirmPwd)) {
				showSimpleAlertDialog("确认密码不能为空");
				return;
			} else if (!password.equals(confirmPwd)) {
				showSimpleAlertDialog("两次输入的密码不一致");
				return;
			}
			// This loading dialog is dismissed in onDataResult when the register reply arrives.
			showLoadingDialog(null);
			register(code);
			break;
		case R.id.deleteIconUserName:
			txtzhanghao.setText("");
			deleteIconUserName.setVisibility(View.GONE);
			break;
		case R.id.getIdentifying:
			// Same phone rule as for registration, but a failure shows a toast instead of a
			// dialog; the request is made only with a well-formed number.
			String ideMobile = txtzhanghao.getText().toString();
			if (TextUtils.isEmpty(ideMobile) || !ideMobile.startsWith("1")
					|| ideMobile.length() != 11) {
				Toast.makeText(this, "请您输入正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			requestMobileSendCode(ideMobile);
			break;

		default:
			break;
		}

	}

	/**
	 * 请求我的驿程信息
	 */
	private void requestMyPoding() {
		// Fetches the user's profile after login; onDataResult stores the name and phone from the
		// MyPodinParser reply.
		WebServiceUtil instance = WebServiceUtil.getInstance();
		instance.setRequest(new MyPodinRequest(this));
		instance.execute(new Void[] { null });
	}

	/**
	 * 发送验证码
	 */
	private void requestMobileSendCode(String mobile) {
		// The loading dialog is dismissed when the MobileSendCodeParser reply reaches
		// onDataResult.
		showLoadingDialog(null);
		WebServiceUtil instance = WebServiceUtil.getInstance();
		instance.setRequest(new MobileSendCodeRequest(this, mobile));
		instance.execute(new Void[] { null });
	}

	/**
	 * Dismisses the loading dialog for every reply, then dispatches on the reply's type. It does
	 * not call super, so the base handling of NewMsgCheckParser replies does not run on this
	 * screen.
	 */
	@Override
	public void onDataResult(Object object) {
		dismissLoadingDialog();
		if (object instanceof String) {
			regmessage = (String) object;
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("温馨提示：");

			// A String reply is the login answer; only one whose first two characters are "OK" is
			// acted on, and other strings show nothing here.
			if (regmessage.substring(0, 2).equals("OK")) {
				requestMyPoding();
				alertDialog.setMessage("登录成功！");
				// Saves the typed phone as userName, a blank pwd and isLogin "true" in the "login"
				// preferences; each put is committed on its own editor.
				sharedPreferences
						.edit()
						.putString("userName", txtzhanghao.getText().toString())
						.commit();
				sharedPreferences.edit().putString("pwd", "").commit();
				sharedPreferences.edit().putString("isLogin", "true").commit();
				alertDialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// On confirm, the whole reply is stored as the user id, and the
								// caller gets RESULT_CODE with an intent naming MyPodinActivity
								// before this screen closes.
								LoginState.setUserid(PodRegisterActicity.this,
										regmessage);
								Intent it = new Intent(PodRegisterActicity.this,
                                        MyPodinActivity.class);
								PodRegisterActicity.this.setResult(PublicField.RESULT_CODE, it);
								PodRegisterActicity.this.finish();
							}
						});
				alertDialog.show();
			}
		} else if (object instanceof MyPodinParser) {
			MyPodinParser myPodinnParser = (MyPodinParser) object;
			SharedPreferences.Editor edit = getPodShared().edit();
			// Only the first profile in the list is used; it is written to the "MyPodShared"
			// preferences, a file separate from "login" above.
			MyPodinBean myPodinBean = myPodinnParser.getMypodnBeanlist().get(0);
			edit.putString("userName", myPodinBean.getPM_NAME());
			edit.putString("userPhone", myPodinBean.getPM_MOBILE());
			edit.commit();
		}else if (object instanceof MobileSendCodeParser) {
			// Reply codes are compared case-insensitively: "OK" starts the 60-second lockout,
			// "HAS" and "F" show fixed toasts, and any other text is shown as it is.
			String result = object.toString();
			if ("OK".equalsIgnoreCase(result)) {
				getIdentifying.setEnabled(false);
				startTheTime();
			} else if ("HAS".equalsIgnoreCase(result)) {
				Toast.makeText(this, "60秒内已经发送过了", Toast.LENGTH_SHORT).show();
			} else if ("F".equalsIgnoreCase(result)) {
				Toast.makeText(this, "手机已经是注册帐号", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			}
		} else if (object instanceof RegisterParser) {
			String result = object.toString();
			// "ok" leads to a dialog whose button logs in with the just-registered credentials;
			// "NO" shows the code-error toast, and other replies are ignored.
			if ("ok".equalsIgnoreCase(result)) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("温馨提示：").setMessage("注册成功！");
				alertDialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								registerlogin();
							}
						});
				alertDialog.show();
			} else if ("NO".equalsIgnoreCase(result)) {
				Toast.makeText(this, R.string.identify_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 当注册成功时，默认登陆，获取调用登陆接口
	 */
	protected void registerlogin() {
		// Uses the mobile and password saved by the confirm click; the String reply is handled by
		// the "OK" branch of onDataResult.
		WebServiceUtil instance = WebServiceUtil.getInstance();
		showLoadingDialog("数据加载中，请稍后.....");
		instance.setRequest(new LoginRequest(this, mobile, password, "0"));
		instance.execute(new Void[] { null });
	}

	/**
	 * 发送注册信息
	 */
	private void register(String code) {
		// email is never assigned in this class, so it is sent with its initial value; the reply
		// arrives as a RegisterParser.
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new RegisterRequest(this, mobile, email,
				password, tuijianrenmobile, code));
		serviceUtil.execute(new Void[] { null });
	}

	/**
	 * 显示AlertDialog
	 */
	private void showSimpleAlertDialog(String msg) {
		// A null button listener means the button only closes the dialog, leaving the form as it
		// was filled.
		AlertDialog mSimpleAlertDialog = new AlertDialog.Builder(this)
				.setTitle("温馨提示").setMessage(msg).setPositiveButton("确定", null)
				.create();
		mSimpleAlertDialog.show();
	}
}
