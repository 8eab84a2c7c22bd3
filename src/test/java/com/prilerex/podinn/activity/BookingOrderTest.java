/*
 * Drives the booking flow through Robolectric screens. Each test signs in through Screens, builds
 * a screen, taps its views and follows the intents it starts with the BookingSteps helpers,
 * settling pending web calls after every step. The main test goes from the hotel detail to the
 * order form, then through the card, privilege, coupon, guest and pay-way pickers to the success
 * screen, checking the total as each discount changes. It then cancels the created order with a
 * direct CancelOrder call. The other tests cover phone validation, a refused InitOrder, the back
 * key on the confirmation screen and adding a guest from the guest picker.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.BookingSteps.answering;
import static com.prilerex.podinn.activity.BookingSteps.back;
import static com.prilerex.podinn.activity.BookingSteps.dialog;
import static com.prilerex.podinn.activity.BookingSteps.open;
import static com.prilerex.podinn.activity.BookingSteps.row;
import static com.prilerex.podinn.activity.BookingSteps.setText;
import static com.prilerex.podinn.activity.BookingSteps.stay;
import static com.prilerex.podinn.activity.BookingSteps.tap;
import static com.prilerex.podinn.activity.BookingSteps.tapRow;
import static com.prilerex.podinn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Book a room on the order form; add a new guest while ordering. */
@RunWith(RobolectricTestRunner.class)
public class BookingOrderTest {
	@Test
	public void booksARoomWithCardVouchersGuestAndPayWay() throws Exception {
		Screens.signIn("13800138000", "123456");
		// Sets the check-in three days ahead for two nights before the detail screen is built,
		// because the screen reads these dates while it is set up.
		stay(3, 2);
		HotelDetailActivty detail = Robolectric
				.buildActivity(HotelDetailActivty.class, new Intent().putExtra("hotelId", "1001")).setup().get();
		// The detail screen loads its rooms through web calls, so the list is only filled after
		// settling.
		Screens.settle();
		ListView rooms = (ListView) detail.findViewById(R.id.hotelList);
		// Builds the first room's row straight from the adapter; clicking its booking button
		// starts OrderActivity, and open builds that screen from the recorded intent.
		row(rooms, 0).findViewById(R.id.bookingBtn).performClick();
		OrderActivity order = open(detail, OrderActivity.class);
		assertEquals("布丁酒店杭州武林广场店", text(order, R.id.orderHotelTitle));

		tap(order, R.id.orderMemberLayout);
		OrderCardsActivity cards = open(order, OrderCardsActivity.class);
		// Picks the second card row; back then hands the picker's result to the order form, which
		// shows the chosen card type.
		tapRow(cards, R.id.carsListView, 1);
		back(order, cards);
		assertEquals("布丁E卡", text(order, R.id.orderMemberType));
		// The total with the card applied is the baseline that the voucher and coupon totals are
		// compared against.
		int full = total(order);

		tap(order, R.id.privilegeLayout);
		ChooseSpecivoucherActivity privileges = open(order, ChooseSpecivoucherActivity.class);
		tapRow(privileges, R.id.listview, 0);
		back(order, privileges);
		// A privilege voucher must lower the total strictly.
		assertTrue(total(order) < full);

		tap(order, R.id.couponLayout);
		ChooseVoucherActivity coupons = open(order, ChooseVoucherActivity.class);
		tapRow(coupons, R.id.vouchlistview, 0);
		back(order, coupons);
		// Choosing a coupon after a privilege voucher replaces the voucher and says so in a toast,
		// so the total afterwards is full minus the coupon's discount alone.
		assertEquals("替换掉特权券!", ShadowToast.getTextOfLatestToast());
		// Keeps only the digits and the dot of the shown discount, so "¥20.0" becomes "20.0",
		// which parses to 20.0 and is cut to 20; the total must then be full - 20.
		String off = text(order, R.id.favorablePrice).replaceAll("[^0-9.]", "");
		assertEquals(full - (int) Float.parseFloat(off), total(order));

		tap(order, R.id.goLinkman);
		ChooseEnterPenpleActivity guests = open(order, ChooseEnterPenpleActivity.class);
		tapRow(guests, R.id.listview, 0);
		back(order, guests);
		assertEquals("王芳", text(order, R.id.userName));

		tap(order, R.id.payWayLayout);
		PayWayActivity payWay = open(order, PayWayActivity.class);
		tap(payWay, R.id.alipayLayout);
		back(order, payWay);
		assertEquals("支付宝支付", text(order, R.id.myPayWay));

		tap(order, R.id.confirmOrder);
		// Pressing the confirmation dialog's positive button submits the order, and the success
		// screen is started.
		dialog(true);
		BookSussessActivity done = open(order, BookSussessActivity.class);
		// The order id comes from the ConfirOrderBean handed to the success screen under
		// "confirm", and it must match the number that screen shows.
		String id = ((ConfirOrderBean) done.getIntent().getSerializableExtra("confirm")).getOrderId();
		assertEquals(id, text(done, R.id.txtordernum));
		assertEquals(String.valueOf(total(order)), text(done, R.id.txttotelprice));
		assertEquals("王芳", text(done, R.id.txtcustom));
		HashMap<String, String> cancel = new HashMap<String, String>();
		cancel.put("orderId", id);
		// Cancels the booked order by its id straight through the web service, expecting "OK".
		assertEquals("OK", WebServiceUtil.CallWebService("CancelOrder", cancel));
	}

	@Test
	public void aMobileOfTenDigitsIsNotSubmitted() throws Exception {
		Screens.signIn("13800138000", "123456");
		stay(2, 1);
		ConfirOrderBean bean = new ConfirOrderBean();
		bean.setHotelID("1002");
		bean.setRoomType("100201");
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("orderbean", bean))
				.setup().get();
		Screens.settle();
		setText(order, R.id.userName, "张伟");
		// Only ten digits: the form shows a toast and starts no screen.
		setText(order, R.id.userPhone, "1380013800");
		tap(order, R.id.confirmOrder);
		assertEquals("请填写正确的联系方式!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(order).getNextStartedActivity());
	}

	@Test
	public void aRefusedOrderSaysWhy() throws Exception {
		Screens.signIn("13800138000", "123456");
		ConfirOrderBean bean = new ConfirOrderBean();
		bean.setHotelID("1002");
		bean.setRoomType("100201");
		// The InitOrder reply is swapped for the refusal text only while the order form is built
		// and settled; answering restores it afterwards.
		answering("InitOrder", "该房型所选日期已满房", () -> {
			Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("orderbean", bean)).setup();
			Screens.settle();
		});
		assertEquals("该房型所选日期已满房", ShadowToast.getTextOfLatestToast());
		// After the refusal the last dialog shown is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void onlyBackLeavesTheOrderConfirmation() throws Exception {
		ConfirmOrderActivity confirm = Robolectric
				.buildActivity(ConfirmOrderActivity.class, new Intent().putExtra("confirm", new ConfirOrderBean())).setup().get();
		// A key other than back leaves the confirmation screen open; only back finishes it.
		confirm.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(confirm.isFinishing());
		confirm.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void addsANewGuestAndSavesThemAsAContact() throws Exception {
		// Uses a different member from the other tests, and the test expects this member's guest
		// list to hold exactly one entry once the new guest is saved.
		Screens.signIn("13900139000", "654321");
		ChooseEnterPenpleActivity guests = Robolectric.buildActivity(ChooseEnterPenpleActivity.class).setup().get();
		Screens.settle();
		tap(guests, R.id.addbtn);
		AddChooseEnterPenpleActivity add = open(guests, AddChooseEnterPenpleActivity.class);
		setText(add, R.id.edtusername, "陈静");
		setText(add, R.id.editphone, "15800158000");
		// The checkbox is ticked before submitting, and the new guest then shows up in a freshly
		// built picker.
		tap(add, R.id.checkbox);
		tap(add, R.id.surebtn);
		// Pressing OK on the success dialog finishes the add screen with a result; back hands it
		// to the guest picker, which sets its own result carrying the name and the mobile.
		assertEquals("新增入住人成功！", dialog(true));
		back(guests, add);
		Intent picked = shadowOf(guests).getResultIntent();
		assertEquals("陈静", picked.getStringExtra("userName"));
		assertEquals("15800158000", picked.getStringExtra("mobile"));
		// A new picker loads the guest list again from the server, so the saved guest must be its
		// only row.
		guests = Robolectric.buildActivity(ChooseEnterPenpleActivity.class).setup().get();
		Screens.settle();
		assertEquals(1, ((ListView) guests.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void aGuestNeedsAName() throws Exception {
		AddChooseEnterPenpleActivity add = Robolectric.buildActivity(AddChooseEnterPenpleActivity.class).setup().get();
		setText(add, R.id.editphone, "15800158000");
		// as from a keyboard: the focus is on the button itself
		shadowOf(add).setCurrentFocus(add.findViewById(R.id.surebtn));
		// The name is empty, so submitting shows a dialog; dialog(false) reads it without
		// pressing, and the screen stays open.
		tap(add, R.id.surebtn);
		assertEquals("入住人信息不能为空", dialog(false));
		assertTrue(!add.isFinishing());
	}

	/**
	 * Strips every non-digit from the shown total, so "¥398" gives 398.
	 */
	private static int total(OrderActivity order) {
		return Integer.parseInt(text(order, R.id.totalPrice).replaceAll("[^0-9]", ""));
	}
}
