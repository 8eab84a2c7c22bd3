/*
 * Builds the "more" tab: a push-notification toggle, links to the about, help, feedback and
 * recommended-apps pages, and a version check. onCreate restores the saved push flag into the
 * toggle, sends that setting to the server and starts an asynchronous version request. The version
 * result comes back through onDataResult and is kept in parser. Tapping the version row reads
 * parser to offer an optional update, start a forced download or report the app as current. The
 * fields ischange and isRecevice mirror the saved preference, and every toggle updates them, the
 * UI and the stored flag together.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.VersionBean;
import com.prilerex.podinn.parsers.VersionsParser;
import com.prilerex.podinn.request.PushRequest;
import com.prilerex.podinn.request.VersionRequest;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.Tools;
import com.prilerex.podinn.tools.VersionsServic;
import com.prilerex.podinn.webservice.HttpRequest;

public class PodMoreActivity extends PodinnActivity implements View.OnClickListener {

	// 界面控件
	private TextView back, // 菜单左按钮
			title, // 菜单标题
			action, // 菜单右按钮
			showPower, // 显示是否打开接收
			setImg;// 开关图片
	private RelativeLayout aboutRel, // 关于
			versionRel, // 更新
			helpRel, // 帮助
			setRel, 
			tuijianRel, 
			feekbackRel;// 意见反馈

	/**
	 * Preferences file "open", holding the push-enabled flag under pushOpenKey. A missing flag
	 * reads as true.
	 */
	private SharedPreferences pushShare;

	// 版本请求的类
	private VersionRequest request;

	// 跳转意图
	Intent intent;

	private String Udid;

	private String macid;

	/**
	 * Push flag sent by requestPush: "1" while enabled, "2" while disabled. It must be set before
	 * each requestPush call.
	 */
	private String isRecevice = "1";

	/**
	 * True while push is on. The setRel handler flips it on every tap.
	 */
	private boolean ischange = true;

	private String pushOpenKey = "opdfeuqwbxnsh";

	/**
	 * Null until the version response arrives. versionUpgrade shows a "fetching" toast while it is
	 * still null.
	 */
	private VersionsParser parser;

	private VersionBean versionBean;

	private String platform = "android";// 手机平台
	private String clientver = "";// 客户端版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		// Must run before initWedgit, which reads the saved push flag from it.
		pushShare = getSharedPreferences("open", Context.MODE_PRIVATE);
		initWedgit();
		// The three values are passed into the request constructors, so they must be read before
		// requestPush and requestVersion.
		Udid = Tools.getUdidData(this);
		macid = Tools.getMacidData(this);
		clientver=Tools.getVersion(this);
		 // Sends the state initWedgit just restored, so the server gets the current push setting
		 // each time the screen is created.
		 requestPush();
		 requestVersion();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks tab 5 as the active item in the navigation bar whenever the screen returns.
		NavBar.setNavBar(5, this);
	}

	// 初始化控件
	private void initWedgit() {
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		action = (TextView) findViewById(R.id.action);
		showPower = (TextView) findViewById(R.id.showPower);
		tuijianRel = (RelativeLayout) findViewById(R.id.tuijianRel);

		title.setText("更多");
		action.setVisibility(View.GONE);
		back.setVisibility(View.GONE);

		versionRel = (RelativeLayout) findViewById(R.id.versionRel);
		
		setImg = (TextView) findViewById(R.id.setImg);
		setRel = (RelativeLayout) findViewById(R.id.setRel);

		aboutRel = (RelativeLayout) findViewById(R.id.aboutRel);
		helpRel = (RelativeLayout) findViewById(R.id.helpRel);

		feekbackRel = (RelativeLayout) findViewById(R.id.feelbackRel);

		setImg.setBackgroundResource(R.drawable.btn_on);

		// 监听事件
		back.setOnClickListener(this);
		setRel.setOnClickListener(this);
		aboutRel.setOnClickListener(this);
		helpRel.setOnClickListener(this);

		feekbackRel.setOnClickListener(this);

		// Because the default is true, a first launch shows push as on. The else branch copies an
		// off state into ischange and isRecevice so the first toggle turns it back on.
		if (pushShare.getBoolean(pushOpenKey, true)) {
			showPower.setText("开");
			setImg.setBackgroundResource(R.drawable.btn_on);
		} else {
			showPower.setText("关");
			setImg.setBackgroundResource(R.drawable.btn_off);
			// 与已保存的开关状态保持一致
			ischange = false;
			isRecevice = "2";
		}
		tuijianRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PodMoreActivity.this, HttpShowActivity.class);
				intent.putExtra("link",
						"http://www.hotel.example/activity/c/tuijian.html");
				intent.putExtra("title", "推荐应用");
				startActivity(intent);
			}
		});
		
		versionRel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the check-version flag, then redraws navigation tab 5 before the update
				// check runs.
				Tools.setCheckVersion(getApplicationContext(), false);
				NavBar.setNavBar(5, PodMoreActivity.this);
				try {
					versionUpgrade(parser);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(PodMoreActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 请求
	private void requestPush() {
		PushRequest request = new PushRequest(Udid, macid, isRecevice, this);
		HttpRequest httpRequest = new HttpRequest(request);
		httpRequest.execute(new Void[] { null });
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		// Runs for any result, so the loading dialog opened in requestVersion closes even when the
		// push response arrives first.
		dismissLoadingDialog();
		
		// Only a version result is kept. Other results, such as the push response, change nothing
		// here.
		if (object instanceof VersionsParser) {
			parser = (VersionsParser) object;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();

		case R.id.setRel:
			countEvent("推送设置");
			// Example: if push is on (ischange true), a tap sends "2", shows "关" and saves false.
			// The next tap sends "1" and saves true.
			if (ischange) {
				isRecevice = "2";
				setImg.setBackgroundResource(R.drawable.btn_off);
				requestPush();
				ischange = false;
				showPower.setText("关");
				// commit writes the flag synchronously, so the next initWedgit reads the new
				// value.
				pushShare.edit().putBoolean(pushOpenKey, false).commit();
			} else {
				isRecevice = "1";
				showPower.setText("开");
				setImg.setBackgroundResource(R.drawable.btn_on);
				requestPush();
				ischange = true;
				pushShare.edit().putBoolean(pushOpenKey, true).commit();
			}
			break;
		case R.id.aboutRel:// 关于
			intent = new Intent(this, AboutActivity.class);
			// With NO_HISTORY, the opened page is dropped from the back stack as soon as the user
			// leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			break;

		case R.id.helpRel:// 帮助
			intent = new Intent(this, HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.putExtra("flag", 2);
			startActivity(intent);
			break;

		case R.id.feelbackRel:// 意见反馈
			countEvent("反馈信息");
			intent = new Intent(this, FeelbackActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			break;

		}
	}
	
	/** 升级 **/
	private void versionUpgrade(VersionsParser parser) {
		if (parser == null) {
			Toast.makeText(this, "正在获取版本信息...", Toast.LENGTH_SHORT).show();
		} else {
			versionBean = parser.getVersionsBean().getUpdateInfo();
			// Example: IsNeedUpdate "1" with a non-empty URL and UpdateType "0" shows the dialog.
			// IsNeedUpdate "0" shows the up-to-date toast.
			if ("1".equals(versionBean.getIsNeedUpdate())) {// "1"需更新,其他不需更新
				if (TextUtils.isEmpty(versionBean.getUpdateURL())) {
					Toast.makeText(this, "无升级地址", Toast.LENGTH_SHORT).show();
				} else if ("0".equals(versionBean.getUpdateType())) {// "0"可选更新,"1"强制更新
					AlertDialog.Builder veradb = new AlertDialog.Builder(this);
					veradb.setTitle("温馨提示");
					veradb.setMessage(versionBean.getUpdateMessage());
					veradb.setPositiveButton("升级",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setClass(getApplicationContext(),
											VersionsServic.class);
									intent.putExtra("name",
											getString(R.string.app_name));
									intent.putExtra("imgurl", "");
									intent.putExtra("url",
											versionBean.getUpdateURL());
									getApplicationContext()
											.startService(intent);
									System.out.println("可选升级");
								}
							});
					veradb.setNegativeButton("暂不", null);
					veradb.show();
				} else if ("1".equals(versionBean.getUpdateType())) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							VersionsServic.class);
					intent.putExtra("name", getString(R.string.app_name));
					intent.putExtra("imgurl", "");
					intent.putExtra("url", versionBean.getUpdateURL());
					getApplicationContext().startService(intent);
				}
			} else {
				Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	
	private void requestVersion() {
		// This dialog is closed in onDataResult.
		showLoadingDialog(null);

		request = new VersionRequest(this, platform, clientver);
		HttpRequest http = new HttpRequest(request);
		http.execute(new Void[] { null });
	}
	
}
