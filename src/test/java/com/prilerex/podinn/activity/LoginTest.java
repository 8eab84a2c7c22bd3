/*
 * Robolectric tests of PodLoginActivity for member and travel-agency accounts and for the
 * third-party login paths. Each test ends by checking the result code or the dialog the screen
 * leaves. Password memory is checked through the login shared preferences across three launches of
 * the screen. Third-party accounts come from standin.* system properties set in a test and cleared
 * in the @After method, because properties outlive a test in the JVM. alert reads the message of
 * the latest AlertDialog, so it must follow a step that showed one.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.tools.LoginState;
import com.tencent.tauth.TAuthView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import podinn.server.MemberMethods;

/** Member and travel-agency login, remembering the password; QQ, Weibo and Alipay login and binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void server() throws Exception {
		Screens.server();
	}

	@After
	public void signOutOfStandIns() {
		System.clearProperty("standin.qq.account");
		System.clearProperty("standin.weibo.account");
		System.clearProperty("standin.alipay.account");
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void memberThenTravelTabLogsInAndRemembersAsTicked() {
		PodLoginActivity login = Robolectric.buildActivity(PodLoginActivity.class).setup().get();
		// The remember tick starts selected, as the gou_selected background shows.
		assertEquals(R.drawable.gou_selected, shadowOf(login.findViewById(R.id.rememberPswTv).getBackground()).getCreatedFromResId());
		type(login, R.id.user_name, "13900139000");
		type(login, R.id.password, "654321");
		login.findViewById(R.id.login_button).performClick();
		Screens.settle();
		// 101 is the result code a successful login leaves.
		assertEquals(101, shadowOf(login).getResultCode());
		SharedPreferences prefs = login.getSharedPreferences("login", 0);
		assertEquals("654321", prefs.getString("pwd", null));
		assertEquals("13900139000", login.getPodShared().getString("userPhone", null));

		// the next time the member tab comes filled; the travel tab has its own fields
		login = Robolectric.buildActivity(PodLoginActivity.class).setup().get();
		assertEquals("13900139000", text(login, R.id.user_name));
		login.findViewById(R.id.txtTravelLogin).performClick();
		assertEquals("", text(login, R.id.user_name));
		type(login, R.id.user_name, "13700137000");
		type(login, R.id.password, "travel01");
		// Clicking rememberLayout unticks the box, so this login stores an empty password and a
		// loginType of false.
		login.findViewById(R.id.rememberLayout).performClick();
		login.findViewById(R.id.login_button).performClick();
		Screens.settle();
		assertEquals(101, shadowOf(login).getResultCode());
		assertEquals("", prefs.getString("pwd", null));
		assertFalse(prefs.getBoolean("loginType", true));
		assertTrue(LoginState.isLogin(login));

		// A third launch fills in the travel account but leaves the password empty, because it was
		// not remembered.
		login = Robolectric.buildActivity(PodLoginActivity.class).setup().get();
		assertEquals("13700137000", text(login, R.id.user_name));
		assertEquals("", text(login, R.id.password));
	}

	@Test
	public void wrongPasswordOrTabIsRefusedByTheServer() {
		PodLoginActivity login = Robolectric.buildActivity(PodLoginActivity.class).setup().get();
		type(login, R.id.user_name, "13900139000");
		// Five characters fail the six-character minimum before any server call, so the alert
		// needs no settle.
		type(login, R.id.password, "12345");
		login.findViewById(R.id.login_button).performClick();
		assertEquals("密码长度不够，至少需要6位", alert());
		// Six characters pass the local check, and the server then refuses the wrong password.
		type(login, R.id.password, "123456");
		login.findViewById(R.id.login_button).performClick();
		Screens.settle();
		assertEquals("用户名或密码错误", alert());
		// The member account entered on the travel tab is refused as not a travel account, and the
		// screen stays open.
		login.findViewById(R.id.txtTravelLogin).performClick();
		type(login, R.id.user_name, "13900139000");
		type(login, R.id.password, "654321");
		login.findViewById(R.id.login_button).performClick();
		Screens.settle();
		assertEquals("该账号不是旅行社账号", alert());
		assertFalse(login.isFinishing());
	}

	@Test
	public void boundQqAndWeiboAccountsLogIn() {
		// The account property is set before the click that starts QQ login.
		System.setProperty("standin.qq.account", "qq-zhangwei");
		PodLoginActivity login = Robolectric.buildActivity(PodLoginActivity.class).setup().get();
		login.findViewById(R.id.reyqq).performClick();
		// The QQ click starts TAuthView; building it from that intent carries the flow on to the
		// result code checked next.
		Robolectric.buildActivity(TAuthView.class, shadowOf(login).getNextStartedActivity()).setup();
		Screens.settle();
		assertEquals(101, shadowOf(login).getResultCode());
		assertEquals("qq-zhangwei", login.getSharedPreferences("login", 0).getString("userId", null));

		System.setProperty("standin.weibo.account", "weibo-lina");
		login = Robolectric.buildActivity(PodLoginActivity.class).setup().get();
		// Weibo login needs no extra activity built by the test; a settle after the click is
		// enough.
		login.findViewById(R.id.reysina).performClick();
		Screens.settle();
		assertEquals(101, shadowOf(login).getResultCode());
	}

	@Test
	public void newAlipayAccountRegistersAfterAWrongCode() throws Exception {
		System.setProperty("standin.alipay.account", "alipay-2088001");
		PodLoginActivity login = Robolectric.buildActivity(PodLoginActivity.class).setup().get();
		login.findViewById(R.id.reyAlipay).performClick();
		Screens.settle();
		assertEquals("您的账号未注册！", alert());
		// -1 is DialogInterface.BUTTON_POSITIVE; confirming starts ThirdRegisterActivity for a
		// result, which the test builds from that intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		Screens.settle();
		ThirdRegisterActivity reg = Robolectric
				.buildActivity(ThirdRegisterActivity.class, shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
		type(reg, R.id.txtzhanghao, "13312000001");
		type(reg, R.id.txtmaile, "ali@mail.example");
		reg.findViewById(R.id.getIdentifying).performClick();
		Screens.settle();
		// sentCode reads back the code the server sent to this mobile.
		String code = MemberMethods.sentCode(Screens.server(), "13312000001");
		// The wrong code surely differs from the real one: if the real code is 000000 the test
		// types 111111, otherwise it types 000000.
		type(reg, R.id.identifyEdit, code.equals("000000") ? "111111" : "000000");
		reg.findViewById(R.id.reysure).performClick();
		Screens.settle();
		assertEquals(reg.getString(R.string.identify_error), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.identifyEdit, code);
		reg.findViewById(R.id.reysure).performClick();
		Screens.settle();
		// 21 is the result code registration leaves on success; the Alipay account id is now
		// stored as userId.
		assertEquals(21, shadowOf(reg).getResultCode());
		assertEquals("alipay-2088001", reg.getSharedPreferences("login", 0).getString("userId", null));

		// A fresh login with the same account now finds it registered and ends with 101.
		login = Robolectric.buildActivity(PodLoginActivity.class).setup().get();
		login.findViewById(R.id.reyAlipay).performClick();
		Screens.settle();
		assertEquals(101, shadowOf(login).getResultCode());
	}

	@Test
	public void boundAccountSignsInFromTheMobileAndEmailForm() throws Exception {
		Screens.server();
		// The form is opened directly with way qq and an already bound user_id; entering the bound
		// mobile and email signs in.
		Intent form = new Intent(RuntimeEnvironment.getApplication(), ThirdQQRegisterActivity.class)
				.putExtra("way", "qq").putExtra("user_id", "qq-zhangwei");
		ThirdQQRegisterActivity qq = Robolectric.buildActivity(ThirdQQRegisterActivity.class, form).setup().get();
		type(qq, R.id.txtzhanghao, "13800138000");
		type(qq, R.id.txtmaile, "zhangwei@mail.example");
		qq.findViewById(R.id.reysure).performClick();
		Screens.settle();
		assertEquals("登录成功！", alert());
		// AccountTest.confirm() runs before the result code is read.
		AccountTest.confirm();
		assertEquals(101, shadowOf(qq).getResultCode());
		assertEquals("qq-zhangwei", qq.getSharedPreferences("login", 0).getString("userId", null));
	}
}
