/*
 * Books a stay through BookingSteps, then checks it from the order list and from the order detail.
 * Orders are found in the list by their number rather than by a fixed position, so the checks do
 * not depend on where the new order falls. The last test starts the list with no mobile extra and
 * hands back a cancelled login, pausing and resuming around the result as the real lifecycle does.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.BookingSteps.answering;
import static com.prilerex.podinn.activity.BookingSteps.back;
import static com.prilerex.podinn.activity.BookingSteps.book;
import static com.prilerex.podinn.activity.BookingSteps.dialog;
import static com.prilerex.podinn.activity.BookingSteps.open;
import static com.prilerex.podinn.activity.BookingSteps.row;
import static com.prilerex.podinn.activity.BookingSteps.stay;
import static com.prilerex.podinn.activity.BookingSteps.tap;
import static com.prilerex.podinn.activity.BookingSteps.tapRow;
import static com.prilerex.podinn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My orders, one order's detail, and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {
	@Test
	public void findsTheNewOrderInMyOrdersAndCancelsIt() throws Exception {
		stay(20, 1);
		// The order number shown on the success screen is the key used to find the order
		// everywhere after this.
		String id = text(book("1003", "100302", R.id.doorLayout), R.id.txtordernum);
		MyOrderManagerActivity list = Robolectric
				.buildActivity(MyOrderManagerActivity.class, new Intent().putExtra("mobile", "13800138000")).setup().get();
		Screens.settle();
		// The allmouth tab is chosen before searching, and its rightshortliner marker must show.
		tap(list, R.id.allmouth);
		assertEquals(View.VISIBLE, list.findViewById(R.id.rightshortliner).getVisibility());
		int at = position(list, id);
		assertEquals("新订单", status(list, at));

		tapRow(list, R.id.listview, at);
		OrderManagerDetaileActivity detail = open(list, OrderManagerDetaileActivity.class);
		assertEquals(id, text(detail, R.id.txtordernum));
		assertEquals("门店支付", text(detail, R.id.txtpaymethod));
		tap(detail, R.id.cancelorder);
		// Cancelling takes two dialogs, a confirm and then a success message, and each is
		// accepted.
		assertEquals("您是否要取消订单!", dialog(true));
		assertEquals("订单取消成功！", dialog(true));
		// After going back to the list, the row is looked up again, since its position is not
		// assumed.
		back(list, detail);
		assertEquals("已取消", status(list, position(list, id)));
	}

	@Test
	public void aRefusedPaymentIsShownNotResent() throws Exception {
		stay(24, 1);
		String id = text(book("1003", "100303", R.id.alipayLayout), R.id.txtordernum);
		OrderManagerDetaileActivity detail = Robolectric.buildActivity(OrderManagerDetaileActivity.class,
				new Intent().putExtra("orderID", id).putExtra("target", "0").putExtra("hotelId", "1003")).setup().get();
		Screens.settle();
		// The payment tap runs inside answering for InitOrderByOrderID, and the message given must
		// come back as a toast.
		answering("InitOrderByOrderID", "余额不足", () -> tap(detail, R.id.payfor));
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myOrdersAskForALoginFirst() throws Exception {
		Screens.server();
		ActivityController<MyOrderManagerActivity> screen = Robolectric.buildActivity(MyOrderManagerActivity.class).setup();
		Intent login = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
		assertEquals(PodLoginActivity.class.getName(), login.getComponent().getClassName());
		// Pausing before the result and resuming after it follows the order in which a real result
		// arrives, and a cancelled login finishes the list.
		screen.pause();
		shadowOf(screen.get()).receiveResult(login, Activity.RESULT_CANCELED, null);
		screen.resume();
		assertTrue(screen.get().isFinishing());
	}

	private static int position(Activity list, String id) {
		ListView view = (ListView) list.findViewById(R.id.listview);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (id.equals(((TextView) row(view, i).findViewById(R.id.txtordermanager)).getText().toString())) {
				return i;
			}
		}
		// Failing here names the order number that was not found instead of returning a bad index.
		throw new AssertionError("order " + id + " not listed");
	}

	private static String status(Activity list, int position) {
		ListView view = (ListView) list.findViewById(R.id.listview);
		// Reads the status text from the row view built for that position.
		return ((TextView) row(view, position).findViewById(R.id.txtpricestatuesname)).getText().toString();
	}
}
