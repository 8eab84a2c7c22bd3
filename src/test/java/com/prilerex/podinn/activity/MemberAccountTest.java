/*
 * Robolectric tests of the member account screens: vouchers and privilege prices, member cards
 * with upgrade and recharge, points, balance and medals. Tests sign in through Screens.signIn, or
 * through ownMember when they change a member's server record. They then build each screen and
 * read every drawn row as text through rows and text. Payment outcomes come from the static
 * AliPay.setPaid switch, which a test sets and resets in finally.
 */
package com.prilerex.podinn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.webservice.WebServiceLogin;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import podinn.server.MemberMethods;
import podinn.server.StandInServer;

/** Coupons and privilege coupons, member cards, points, balance, medals. */
@RunWith(RobolectricTestRunner.class)
public class MemberAccountTest {

	@Test
	public void couponsAndPrivilegeCouponsOpenTheirRules() throws Exception {
		Screens.signIn("13800138000", "123456");
		MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class).setup().get();
		Screens.settle();
		// rows gathers every drawn text, so both voucher names must appear somewhere in the list;
		// the gathered text is the failure message.
		String shown = rows((ListView) vouchers.findViewById(R.id.listview));
		assertTrue(shown, shown.contains("20元现金券") && shown.contains("30元抵用券"));
		((ListView) vouchers.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		Intent rule = shadowOf(vouchers).getNextStartedActivity();
		assertEquals("http://www.service.example/help/voucher.html", rule.getStringExtra("link"));
		Robolectric.buildActivity(HttpShowActivity.class, rule).setup();

		MyselfPriceListActivity prices = Robolectric.buildActivity(MyselfPriceListActivity.class).setup().get();
		Screens.settle();
		assertTrue(rows((ListView) prices.findViewById(R.id.listview)).contains("特权价99元"));
		// The action button opens the page titled with the usage rules.
		prices.findViewById(R.id.action).performClick();
		assertEquals("使用规则", shadowOf(prices).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void cardUpgradesByPointsAndPaidUpgradeStaysUnpaid() throws Exception {
		// A member of the test's own is registered, so changing its card leaves the 13800138000
		// account as other tests expect it.
		JsonObject me = ownMember("17700000024");
		JsonObject eCard = me.getAsJsonArray("Cards").get(0).getAsJsonObject();
		// Writing Fen on the server record gives the first card 700 points before the cards screen
		// loads them.
		eCard.addProperty("Fen", 700);
		MyMemberCardActivity cards = Robolectric.buildActivity(MyMemberCardActivity.class).setup().get();
		Screens.settle();
		ListView list = (ListView) cards.findViewById(R.id.mymenbercardlistview);
		assertTrue(rows(list).contains("积分：700"));
		list.performItemClick(null, 0, 0);
		MemberDescriptionActivity detail = Robolectric
				.buildActivity(MemberDescriptionActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
		Screens.settle();
		TextView byPoints = (TextView) detail.findViewById(R.id.memberDes_proveDetailBtnLeft);
		// 700 points cover the 500-point upgrade, so the left button offers it.
		assertEquals("500积分升级", byPoints.getText().toString());
		byPoints.performClick();
		Screens.settle();
		assertEquals("升级成功！", ShadowToast.getTextOfLatestToast());
		// After the upgrade, the server record shows CardTypeID 3 and 700 − 500 = 200 points left.
		assertEquals("3", eCard.get("CardTypeID").getAsString());
		assertEquals(200, eCard.get("Fen").getAsInt());
		// the silver card needs 2000 points: the points button is off, the paid one asks Alipay, which answers unpaid
		byPoints.performClick();
		assertFalse(byPoints.hasOnClickListeners());
		detail.findViewById(R.id.memberDes_proveDetailBtnRight).performClick();
		Screens.settle();
		assertEquals("订单支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void storedValueCardRechargesOverAlipay() throws Exception {
		Screens.signIn("13800138000", "123456");
		MyMemberCardActivity cards = Robolectric.buildActivity(MyMemberCardActivity.class).setup().get();
		Screens.settle();
		ListView list = (ListView) cards.findViewById(R.id.mymenbercardlistview);
		// The recharge icon sits in the row the adapter draws, so the row is rendered with getView
		// and its icon clicked; the started intent carries card 8600000001.
		list.getAdapter().getView(0, null, list).findViewById(R.id.imagechongzhi).performClick();
		Intent started = shadowOf(cards).getNextStartedActivityForResult().intent;
		assertEquals("8600000001", started.getStringExtra("cardId"));
		MemberCardReChargeActivity recharge = Robolectric.buildActivity(MemberCardReChargeActivity.class, started).setup()
				.get();
		recharge.findViewById(R.id.txtgopayfor).performClick();
		// Paying before choosing an amount is refused with a toast.
		assertEquals("请选择充值金额!", ShadowToast.getTextOfLatestToast());
		recharge.findViewById(R.id.chargingMoney).performClick();
		// chargingMoney opens a list dialog, and item 1 picks the second amount.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// setPaid is static, so the finally block resets it whatever happens, leaving later tests
		// with the unpaid answer.
		AliPay.setPaid(true);
		try {
			recharge.findViewById(R.id.txtgopayfor).performClick();
			Screens.settle();
		} finally {
			AliPay.setPaid(false);
		}
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("充值成功！", shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		// 7001 is the result code left once the success dialog is confirmed.
		assertEquals(7001, shadowOf(recharge).getResultCode());
	}

	@Test
	public void pointsByPeriodBalanceAndMedals() throws Exception {
		Screens.signIn("13800138000", "123456");
		MyJifenActivity points = Robolectric.buildActivity(MyJifenActivity.class).setup().get();
		Screens.settle();
		ListView list = (ListView) points.findViewById(R.id.content_list);
		// The opening bonus lies outside the default period and appears only after the right tab
		// is chosen.
		assertFalse(rows(list).contains("开卡赠送积分"));
		points.findViewById(R.id.myjifen_bookRightBtn).performClick();
		Screens.settle();
		assertTrue(rows(list).contains("开卡赠送积分"));

		MyYueActivity balance = Robolectric.buildActivity(MyYueActivity.class).setup().get();
		Screens.settle();
		assertTrue(rows((ListView) balance.findViewById(R.id.content_list)).contains("8600000001"));

		MyXunzhangActivity medals = Robolectric.buildActivity(MyXunzhangActivity.class).setup().get();
		Screens.settle();
		// The medal screen's content_list is read as an AdapterView, the type rows accepts.
		AdapterView<?> grid = (AdapterView<?>) medals.findViewById(R.id.content_list);
		assertTrue(rows(grid).contains("点评达人"));
		// The second medal's intent carries its condition in the date extra, and WebScanActivity
		// built from it shows the medal detail title.
		grid.performItemClick(null, 1, 1);
		Intent medal = shadowOf(medals).getNextStartedActivity();
		assertEquals("发表首条酒店点评", medal.getStringExtra("date"));
		WebScanActivity page = Robolectric.buildActivity(WebScanActivity.class, medal).setup().get();
		assertEquals("勋章详情", ((TextView) page.findViewById(R.id.title)).getText().toString());
	}

	/** Registers a member of the test's own (as PodRegisterActicity does), signs it in and returns the server's record. */
	static JsonObject ownMember(String mobile) throws Exception {
		StandInServer server = Screens.server();
		WebServiceLogin.webServiceLogin();
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("mobile", mobile);
		p.put("isCheckMobile", "1");
		// MobileSendCode makes the server send a code, and sentCode reads it back for the
		// registration.
		WebServiceUtil.CallWebService("MobileSendCode", p);
		p.put("mobileCode", MemberMethods.sentCode(server, mobile));
		// The same map is reused, so Register3_2 receives mobile, isCheckMobile, mobileCode,
		// password and name together.
		p.put("password", "pw" + mobile);
		// substring(7) of an 11-digit mobile keeps its last four digits: 17700000024 gives 0024. A
		// mobile shorter than seven characters throws.
		p.put("name", "测试" + mobile.substring(7));
		WebServiceUtil.CallWebService("Register3_2", p);
		Screens.signIn(mobile, "pw" + mobile);
		// The record is found by PM_MOBILE in the server's members array and returned as the
		// object itself, so changes to it reach the screens.
		for (JsonElement m : server.data.get("members").getAsJsonArray()) {
			if (mobile.equals(m.getAsJsonObject().get("PM_MOBILE").getAsString())) {
				return m.getAsJsonObject();
			}
		}
		// Reaching this line means registration left no record for the mobile.
		throw new AssertionError("not registered: " + mobile);
	}

	/** The texts of every row the list's adapter draws. */
	static String rows(AdapterView<?> list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView builds each row afresh; AdapterView is a ViewGroup, so the cast
			// always holds.
			text(list.getAdapter().getView(i, null, (ViewGroup) list), sb);
		}
		return sb.toString();
	}

	static void text(View v, StringBuilder sb) {
		// Walks depth first: each TextView, including subclasses such as Button, adds its text and
		// a bar, so a row with texts A and B gives A|B|. Leaf views that are not TextViews add
		// nothing.
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				text(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
