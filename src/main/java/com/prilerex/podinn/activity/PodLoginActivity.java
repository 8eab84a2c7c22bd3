/*
 * Lets the user sign in with account and password or through QQ, Weibo or Alipay authorization,
 * then closes and reports success to the caller. Password login checks the fields and sends a
 * LoginRequest through the shared WebServiceUtil, and onDataResult handles every reply by its
 * type. A reply starting with "ok" saves the credentials to the "login" preferences, fetches
 * member details and finishes with PublicField.RESULT_CODE. Each third-party flow first gets a
 * user id, sets way and user_id, and sends a LoginThirdRequest whose reply either finishes the
 * screen or offers third-party registration. The two login tabs keep separate remembered name and
 * password pairs, which are swapped through the same input fields.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.TAuthView;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.bean.OpenId;
import com.prilerex.podinn.R;
import com.prilerex.podinn.alipay.login.AliPayLoginHelper;
import com.prilerex.podinn.alipay.login.Result;
import com.prilerex.podinn.bean.MyPodinBean;
import com.prilerex.podinn.parsers.MyPodinParser;
import com.prilerex.podinn.parsers.ThirdPartyParser;
import com.prilerex.podinn.request.LoginRequest;
import com.prilerex.podinn.request.LoginThirdRequest;
import com.prilerex.podinn.request.MyPodinRequest;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.webservice.WebServiceUtil;
import com.prilerex.podinn.weibo.AccessTokenKeeper;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class PodLoginActivity extends AliPayLoginHelper implements
		View.OnClickListener {
	private EditText user_name, edtpwd;
	private Button login_button, left_button, register_button;
	private LinearLayout reyqq, reysina;
	private TextView forget_password;
	private TextView txtVIPLogin, txtTravelLogin;
	ImageView leftshortliner, rightshortliner;
	/**
	 * Filled by loginOperation from the trimmed fields and sent by request; onDataResult saves
	 * them to preferences after a successful login.
	 */
	private String userName = "", password = "";
	/**
	 * Passed to TAuthView in auth as its required callback parameter.
	 */
	private static final String CALLBACK = "auth://tauth.qq.com/";
	private static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String REDIRECT_URL = "http://weibo-callback.example/callback.php";
	/**
	 * Dialog id handled by onCreateDialog; it is shown while the QQ openid is fetched and
	 * dismissed when that lookup succeeds or fails.
	 */
	public static final int PROGRESS = 0;
	/**
	 * Static, so the last Weibo token outlives this activity instance; set in
	 * AuthDialogListener.onComplete.
	 */
	public static Oauth2AccessToken accessToken;
	private Weibo mWeibo;
	private String alipayID;
	/**
	 * mAccessToken holds the QQ token taken from the broadcast in AuthReceiver; mAppid is sent as
	 * client_id by auth.
	 */
	public String mAccessToken, mOpenId, mAppid = "YOUR_QQ_APP_ID";
	private InputMethodManager imm;
	// 需要访问的QQ用户信息分享数据
	private String scope = "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album";
	/** 加载框 **/
	protected ProgressDialog mLoadingDialog = null;
	/**
	 * Third-party channel tag ("qq", "sina" or "alipay") sent with user_id in LoginThirdRequest
	 * and handed to ThirdRegisterActivity when the account is unknown.
	 */
	private String way = "";
	private String user_id = "";
	/** 登录接口拿到的字符串 **/
	private String login = "";
	/** 保存登录信息 **/
	private SharedPreferences sharedPreferences;
	private AuthReceiver receiver;
	/**
	 * Whether the password is remembered; starts true, is toggled by rememberLayout and is read by
	 * onDataResult.
	 */
	boolean isCheck = true;
	/**
	 * Active tab; restored from the "loginType" preference in initpage and saved again after a
	 * successful login.
	 */
	boolean isVIPLogin = true;
	LinearLayout rememberLayout;
	ImageView rememberPswTv;
	/**
	 * Per-tab input: on a tab switch the fields are saved into the pair of the tab being left and
	 * the other pair is written back into the fields.
	 */
	String VIPLoginName = "";
	String VIPLoginPassword = "";
	String travelLoginName = "";
	String travelLoginpassword = "";
	/**
	 * Sent to LoginRequest: "0" for the VIP tab and "1" for the travel tab.
	 */
	String isTravel = "0";
	/**
	 * Label passed to labelEvent for every event recorded on this screen.
	 */
	public static final String LABLE = "登录";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.podlogin);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The Weibo instance has to exist before the reysina click handler calls authorize.
		mWeibo = Weibo.getInstance(CONSUMER_KEY,
				REDIRECT_URL);

		// initpage must run first, because initpagelistener attaches listeners to the views it
		// looks up.
		initpage();
		initpagelistener();

	}

	/**
	 * 请求会员信息
	 */
	private void requestMyPoding() {
		// The reply comes back to onDataResult as a MyPodinParser, which stores the member name
		// and phone.
		WebServiceUtil util = WebServiceUtil.getInstance();
		util.setRequest(new MyPodinRequest(this));
		util.execute((Void) null);
	}

	private void initpagelistener() {
		// If registration returns PublicField.RESULT_CODE, onActivityResult finishes this screen
		// with the same code.
		register_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				labelEvent(LABLE, "注册");
				Intent intent = new Intent(PodLoginActivity.this,
						PodRegisterActicity.class);
				startActivityForResult(intent, PublicField.REQUEST_CODE);
			}
		});
		left_button.setOnClickListener(this);
		// 忘记密码Inten跳转
		forget_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent findpwdIntent = new Intent(PodLoginActivity.this,
						PodFindPasswordActivity.class);
				startActivity(findpwdIntent);
			}
		});
		// 新浪微博
		reysina.setOnClickListener(this);

		// 登录按钮的事件处理
		login_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				labelEvent(LABLE, "登录");
				loginOperation();
			}
		});
		// Any editor action on the password field, such as the keyboard's done key, attempts a
		// login; returning false leaves the event unconsumed.
		edtpwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				loginOperation();
				return false;
			}
		});
		// 腾讯qq登录
		reyqq.setOnClickListener(this);
		// Catches the QQ token broadcast after TAuthView opens; onDestroy unregisters it.
		registerIntentReceivers();

		// Switching to the VIP tab saves the travel tab's current input, then shows the VIP pair.
		txtVIPLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txtVIPLogin.setTextColor(getResources().getColor(
						R.color.light_orange));
				leftshortliner.setVisibility(View.VISIBLE);
				rightshortliner.setVisibility(View.GONE);
				txtTravelLogin.setTextColor(getResources().getColor(
						R.color.book_gray_text));
				isVIPLogin = true;
				travelLoginName = user_name.getText().toString().trim();
				travelLoginpassword = edtpwd.getText().toString().trim();
				user_name.setText(VIPLoginName);
				edtpwd.setText(VIPLoginPassword);
			}
		});
		txtTravelLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txtVIPLogin.setTextColor(getResources().getColor(
						R.color.book_gray_text));
				leftshortliner.setVisibility(View.GONE);
				rightshortliner.setVisibility(View.VISIBLE);
				txtTravelLogin.setTextColor(getResources().getColor(
						R.color.light_orange));
				isVIPLogin = false;
				VIPLoginName = user_name.getText().toString().trim();
				VIPLoginPassword = edtpwd.getText().toString().trim();
				user_name.setText(travelLoginName);
				edtpwd.setText(travelLoginpassword);
			}
		});
		// Tapping the left underline acts exactly like tapping the VIP label.
		leftshortliner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txtVIPLogin.setTextColor(getResources().getColor(
						R.color.light_orange));
				leftshortliner.setVisibility(View.VISIBLE);
				rightshortliner.setVisibility(View.GONE);
				txtTravelLogin.setTextColor(getResources().getColor(
						R.color.book_gray_text));
				isVIPLogin = true;
				travelLoginName = user_name.getText().toString().trim();
				travelLoginpassword = edtpwd.getText().toString().trim();
				user_name.setText(VIPLoginName);
				edtpwd.setText(VIPLoginPassword);
			}
		});
		// Tapping the right underline acts exactly like tapping the travel label.
		rightshortliner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txtVIPLogin.setTextColor(getResources().getColor(
						R.color.book_gray_text));
				leftshortliner.setVisibility(View.GONE);
				rightshortliner.setVisibility(View.VISIBLE);
				txtTravelLogin.setTextColor(getResources().getColor(
						R.color.light_orange));
				isVIPLogin = false;
				VIPLoginName = user_name.getText().toString().trim();
				VIPLoginPassword = edtpwd.getText().toString().trim();
				user_name.setText(travelLoginName);
				edtpwd.setText(travelLoginpassword);
			}
		});

		rememberLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the flag and icon change here; the choice takes effect when onDataResult
				// decides whether to keep the password.
				if (isCheck) {
					isCheck = false;
					rememberPswTv.setBackgroundResource(R.drawable.gou_normal);
				} else {
					isCheck = true;
					rememberPswTv.setBackgroundResource(R.drawable.gou_selected);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A success code from any child screen is passed on, so the caller sees this screen as
		// logged in; code 21 is passed on as 23.
		if (resultCode == PublicField.RESULT_CODE) {
			setResult(PublicField.RESULT_CODE);
			finish();
		} else if (resultCode == 21) {
			setResult(23);
			finish();
		}
	}

	/**
	 * Sends the Weibo uid under way "sina"; the reply is handled by the ThirdPartyParser branch of
	 * onDataResult.
	 */
	public void requestSinaThird() {
		WebServiceUtil util = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		util.setRequest(new LoginThirdRequest(this, way, userName, user_id));
		util.execute((Void) null);
	}

	/**
	 * 获取授权的条转
	 * 
	 * @param target
	 *            跳转的方式
	 */
	private void auth(String appid, String target) {
		// The resulting QQ token is picked up by AuthReceiver, which listens for
		// "com.tencent.auth.BROWSER", rather than by an activity result.
		Intent intent = new Intent(PodLoginActivity.this, TAuthView.class);
		intent.putExtra("client_id", appid);
		intent.putExtra("scope", scope);
		intent.putExtra("target", target);
		/** 设置必要参数，固定写法 **/
		intent.putExtra("callback", CALLBACK);
		startActivity(intent);
	}

	private void registerIntentReceivers() {
		receiver = new AuthReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.auth.BROWSER");
		registerReceiver(receiver, intentFilter);
	}

	private void unregisterIntentReceivers() {
		// Called only from onDestroy, and only after receiver was created.
		unregisterReceiver(receiver);
	}

	/**
	 * 具体操作
	 */
	protected void loginOperation() {
		if (getCurrentFocus() != null) {
		}
		// The trim means surrounding spaces count neither toward emptiness nor the six-character
		// minimum; for example "  abc12 " becomes "abc12", five characters, and is rejected.
		userName = user_name.getText().toString().trim();
		password = edtpwd.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			showSimpleAlertDialog("帐号不能为空");
		} else if (password == null || "".equals(password)) {
			showSimpleAlertDialog("密码不能为空");
		} else if (password.length() < 6) {
			showSimpleAlertDialog("密码长度不够，至少需要6位");
		} else {
			// 验证用户收集的数据开始登陆
			if (isVIPLogin) {
				isTravel = "0";
			} else {
				isTravel = "1";
			}
			// Reached only when all three checks pass; the reply arrives in onDataResult as a
			// String.
			request();
		}
	}

	private void showSimpleAlertDialog(String msg) {
		AlertDialog mSimpleAlertDialog;
		mSimpleAlertDialog = new AlertDialog.Builder(PodLoginActivity.this)
				.setTitle("温馨提示").setMessage(msg)
				.setPositiveButton("确定", null).create();
		mSimpleAlertDialog.show();
	}

	/**
	 * 请求登录认证
	 */
	private void request() {
		// The loading dialog opened here is closed at the top of onDataResult.
		WebServiceUtil util = WebServiceUtil.getInstance();
		showLoadingDialog("正在加载，请稍等...");
		util.setRequest(new LoginRequest(this, userName, password, isTravel));
		util.execute((Void) null);
	}

	/**
	 * 绑定控件到具体的属性上
	 */
	private void initpage() {
		user_name = (EditText) this.findViewById(R.id.user_name);
		edtpwd = (EditText) this.findViewById(R.id.password);
		login_button = (Button) this.findViewById(R.id.login_button);
		left_button = (Button) this.findViewById(R.id.left_button);
		reyqq = (LinearLayout) this.findViewById(R.id.reyqq);
		reysina = (LinearLayout) this.findViewById(R.id.reysina);
		register_button = (Button) this.findViewById(R.id.register_button);
		forget_password = (TextView) this.findViewById(R.id.forget_password);
		txtVIPLogin = (TextView) this.findViewById(R.id.txtVIPLogin);
		txtTravelLogin = (TextView) this.findViewById(R.id.txtTravelLogin);
		leftshortliner = (ImageView) this.findViewById(R.id.leftshortliner);
		rightshortliner = (ImageView) this.findViewById(R.id.rightshortliner);
		rememberPswTv = (ImageView) this.findViewById(R.id.rememberPswTv);
		rememberLayout = (LinearLayout) this.findViewById(R.id.rememberLayout);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Holds userName, pwd, isLogin and loginType, all written after a successful login in
		// onDataResult.
		sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
		String uname = sharedPreferences.getString("userName", null);
		String pwd = sharedPreferences.getString("pwd", null);
		// Defaults to the VIP tab when nothing was saved yet; the saved name and password go into
		// that tab's pair only, so the other tab starts empty.
		isVIPLogin = sharedPreferences.getBoolean("loginType", true);
		if (isVIPLogin) {
			txtVIPLogin.setTextColor(getResources().getColor(
					R.color.light_orange));
			leftshortliner.setVisibility(View.VISIBLE);
			rightshortliner.setVisibility(View.GONE);
			txtTravelLogin.setTextColor(getResources().getColor(
					R.color.book_gray_text));
			VIPLoginName = uname;
			VIPLoginPassword = pwd;
			isTravel = "0";
		} else {
			txtVIPLogin.setTextColor(getResources().getColor(
					R.color.book_gray_text));
			leftshortliner.setVisibility(View.GONE);
			rightshortliner.setVisibility(View.VISIBLE);
			txtTravelLogin.setTextColor(getResources().getColor(
					R.color.light_orange));
			travelLoginName = uname;
			travelLoginpassword = pwd;
			isTravel = "1";
		}
		// Fields are filled only when a name was saved; pwd may be "" when remember-password was
		// off at that login.
		if (!TextUtils.isEmpty(uname)) {
			user_name.setText(uname);
			edtpwd.setText(pwd);
		}
	}

	/**
	 * 第三方登录认证
	 */
	private void registerThirdParty() {
		// Used by the QQ and Alipay flows once user_id and way are set; the reply reaches
		// onDataResult as a ThirdPartyParser.
		WebServiceUtil util = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		util.setRequest(new LoginThirdRequest(this, way, userName, user_id));
		util.execute((Void) null);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only PROGRESS is known here; any other id yields null.
		Dialog dialog = null;
		switch (id) {
		case PROGRESS:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage("请求中,请稍等...");
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check skips unregistering when the receiver was never created.
		if (receiver != null) {
			unregisterIntentReceivers();
		}
	}

	/**
	 * lookingAt anchors only at the start and the trailing .* allows anything after, so "OK", "Ok"
	 * and "ok:123" pass while " ok" and "not ok" fail.
	 */
	private boolean whetherOK(String str) {
		Pattern pattern = Pattern.compile("[oO][kK].*");
		Matcher matcher = pattern.matcher(str);
		return matcher.lookingAt();
	}

	@Override
	public void onDataResult(Object object) {
		// Every reply closes the loading dialog first, whatever its type.
		dismissLoadingDialog();

		if (object instanceof String) {
			login = (String) object;
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("温馨提示：");
			// On success the full reply, leading ok included, is what LoginState stores as the
			// user id below.
			if (whetherOK(login)) {
				// Member details are requested first; that reply is handled by the MyPodinParser
				// branch below.
				requestMyPoding();
				sharedPreferences.edit().putString("userName", userName)
						.commit();
				// With remember-password off, an empty string replaces any previously saved
				// password.
				if (isCheck) {
					sharedPreferences.edit().putString("pwd", password)
							.commit();
				} else {
					sharedPreferences.edit().putString("pwd", "").commit();
				}
				sharedPreferences.edit().putString("isLogin", "true").commit();
				sharedPreferences.edit().putBoolean("loginType", isVIPLogin)
						.commit();
				LoginState.setUserid(PodLoginActivity.this, login);
				setResult(PublicField.RESULT_CODE);
				finish();
			} else if (!login.contains("无权限")) {
				alertDialog.setMessage(login);
				alertDialog.setPositiveButton("确定", null);
				alertDialog.show();
			}
		} else if (object instanceof ThirdPartyParser) {
			// The parser's toString is compared with "ok" ignoring case; anything else is treated
			// as an unregistered third-party account.
			if (object != null && "ok".equalsIgnoreCase(object.toString())) {
				LoginState.setUserid(PodLoginActivity.this, user_id);
				setResult(PublicField.RESULT_CODE);
				finish();
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(PodLoginActivity.this);
				alertDialog.setMessage("您的账号未注册！");
				alertDialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// ThirdRegisterActivity gets the same user_id and way, so it
								// registers that third-party identity.
								Intent regIntent = new Intent(
										PodLoginActivity.this,
										ThirdRegisterActivity.class);
								regIntent.putExtra("user_id", user_id);
								regIntent.putExtra("way", way);
								startActivityForResult(regIntent, 11);
								finish();
							}
						});
				alertDialog.show();
			}
		} else if (object instanceof MyPodinParser) {
			// Only the first bean of the list is read; its name and phone go to getPodShared.
			MyPodinParser myPodinnParser = (MyPodinParser) object;
			SharedPreferences.Editor edit = getPodShared().edit();
			MyPodinBean myPodinBean = myPodinnParser
					.getMypodnBeanlist().get(0);
			edit.putString("userName", myPodinBean.getPM_NAME());
			edit.putString("userPhone", myPodinBean.getPM_MOBILE());
			edit.commit();
		}
	}

	/** 显示弹出框 **/
	@Override
	protected void showProgress(int style) {
		// The style is ignored; the helper's progress always uses the plain loading dialog.
		showLoadingDialog(null);
	}

	/** 关闭弹出框 **/
	@Override
	protected void closeProgress() {
		dismissLoadingDialog();
	}

	/**
	 * 支付宝交易完成
	 * 
	 * @param result
	 *            返回来的字符串
	 * @param flag
	 *            标示标记
	 */
	@Override
	protected void onPayFinished(String result, int flag) {
		// An "error" result reruns init; an empty result or one containing "4000" or "6002" is
		// reported as unsuccessful; anything else yields an Alipay user id from Result and goes to
		// registerThirdParty under way "alipay".
		if ("error".equals(result)) {
			init();
		} else {
			if (TextUtils.isEmpty(result) || result.contains("4000")
					|| result.contains("6002")) {
				Toast.makeText(this, "操作未成功!", Toast.LENGTH_SHORT).show();
			} else {
				user_id = Result.getAppUserId(result);
				way = "alipay";
				registerThirdParty();
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Shared handler for the back button and the QQ and Weibo entries; the other buttons have
		// their own listeners.
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.reyqq:
			labelEvent(LABLE, "QQ登录");
			auth(mAppid, "_self");
			break;
		case R.id.reysina:
			labelEvent(LABLE, "新浪微博登录");
			// Web cookies are cleared first, so the authorization page starts without an earlier
			// session.
			CookieSyncManager.createInstance(this.getApplicationContext());
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeAllCookie();
			try {
				mWeibo.authorize(PodLoginActivity.this,
						new AuthDialogListener());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.reyAlipay:
			// init is run before pay builds the trust-login request, as onPayFinished also does
			// after an error.
			init();
			pay(trustLogin("YOUR_ALIPAY_PARTNER_ID", alipayID), 2);
			countEvent("支付宝登录");
			break;
		}
	}

	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			accessToken = new Oauth2AccessToken(token, expires_in);
			// A token failing isSessionValid ends the flow without any message.
			if (accessToken.isSessionValid()) {
				AccessTokenKeeper.keepAccessToken(PodLoginActivity.this,
						accessToken);
				// The Weibo uid becomes user_id and is sent under way "sina".
				user_id = values.getString("uid");
				way = "sina";
				requestSinaThird();
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			Toast.makeText(getApplicationContext(),
					"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 广播接收器
	 * 
	 */
	public class AuthReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Broadcasts without an access_token extra are ignored.
			String token = intent.getExtras().getString("access_token");
			if (token != null) {
				mAccessToken = token;
				// Dialog calls are skipped once the activity is finishing.
				if (!PodLoginActivity.this.isFinishing()) {
					/** 显示进度框，正在获取用户openid **/
					PodLoginActivity.this.showDialog(PROGRESS);
				}
				TencentOpenAPI.openid(token, new com.tencent.tauth.http.Callback() {
					@Override
					public void onSuccess(final Object result) {
						// The openid callback is moved onto the UI thread before dialogs are
						// touched and the request is started.
						PodLoginActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (!PodLoginActivity.this.isFinishing()) {
									PodLoginActivity.this.dismissDialog(PROGRESS);
								}
								// The QQ openid becomes user_id and is sent under way "qq".
								user_id = ((OpenId) result).getOpenId();
								way = "qq";
								registerThirdParty();
							}
						});
					}

					@Override
					public void onFail(int ret, final String msg) {
						// On failure only the progress dialog is closed; the user sees no message.
						PodLoginActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (!PodLoginActivity.this.isFinishing()) {
									PodLoginActivity.this.dismissDialog(PROGRESS);
								}
							}
						});
					}
				});
			}
		}
	}
}
