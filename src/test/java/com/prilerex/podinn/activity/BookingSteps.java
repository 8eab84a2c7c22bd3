package com.prilerex.podinn.activity;

import static com.prilerex.podinn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.tools.PodinnDefault;

import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import podinn.server.StandInServer.SoapMethod;

/** Steps the booking and order tests share: dates, following a screen to the next, rows, dialogs. */
final class BookingSteps {
	private BookingSteps() {
	}

	/** Check-in in {@code days} days, for {@code nights} nights. */
	static void stay(int days, int nights) {
		// The long literal keeps days * 86400000 from overflowing int; 25 days is already
		// 2,160,000,000 ms, which is above Integer.MAX_VALUE.
		PodinnDefault.initTime(System.currentTimeMillis() + days * 86400000L);
		// Moves the leave date that initTime set on by nights - 1 days, so stay(3, 2) adds one day
		// and stay(3, 1) leaves it unchanged.
		PodinnDefault.getLeaveCalendar().add(Calendar.DAY_OF_MONTH, nights - 1);
	}

	/** Opens the screen {@code from} started last, and waits for its web calls. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once if the screen started something other than the expected class; a screen
		// that started nothing gives a null intent here.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(type, intent).setup().get();
		Screens.settle();
		return next;
	}

	/** Hands the result {@code child} finished with back to {@code from}, and waits. */
	static void back(Activity from, Activity child) {
		ShadowActivity shadow = shadowOf(child);
		// The child's own start intent is passed back so that Robolectric can match it to the
		// request the caller recorded.
		shadowOf(from).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		Screens.settle();
	}

	static View row(ListView list, int position) {
		// Builds a fresh row view with no recycled view, so the row's click handlers are those the
		// adapter sets up.
		return list.getAdapter().getView(position, null, list);
	}

	static void tapRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// Clicks the item with its position also used as the row id.
		list.performItemClick(row(list, position), position, position);
		Screens.settle();
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Screens.settle();
	}

	/** A step of a test that may throw. */
	interface Step {
		void run() throws Exception;
	}

	/** Runs {@code step} while the stand-in answers {@code method} with {@code reply}. */
	static void answering(String method, String reply, Step step) throws Exception {
		// soap installs the fixed reply and returns the handler it replaced, which the finally
		// block reinstalls even when the step fails.
		SoapMethod real = Screens.server().soap(method, (s, p) -> reply);
		try {
			step.run();
		} finally {
			Screens.server().soap(method, real);
		}
	}

	static void setText(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The message of the dialog shown last; its positive button is pressed when {@code press}. */
	static String dialog(boolean press) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a dialog with no message into "null" instead of throwing.
		String message = String.valueOf(shadowOf(dialog).getMessage());
		if (press) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Screens.settle();
		}
		return message;
	}

	/** Books room type {@code room} of {@code hotel} for 张伟 on the order form, paying as {@code payWayRow}. */
	static BookSussessActivity book(String hotel, String room, int payWayRow) throws Exception {
		// payWayRow is used as a view id on the pay-way screen and tapped, not as a list position.
		Screens.signIn("13800138000", "123456");
		ConfirOrderBean bean = new ConfirOrderBean();
		bean.setHotelID(hotel);
		bean.setRoomType(room);
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("orderbean", bean))
				.setup().get();
		Screens.settle();
		setText(order, R.id.userName, "张伟");
		// An eleven-digit mobile, which passes the form's phone check that a ten-digit one fails.
		setText(order, R.id.userPhone, "13800138000");
		tap(order, R.id.payWayLayout);
		PayWayActivity payWay = open(order, PayWayActivity.class);
		tap(payWay, payWayRow);
		back(order, payWay);
		tap(order, R.id.confirmOrder);
		// Accepts the confirmation dialog, which submits the order before the success screen is
		// opened.
		dialog(true);
		return open(order, BookSussessActivity.class);
	}
}
