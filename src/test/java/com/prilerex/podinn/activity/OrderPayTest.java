/*
 * Pays bookings made through BookingSteps.book, choosing Alipay, the stored-value card or paying
 * at the door by the layout tapped on the form. The Alipay outcome is set through the static
 * AliPay.setPaid flag, which is unpaid unless set and is reset in a finally block so tests do not
 * leak into each other. The card test reads the balance before and after paying. The wallet tests
 * differ in whether an Alipay package is installed in the shadow package manager.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.BookingSteps.answering;
import static com.prilerex.podinn.activity.BookingSteps.back;
import static com.prilerex.podinn.activity.BookingSteps.book;
import static com.prilerex.podinn.activity.BookingSteps.dialog;
import static com.prilerex.podinn.activity.BookingSteps.open;
import static com.prilerex.podinn.activity.BookingSteps.setText;
import static com.prilerex.podinn.activity.BookingSteps.stay;
import static com.prilerex.podinn.activity.BookingSteps.tap;
import static com.prilerex.podinn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.alipay.android.app.sdk.AliPay;
import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pay a new booking through Alipay or with the stored-value card; add it to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
	@Test
	public void paysTheBookingThroughAlipay() throws Exception {
		stay(10, 2);
		BookSussessActivity done = book("1003", "100301", R.id.alipayLayout);
		assertEquals("去支付", text(done, R.id.btnpayfor));
		// Paid stays set only inside try, and finally clears it even when an assertion fails.
		AliPay.setPaid(true);
		try {
			tap(done, R.id.btnpayfor);
			assertEquals("支付成功！", dialog(true));
		} finally {
			AliPay.setPaid(false);
		}
		// After a successful payment, the booking screen goes on to the home screen.
		assertEquals(PodHomeActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUnpaidAlipayPaymentSaysSoAndStays() throws Exception {
		stay(12, 1);
		BookSussessActivity done = book("1003", "100302", R.id.alipayLayout);
		tap(done, R.id.btnpayfor);
		assertEquals("订单支付失败", dialog(true));
		// An unpaid result shows its dialog and leaves the booking screen open, with nothing
		// started.
		assertNull(shadowOf(done).getNextStartedActivity());
		assertFalse(done.isFinishing());
	}

	@Test
	public void aRefusedPaymentCheckIsShownOnce() throws Exception {
		stay(22, 1);
		BookSussessActivity done = book("1003", "100301", R.id.alipayLayout);
		answering("InitOrderByOrderID", "Booking closed", () -> tap(done, R.id.btnpayfor));
		assertEquals("Booking closed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(done).getNextStartedActivity());
	}

	@Test
	public void paysTheBookingWithTheStoredValueCard() throws Exception {
		stay(14, 1);
		BookSussessActivity done = book("1003", "100303", R.id.petCardLayout);
		tap(done, R.id.btnpayfor);
		// The pay intent is peeked, not taken, so open can still take it, and it is kept to
		// rebuild the screen later.
		Intent payIntent = shadowOf(done).peekNextStartedActivity();
		MemberscardpayforActivity pay = open(done, MemberscardpayforActivity.class);
		int balance = balance(pay);
		setText(pay, R.id.edtpwd, "888888");
		tap(pay, R.id.txtgopayfor);
		assertEquals("支付成功！", dialog(true));
		back(done, pay);
		assertEquals("支付成功！", dialog(true));
		pay = Robolectric.buildActivity(MemberscardpayforActivity.class, payIntent).setup().get();
		Screens.settle();
		// The rebuilt screen's balance must drop by payMoney; for example, 500 before with 120
		// paid leaves 380.
		assertEquals(balance - payIntent.getIntExtra("payMoney", 0), balance(pay));
	}

	@Test
	public void theCardAsksForItsPassword() throws Exception {
		Screens.signIn("13800138000", "123456");
		Intent intent = new Intent().putExtra("cardName", "布丁储值卡").putExtra("cardNo", "8600000001")
				.putExtra("cardType", "8").putExtra("payMoney", 100);
		MemberscardpayforActivity pay = Robolectric.buildActivity(MemberscardpayforActivity.class, intent).setup().get();
		Screens.settle();
		tap(pay, R.id.txtgopayfor);
		// An empty password is refused with a dialog and no result is set, 0 being
		// RESULT_CANCELED.
		assertEquals("支付密码不能为空", dialog(false));
		assertEquals(0, shadowOf(pay).getResultCode());
	}

	@Test
	public void addsTheOrderToTheAlipayWallet() throws Exception {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		// With a client at versionCode 48 installed, the tap must send an alipays: URI whose path
		// points at an already written .alipass file named after the order.
		alipay.versionCode = 48;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
		stay(16, 1);
		BookSussessActivity done = book("1003", "100301", R.id.doorLayout);
		String order = text(done, R.id.txtordernum);
		tap(done, R.id.addtoalipay);
		Uri uri = shadowOf(done).getNextStartedActivity().getData();
		assertEquals("alipays", uri.getScheme());
		assertTrue(uri.getQueryParameter("path").endsWith("/" + order + ".alipass"));
		assertTrue(new File(uri.getQueryParameter("path")).isFile());
	}

	@Test
	public void withoutAnAlipayClientTheWalletOffersItsDownload() throws Exception {
		stay(18, 1);
		BookSussessActivity done = book("1003", "100302", R.id.doorLayout);
		tap(done, R.id.addtoalipay);
		// With no client installed, the app offers the download instead, and accepting opens the
		// download page.
		assertEquals(done.getString(R.string.download_dialog_message), dialog(true));
		assertEquals(Uri.parse("http://mobile.alipay.com/main/download.htm?action=mobileClient"),
				shadowOf(done).getNextStartedActivity().getData());
	}

	private static int balance(MemberscardpayforActivity pay) {
		// Strips every non-digit before parsing, so currency signs and labels around the amount
		// are ignored.
		return Integer.parseInt(text(pay, R.id.txtprice).replaceAll("[^0-9]", ""));
	}
}
