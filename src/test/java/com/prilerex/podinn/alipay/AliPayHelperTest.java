package com.prilerex.podinn.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;

import com.alipay.android.app.sdk.AliPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliPayHelperTest {

	public static class PayScreen extends AliPayHelper {
		boolean completed;

		@Override
		protected String getOutTradeNo() {
			return "8001";
		}

		@Override
		protected void defrayComplete() {
			completed = true;
		}
	}

	@After
	public void unpaid() {
		AliPay.setPaid(false);
	}

	@Test
	public void tradeNumberIsTheNcCodeElseTheScreensNumber() {
		Products products = product();
		assertTrue(AliPayHelper.getOrderInfo(products, "8001").contains("&out_trade_no=\"8001\"&"));
		products.setNc_code("NC42");
		assertTrue(AliPayHelper.getOrderInfo(products, "8001").contains("&out_trade_no=\"NC42\"&"));
	}

	@Test
	public void unpaidShowsTheFailureAndCompletesNothing() {
		PayScreen screen = Robolectric.buildActivity(PayScreen.class).setup().get();
		screen.pay(product());
		settle(() -> failure() != null);
		assertEquals("订单支付失败", shadowOf(failure()).getMessage().toString());
		assertFalse(screen.completed);
	}

	@Test
	public void paidRunsDefrayComplete() {
		AliPay.setPaid(true);
		PayScreen screen = Robolectric.buildActivity(PayScreen.class).setup().get();
		screen.pay(product());
		settle(() -> screen.completed);
		assertTrue(screen.completed);
		assertNull(failure());
	}

	/** The latest dialog other than the loading one. */
	private static AlertDialog failure() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog instanceof ProgressDialog ? null : dialog;
	}

	private static Products product() {
		Products products = new Products();
		products.setSubject("布丁酒店杭州武林广场店");
		products.setBody("大床房");
		products.setPrice("199");
		return products;
	}

	/** The client answers on its own thread; the result comes back through the main looper. */
	private static void settle(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
