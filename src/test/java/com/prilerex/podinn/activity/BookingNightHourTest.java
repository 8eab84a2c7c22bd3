/*
 * Robolectric tests of booking a night-sale room and an hourly room, which drive the hotel detail,
 * order, pay-way and success screens through the BookingSteps helpers. nightOrder and hourOrder
 * sign the same member in and open the order screen from a bookable row; each test then fills in
 * or leaves out fields and checks the success screen, a toast, or the order the server stored.
 * Missing input must leave the order screen in place without starting another activity.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.BookingSteps.back;
import static com.prilerex.podinn.activity.BookingSteps.dialog;
import static com.prilerex.podinn.activity.BookingSteps.open;
import static com.prilerex.podinn.activity.BookingSteps.row;
import static com.prilerex.podinn.activity.BookingSteps.setText;
import static com.prilerex.podinn.activity.BookingSteps.tap;
import static com.prilerex.podinn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.tools.PodinnDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Book tonight's night-sale room; book an hourly room for a time slot. */
@RunWith(RobolectricTestRunner.class)
public class BookingNightHourTest {
	@Test
	public void booksTonightsNightSaleRoom() throws Exception {
		OrderNightActivity order = nightOrder();
		// A night-sale order is for tonight, so its entry day equals the default check-in day.
		assertEquals(PodinnDefault.getInDay(), text(order, R.id.orderEntryDay));
		// Keeps only the digits, so the amount compares equal on the success screen whatever
		// currency signs surround it.
		String price = text(order, R.id.totalPrice).replaceAll("[^0-9]", "");
		tap(order, R.id.payWayLayout);
		PayWayActivity payWay = open(order, PayWayActivity.class);
		tap(payWay, R.id.doorLayout);
		back(order, payWay);
		tap(order, R.id.confirmOrder);
		// The confirm dialog has to be accepted before the order is sent and the success screen
		// opens.
		dialog(true);
		BookSussessActivity done = open(order, BookSussessActivity.class);
		assertEquals(price, text(done, R.id.txttotelprice));
		assertEquals("门店支付", text(done, R.id.txtpaymethod));
		assertEquals("继续预订", text(done, R.id.btnpayfor));
	}

	@Test
	public void aNightSaleOrderNeedsAPayWay() throws Exception {
		OrderNightActivity order = nightOrder();
		tap(order, R.id.confirmOrder);
		assertEquals("请选择支付方式!", ShadowToast.getTextOfLatestToast());
		// With no pay way chosen, the toast appears and no further screen is started.
		assertNull(shadowOf(order).getNextStartedActivity());
	}

	@Test
	public void booksAnHourlyRoomForTheChosenSlot() throws Exception {
		ZHotelOrderActivity order = hourOrder();
		setText(order, R.id.userName, "周杰");
		setText(order, R.id.userPhone, "18912345678");
		tap(order, R.id.confirmOrder);
		BookSussessActivity done = open(order, BookSussessActivity.class);
		assertEquals("11:00--15:00", text(done, R.id.zhotelTimeHintTime));
		assertEquals("68", text(done, R.id.txttotelprice));
		assertEquals("周杰", text(done, R.id.txtcustom));
	}

	@Test
	public void anHourlyRoomIsBookedForTheSignedInMember() throws Exception {
		ZHotelOrderActivity order = hourOrder();
		Screens.signIn("13900139000", "654321");
		setText(order, R.id.userName, "李娜");
		setText(order, R.id.userPhone, "13900139000");
		tap(order, R.id.confirmOrder);
		// The order id is taken from the "confirm" extra and looked up among the server's stored
		// orders to find its MemberID.
		String id = ((ConfirOrderBean) shadowOf(order).getNextStartedActivity().getSerializableExtra("confirm")).getOrderId();
		String owner = null;
		for (JsonElement o : Screens.server().data.get("orders").getAsJsonArray()) {
			if (id.equals(o.getAsJsonObject().get("room_order_id").getAsString())) {
				owner = o.getAsJsonObject().get("MemberID").getAsString();
			}
		}
		// The stored owner must be the id of the member signed in just before confirming.
		assertEquals("1972075", owner);
	}

	@Test
	public void theFifthSlotIsSentLikeTheOthers() throws Exception {
		Screens.server();
		HotelListTest.choose("1", "杭州", 1);
		BookHotelActivity book = HotelListTest.book();
		tap(book, R.id.bookHoursBtn);
		tap(book, R.id.bookHoursTimeLayout);
		// Item 4 is the fifth slot; index 3 gives 11:00--15:00 in hourOrder, so each index starts
		// one hour later and lasts four hours.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		dialog(true);
		tap(book, R.id.bookQueryButton);
		// The chosen slot travels to the next screen as the "time" extra.
		assertEquals("12:00--16:00", shadowOf(book).getNextStartedActivity().getStringExtra("time"));
	}

	@Test
	public void anHourlyOrderNeedsAGuestName() throws Exception {
		ZHotelOrderActivity order = hourOrder();
		setText(order, R.id.userPhone, "18912345678");
		tap(order, R.id.confirmOrder);
		assertEquals("请添加联系人!", ShadowToast.getTextOfLatestToast());
		// Without a guest name the order is refused with a toast and no screen opens.
		assertNull(shadowOf(order).getNextStartedActivity());
	}

	/** 张伟 taps 预订 on the first night-sale room of hotel 1002 and fills in the guest. */
	private static OrderNightActivity nightOrder() throws Exception {
		// Signs in before the detail screen is built, so the order screen starts with a member
		// present.
		Screens.signIn("13800138000", "123456");
		Activity detail = Robolectric.buildActivity(HotelDetailActivty.class,
				new Intent().putExtra("hotelId", "1002").putExtra("isNight", true)).setup().get();
		Screens.settle();
		row((ListView) detail.findViewById(R.id.hotelList), 1).findViewById(R.id.bookingBtn).performClick();
		OrderNightActivity order = open(detail, OrderNightActivity.class);
		setText(order, R.id.userName, "张伟");
		setText(order, R.id.userPhone, "13800138000");
		return order;
	}

	/** 张伟 picks the slot 11:00--15:00 and taps 预订 on the first hourly room of hotel 1013. */
	private static ZHotelOrderActivity hourOrder() throws Exception {
		Screens.signIn("13800138000", "123456");
		// Static slot index read by the booking screens; 3 stands for 11:00--15:00, which the
		// success screen later shows.
		BookHotelActivity.selectPositon = 3;
		Activity detail = Robolectric.buildActivity(HoursHotelDetailActivty.class, new Intent().putExtra("hotelId", "1013"))
				.setup().get();
		Screens.settle();
		row((ListView) detail.findViewById(R.id.hotelList), 0).findViewById(R.id.bookingBtn).performClick();
		return open(detail, ZHotelOrderActivity.class);
	}
}
