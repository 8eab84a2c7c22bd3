/*
 * Robolectric tests of the member-account screens against the test server: registration with an
 * SMS code, password reset and change, the account page and logging out. member() registers
 * through the web-service calls directly so a test starts with a known account, while
 * registerForm, findPassword and changePassword fill in and submit the real screens and let their
 * web calls return through settle(). Codes are read back from the server with
 * MemberMethods.sentCode after a send. Each test that registers uses a different mobile number.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.LoginTest.alert;
import static com.prilerex.podinn.Screens.text;
import static com.prilerex.podinn.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.webservice.WebServiceLogin;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import podinn.server.MemberMethods;

/** Register, reset a forgotten password, change the password, my account and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/** Registers a member of the test's own on the service, as the register screen does. */
	static void member(String mobile, String password) throws Exception {
		// The server must be running and the service login done before any CallWebService call.
		Screens.server();
		WebServiceLogin.webServiceLogin();
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("mobile", mobile);
		// The code must be sent before sentCode can return it; the same map then gains the
		// password and code while keeping the mobile.
		WebServiceUtil.CallWebService("MobileSendCode", p);
		p.put("password", password);
		p.put("mobileCode", MemberMethods.sentCode(Screens.server(), mobile));
		// Register3_2 replies "OK" on success, and anything else fails the setup at once.
		assertEquals("OK", WebServiceUtil.CallWebService("Register3_2", p));
	}

	static void confirm() {
		// Button -1 is DialogInterface.BUTTON_POSITIVE, the dialog's confirm button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		// Confirming may start a web call, so its result is awaited before the next check.
		Screens.settle();
	}

	private static PodRegisterActicity registerForm(String mobile, String pwd, String pwd2) throws Exception {
		Screens.server();
		PodRegisterActicity reg = Robolectric.buildActivity(PodRegisterActicity.class).setup().get();
		type(reg, R.id.txtzhanghao, mobile);
		// The code is requested on the screen first, and only then read back from the server.
		reg.findViewById(R.id.getIdentifying).performClick();
		Screens.settle();
		type(reg, R.id.identifyEdit, MemberMethods.sentCode(Screens.server(), mobile));
		type(reg, R.id.txtpwd, pwd);
		type(reg, R.id.txtcomfirmpwd, pwd2);
		((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
		reg.findViewById(R.id.reysure).performClick();
		Screens.settle();
		return reg;
	}

	@Test
	public void registerWithTheMobileCodeLogsIn() throws Exception {
		PodRegisterActicity reg = registerForm("13312000002", "abc123", "abc123");
		// Registration and the automatic login that follows each show an alert, and both must be
		// confirmed in this order.
		assertEquals("注册成功！", alert());
		confirm();
		assertEquals("登录成功！", alert());
		confirm();
		// 101 is the same result code the account-page test delivers as a successful login.
		assertEquals(101, shadowOf(reg).getResultCode());
		assertEquals("13312000002", reg.getPodShared().getString("userPhone", null));
		// After registering, the login preferences hold an empty string for the password rather
		// than the typed one.
		assertEquals("", reg.getSharedPreferences("login", 0).getString("pwd", null)); // no password kept in plain text

		// A fresh register screen is used for the agreement link, independent of the completed
		// registration.
		reg = Robolectric.buildActivity(PodRegisterActicity.class).setup().get();
		reg.findViewById(R.id.txtagreement).performClick();
		Activity agreement = Robolectric.buildActivity(PodRegistAgreeMentActivity.class, shadowOf(reg).getNextStartedActivity())
				.setup().get();
		agreement.findViewById(R.id.back).performClick();
		assertTrue(agreement.isFinishing());
	}

	@Test
	public void registerWithPasswordsThatDifferIsRefused() throws Exception {
		PodRegisterActicity reg = registerForm("13312000003", "abc123", "abc124");
		assertEquals("两次输入的密码不一致", alert());
		assertFalse(LoginState.isLogin(reg));
	}

	private static PodFindPasswordActivity findPassword(String mobile, String code) throws Exception {
		PodFindPasswordActivity find = Robolectric.buildActivity(PodFindPasswordActivity.class).setup().get();
		type(find, R.id.editphone, mobile);
		find.findViewById(R.id.btngetvipwd).performClick();
		Screens.settle();
		// The code request must succeed before a code is typed; a null code means the one the
		// server actually sent.
		assertEquals("验证码获取成功！", alert());
		type(find, R.id.editvipwd, code == null ? MemberMethods.sentCode(Screens.server(), mobile) : code);
		find.findViewById(R.id.reybtnsure).performClick();
		Screens.settle();
		return find;
	}

	@Test
	public void forgottenPasswordIsResetWithTheCode() throws Exception {
		member("13312000004", "abc123");
		PodFindPasswordActivity find = findPassword("13312000004", null);
		assertEquals("请您重置密码！", alert());
		confirm();
		PodEditpasswordActivity edit = Robolectric
				.buildActivity(PodEditpasswordActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
		type(edit, R.id.editnewpwd, "reset88");
		edit.findViewById(R.id.reybtnsure).performClick();
		Screens.settle();
		assertEquals("密码重置成功！", alert());
		assertEquals("OK", Screens.signIn("13312000004", "reset88"));
	}

	@Test
	public void wrongResetCodeIsRefused() throws Exception {
		member("13312000005", "abc123");
		// "0" is never a valid code, so the reset is refused and no edit screen opens.
		PodFindPasswordActivity find = findPassword("13312000005", "0");
		assertEquals("验证码错误", alert());
		assertNull(shadowOf(find).getNextStartedActivity());
	}

	@Test
	public void askingForACodeAfterConfirmingWithoutOneGetsTheCode() throws Exception {
		member("13312000008", "abc123");
		PodFindPasswordActivity find = Robolectric.buildActivity(PodFindPasswordActivity.class).setup().get();
		type(find, R.id.editphone, "13312000008");
		// Confirming before asking for a code only shows the alert; asking afterwards must still
		// succeed.
		find.findViewById(R.id.reybtnsure).performClick();
		assertEquals("您未输入验证码", alert());
		find.findViewById(R.id.btngetvipwd).performClick();
		Screens.settle();
		assertEquals("验证码获取成功！", alert());
	}

	private static UpdatePwdActivity changePassword(String old, String pwd, String pwd2) {
		// The change-password screen is reached from the account page through the intent it
		// starts, as a user would reach it.
		MyPodinActivity my = Robolectric.buildActivity(MyPodinActivity.class).setup().get();
		my.findViewById(R.id.updatePwdTv).performClick();
		UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class, shadowOf(my).getNextStartedActivity())
				.setup().get();
		type(update, R.id.txtOldpwd, old);
		type(update, R.id.txtpwd, pwd);
		type(update, R.id.txtcomfirmpwd, pwd2);
		update.findViewById(R.id.commitBtn).performClick();
		Screens.settle();
		return update;
	}

	@Test
	public void passwordIsChanged() throws Exception {
		member("13312000006", "abc123");
		Screens.signIn("13312000006", "abc123");
		UpdatePwdActivity update = changePassword("abc123", "xyz789", "xyz789");
		assertEquals("密码修改成功", alert());
		confirm();
		assertTrue(update.isFinishing());
		assertEquals("OK", Screens.signIn("13312000006", "xyz789"));
	}

	@Test
	public void passwordChangeWithDifferentOrWrongPasswordsFails() throws Exception {
		// No member() call: this account is expected to exist on the server already, as the
		// account-page test also relies on.
		Screens.signIn("13800138000", "123456");
		// A mismatch between the new passwords and a wrong old password give different alerts.
		changePassword("123456", "xyz789", "xyz788");
		assertEquals("确认密码和新密码不一致", alert());
		changePassword("999999", "xyz789", "xyz789");
		assertEquals("密码修改失败", alert());
	}

	@Test
	public void myAccountAsksForLoginShowsTheMemberAndLogsOut() throws Exception {
		Screens.server();
		MyPodinActivity my = Robolectric.buildActivity(MyPodinActivity.class).setup().get();
		// With no one signed in, the account page opens the login screen for a result.
		Intent login = shadowOf(my).getNextStartedActivityForResult().intent;
		assertEquals(PodLoginActivity.class.getName(), login.getComponent().getClassName());
		Screens.signIn("13800138000", "123456");
		// signIn has already written the login state, so delivering 101 makes the page load and
		// show the member.
		shadowOf(my).receiveResult(login, 101, null);
		Screens.settle();
		assertEquals("张伟", text(my, R.id.txtpodname));
		assertEquals("13800138000", text(my, R.id.txttelephone));
		int[] rows = { R.id.ordermanger, R.id.reysepiccouplist, R.id.reymenbercard, R.id.reyofenpenple, R.id.reycouplist };
		Class<?>[] opens = { MyOrderManagerActivity.class, MyselfPriceListActivity.class, MyMemberCardActivity.class,
				FavoritecontactsActivity.class, MyVoucherActivity.class };
		for (int i = 0; i < rows.length; i++) { // the whole row, not only its icon
			my.findViewById(rows[i]).performClick();
			assertEquals(opens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		}

		my.findViewById(R.id.canceled).performClick();
		// Logging out first asks for confirmation, then shows a success alert that also needs
		// confirming before home opens.
		confirm();
		assertEquals("注销成功", alert());
		confirm();
		assertEquals(PodHomeActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		assertFalse(LoginState.isLogin(my));
	}

	@Test
	public void backingOutOfTheLoginClosesMyAccount() throws Exception {
		MyPodinActivity my = Robolectric.buildActivity(MyPodinActivity.class).setup().get();
		// Cancelling the login closes the account page instead of leaving it empty.
		shadowOf(my).receiveResult(shadowOf(my).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(my.isFinishing());
	}
}
