/*
 * Shows the signed-in member's profile header (mobile, email, name) and opens the member's
 * sub-pages from icons and rows. onCreate wires every clickable view through initpage, then either
 * sends the user to the login screen for a result or, if already logged in, requests the profile;
 * onActivityResult reloads the profile after a successful return. The profile request and the
 * logout request both open a loading dialog and run on the shared WebServiceUtil instance.
 * checkData tells the two replies apart with the expectsProfile flag, which the logout
 * confirmation sets to false and the post-logout dialog sets back to true.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.MyPodinBean;
import com.prilerex.podinn.parsers.MyPodinParser;
import com.prilerex.podinn.request.CanceledRequest;
import com.prilerex.podinn.request.MyPodinRequest;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.tools.Tools;
import com.prilerex.podinn.webservice.WebServiceLogin;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

public class MyPodinActivity extends PodinnActivity implements View.OnClickListener {
	/**
	 * Page label passed as the first argument of every labelEvent call in onClick.
	 */
	private final String LABLE = "我的布丁";
	private RelativeLayout ordermanger, reysepiccouplist, reymenbercard, reyofenpenple;
	private LinearLayout reycouplist;
	private Button canceled;
	private TextView updatePwd;
	private ArrayList<MyPodinBean> mypodnBeanlist;

	private TextView txttelephone;
	/**
	 * Mobile number taken from the first profile entry; it stays empty until the profile arrives
	 * and is forwarded to the order page as the "mobile" extra.
	 */
	private String telephone = "";
	private TextView myemaile;
	private TextView txtpodname;
	private ImageView imgordermanger;
	private ImageView imgsecpiccouplist;
	private ImageView imgofenpenple;
	private ImageView imgmenbercard;
	private ImageView imgcouplist;

	private ImageView imgMyJifen, imgMyYue,imgMyXunzhang,imgMyMsg;
	
	/**
	 * Raw reply to the logout request; only the exact string "OK" is handled as success.
	 */
	private String cancelmeg = "";
	protected ProgressDialog mLoadingDialog = null;
	/**
	 * Selects how checkData reads its argument: true expects a MyPodinParser holding the profile,
	 * false expects the String reply to the logout request.
	 */
	private Boolean expectsProfile = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypodin);
		initpage();

		// A user who is not logged in goes to the login screen for a result instead of requesting
		// the profile; onActivityResult decides what happens on return.
		if (!LoginState.isLogin(this)) {
			Toast.makeText(this, R.string.cue_login, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, PodLoginActivity.class);
			startActivityForResult(intent, PublicField.REQUEST_CODE);
		} else {
			requestMyPoding();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied on every resume, not only in onCreate, so the bar is set again when returning
		// from a sub-page.
		NavBar.setNavBar(4, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Three cases reload the profile: the login request returning RESULT_CODE, result code 23
		// with any request code, and the SINA_REQUEST/SINA_RESULT pair. Any other combination
		// finishes this activity, so leaving the login screen without success also leaves this
		// page.
		if (requestCode == PublicField.REQUEST_CODE && resultCode == PublicField.RESULT_CODE) {
			requestMyPoding();
		} else if (resultCode == 23) {
			requestMyPoding();
		} else if (requestCode == ThirdRegisterActivity.SINA_REQUEST && resultCode == ThirdRegisterActivity.SINA_RESULT) {
			requestMyPoding();
		} else {
			finish();
		}
	}

	private void requestMyPoding() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		// The loading dialog opened here is closed at the start of checkData.
		this.showLoadingDialog(null);
		serviceUtil.setRequest(new MyPodinRequest(MyPodinActivity.this));
		serviceUtil.execute(new Void[]{null});
	}

	/**
	 * 初始化页面
	 */
	private void initpage() {
		updatePwd = (TextView) findViewById(R.id.updatePwdTv);
		updatePwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		updatePwd.getPaint().setAntiAlias(true);
		myemaile = (TextView) findViewById(R.id.myemaile);
		reycouplist = (LinearLayout) findViewById(R.id.reycouplist);
		txttelephone = (TextView) findViewById(R.id.txttelephone);

		ordermanger = (RelativeLayout) findViewById(R.id.ordermanger);
		reysepiccouplist = (RelativeLayout) findViewById(R.id.reysepiccouplist);
		reymenbercard = (RelativeLayout) findViewById(R.id.reymenbercard);
		reyofenpenple = (RelativeLayout) findViewById(R.id.reyofenpenple);
		txtpodname = (TextView) findViewById(R.id.txtpodname);

		canceled = (Button) findViewById(R.id.canceled);

		imgordermanger = (ImageView) findViewById(R.id.imgordermanger);
		imgcouplist = (ImageView) findViewById(R.id.imgcouplist);
		imgsecpiccouplist = (ImageView) findViewById(R.id.imgsecpiccouplist);
		imgmenbercard = (ImageView) findViewById(R.id.imgmenbercard);
		imgofenpenple = (ImageView) findViewById(R.id.imgofenpenple);

		imgMyJifen = (ImageView) findViewById(R.id.imgjifen);
		imgMyYue = (ImageView) findViewById(R.id.imgyue);
		imgMyXunzhang = (ImageView) findViewById(R.id.xunzhangIcon);
		imgMyMsg = (ImageView) findViewById(R.id.MsgIcon);
		imgMyJifen.setOnClickListener(this);
		imgMyYue.setOnClickListener(this);
		imgMyXunzhang.setOnClickListener(this);
		imgMyMsg.setOnClickListener(this);
		
		ordermanger.setOnClickListener(this);
		reysepiccouplist.setOnClickListener(this);
		reymenbercard.setOnClickListener(this);
		reyofenpenple.setOnClickListener(this);
		reycouplist.setOnClickListener(this);
		canceled.setOnClickListener(this);

		imgordermanger.setOnClickListener(this);
		imgcouplist.setOnClickListener(this);
		imgsecpiccouplist.setOnClickListener(this);
		imgmenbercard.setOnClickListener(this);
		imgofenpenple.setOnClickListener(this);
		updatePwd.setOnClickListener(this);
	}

	/**
	 * Dismisses the loading dialog first, then branches on expectsProfile; an argument of the
	 * wrong type for the current mode is ignored with no further UI change.
	 */
	@Override
	public void checkData(Object object) {
		dismissLoadingDialog();
		if (!expectsProfile) {
			if (object instanceof String) {
				cancelmeg = (String) object;
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("温馨提示：");
				// On "OK" the stored login flag becomes the string "false" and WebServiceLogin
				// runs with an empty Notify, so its result is not acted on. Any other reply leaves
				// the dialog with a title only, yet its button still performs the same exit steps.
				if (cancelmeg.equals("OK")) {
					SharedPreferences sharedPreferences = getSharedPreferences("login",
							Context.MODE_PRIVATE);
					sharedPreferences.edit().putString("isLogin", "false").commit();
					WebServiceLogin login = WebServiceLogin.getInstance();
					login.setNotify(new WebServiceLogin.Notify() {
						@Override
						public void serviceLogin(String msg) {

						}
					});
					login.execute(new Void[]{null});
					alertDialog.setMessage("注销成功");
				}
				// Confirming opens PodHomeActivity, clears the stored user id, finishes this page
				// and restores expectsProfile so a later reply is read as a profile again.
				alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent welcome = new Intent(MyPodinActivity.this, PodHomeActivity.class);
						startActivity(welcome);
						LoginState.setUserid(MyPodinActivity.this, null);
						finish();
						expectsProfile = true;
					}

				});
				alertDialog.show();

			}
		} else {
			if (object instanceof MyPodinParser) {
				MyPodinParser myPodinparser = (MyPodinParser) object;
				mypodnBeanlist = new ArrayList<MyPodinBean>();
				// The new list is replaced at once by the parser's list; initPodlist skips a null
				// list and leaves the views unchanged.
				mypodnBeanlist = myPodinparser.getMypodnBeanlist();
				initPodlist(mypodnBeanlist);

			}
		}
	}

	/**
	 * Fills the header from the first bean only; later entries are not shown. Example: a first
	 * bean with mobile M, email E and name N sets the three text views to M, E and N and keeps M
	 * in telephone.
	 */
	private void initPodlist(ArrayList<MyPodinBean> mypodnBeanlist) {
		if (mypodnBeanlist != null) {
			telephone = mypodnBeanlist.get(0).getPM_MOBILE();

			String emaile = mypodnBeanlist.get(0).getPM_EMAIL();
			String name = mypodnBeanlist.get(0).getPM_NAME();
			txttelephone.setText(telephone);
			myemaile.setText(emaile);
			txtpodname.setText(name);
		}
	}

	/**
	 * Dispatches on view id; for the five list rows both the row layout and its icon lead to the
	 * same page, so tapping either behaves the same.
	 */
	public void onClick(View v) {
		if(v.getId() == R.id.imgjifen){
			labelEvent(LABLE, "我的积分");
			Intent intent = new Intent(this, MyJifenActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.xunzhangIcon){
			labelEvent(LABLE, "我的勋章");
			Intent intent = new Intent(this, MyXunzhangActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.imgyue){
			labelEvent(LABLE, "我的余额");
			Intent intent = new Intent(this, MyYueActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.MsgIcon){
			labelEvent(LABLE, "我的消息");
			// The message-check flag is cleared before the nav bar is applied again, so the bar is
			// redrawn with the cleared flag before MyMsgActivity opens.
			Tools.setCheckMsg(getApplicationContext(), false);
			NavBar.setNavBar(4, this);
			Intent intent = new Intent(this,MyMsgActivity.class);
			startActivity(intent);
		}else if (v.getId() == R.id.imgordermanger || v.getId() == R.id.ordermanger) {
			labelEvent(LABLE, "我的订单");
			Intent ordermanagerintent = new Intent(this, MyOrderManagerActivity.class);
			ordermanagerintent.putExtra("mobile", telephone);
			startActivity(ordermanagerintent);

		} else if (v.getId() == R.id.imgsecpiccouplist || v.getId() == R.id.reysepiccouplist) {
			labelEvent(LABLE, "我的特权券");
			Intent sepiccouplistintent = new Intent(this, MyselfPriceListActivity.class);
			startActivity(sepiccouplistintent);

		} else if (v.getId() == R.id.imgmenbercard || v.getId() == R.id.reymenbercard) {
			labelEvent(LABLE, "我的会员卡");
			Intent menbercardintent = new Intent(this, MyMemberCardActivity.class);
			startActivity(menbercardintent);

		} else if (v.getId() == R.id.imgofenpenple || v.getId() == R.id.reyofenpenple) {
			labelEvent(LABLE, "常用联系人");
			Intent ofenpenpleintent = new Intent(this, FavoritecontactsActivity.class);
			startActivity(ofenpenpleintent);

		} else if (v.getId() == R.id.imgcouplist || v.getId() == R.id.reycouplist) {
			labelEvent(LABLE, "我的优惠券");
			Intent couplistintent = new Intent(this, MyVoucherActivity.class);
			startActivity(couplistintent);

		} else if (v.getId() == R.id.canceled) {
			labelEvent(LABLE, "注销");
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("温馨提示：");
			alertDialog.setMessage("您是否要注销吗？");
			// Only the positive button flips expectsProfile and sends the logout request; the
			// negative button has a null listener and just closes the dialog.
			alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					expectsProfile = false;
					requestCancel();
				}
			});
			alertDialog.setNegativeButton("否", null);
			alertDialog.show();

		} else if (v.getId() == R.id.myCollect) {
			Intent intent = new Intent(this, MyCollectActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.reyofenhotel) {
			countEvent("我的点评");
			Intent intent = new Intent(this, MyCommentActivity.class);
			startActivity(intent);
		}else if (v.getId() == R.id.updatePwdTv){
			Intent intent = new Intent(this, UpdatePwdActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Same request path as requestMyPoding but with CanceledRequest; expectsProfile must already
	 * be false so checkData reads the String reply.
	 */
	protected void requestCancel() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		this.showLoadingDialog(null);
		serviceUtil.setRequest(new CanceledRequest(this));
		serviceUtil.execute(new Void[]{null});
	}

}
