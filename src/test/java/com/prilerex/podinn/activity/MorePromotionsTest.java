/*
 * Walks the promotion screens, the share menu and the phone-call dialogs under Robolectric,
 * reading started intents instead of launching other apps. Most tests open the promotion list
 * through openPromotion, pick a row and build the detail screen from the intent the list started.
 * One test holds back the detail screen's AsyncTasks by swapping the executor, so that a swipe
 * happens before the first page's data arrives. Installing a package in the shadow package manager
 * switches the share menu between refusing and sending directly.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.MemberAccountTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Promotions, sharing one, calling the hotline and a hotel. */
@RunWith(RobolectricTestRunner.class)
public class MorePromotionsTest {

	@Test
	public void promotionsPageThroughDetailsAndReadMore() throws Exception {
		// Row 1 is the second promotion, and paging to item 2 must change the shared title above
		// the pager.
		PromotionDetaileActivity detail = openPromotion(1);
		TextView title = (TextView) detail.findViewById(R.id.title);
		assertEquals("夏日连住优惠", title.getText().toString());
		((ViewPager) detail.findViewById(R.id.promotions_contents)).setCurrentItem(2);
		Screens.settle();
		assertEquals("今夜特价房", title.getText().toString());
		// The read-more button passes the page's link as the "link" extra, and building
		// HttpShowActivity from that intent checks that the screen starts with it.
		detail.findViewById(R.id.knowMoreButton).performClick();
		Intent more = shadowOf(detail).getNextStartedActivity();
		assertEquals("http://www.service.example/act/night.html", more.getStringExtra("link"));
		Robolectric.buildActivity(HttpShowActivity.class, more).setup();
	}

	@Test
	public void aDetailArrivingAfterASwipeFillsItsOwnPage() throws Exception {
		Screens.server();
		PromotionsActivity list = Robolectric.buildActivity(PromotionsActivity.class).setup().get();
		Screens.settle();
		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		// Collects the held-back tasks in the order they were started.
		ArrayList<Runnable> calls = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(calls::add); // the detail calls wait until run below
		PromotionDetaileActivity detail = Robolectric
				.buildActivity(PromotionDetaileActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.promotions_contents);
		pager.setCurrentItem(2); // before page 1's detail has come
		// The default executor is restored before the queued tasks run, so any work they start
		// runs as usual.
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Running the tasks now delivers page 1's detail after the pager has already moved to page
		// 2.
		calls.forEach(Runnable::run);
		Screens.settle();
		assertEquals("今夜特价房", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		String pages = "";
		// Each page view in the pager is read for its own title. Finding both titles shows that
		// page 1's late detail landed on page 1, while the header still shows page 2.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pages += ((TextView) pager.getChildAt(i).findViewById(R.id.txttitle)).getText() + "|";
		}
		assertTrue(pages.contains("夏日连住优惠|") && pages.contains("今夜特价房|"));
	}

	@Test
	public void sharingNeedsWeChatForItsItems() throws Exception {
		PromotionDetaileActivity detail = openPromotion(0);
		detail.findViewById(R.id.action).performClick();
		// With no WeChat package installed, item 2 is refused with a toast rather than starting
		// anything.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.action).performClick();
		// Item 0 starts WXEntryActivity, whose edit box is filled with the promotion's title, and
		// the edited text then goes out through a system chooser.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
		WXEntryActivity weibo = Robolectric.buildActivity(WXEntryActivity.class, started).setup().get();
		EditText content = (EditText) weibo.findViewById(R.id.shareContent);
		assertEquals("Z酒店钟点房上线", content.getText().toString());
		content.setText("Z酒店钟点房上线，3小时68元起");
		weibo.findViewById(R.id.shareBtn).performClick();
		Intent chooser = shadowOf(weibo).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Installing a package under WeChat's package name makes item 3 send straight to that
		// package.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		detail.findViewById(R.id.action).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		WXEntryActivity moments = Robolectric
				.buildActivity(WXEntryActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		moments.findViewById(R.id.shareBtn).performClick();
		Intent send = shadowOf(moments).getNextStartedActivity();
		assertEquals("com.tencent.mm", send.getPackage());
		// A fresh WXEntryActivity is built for this share, so the text sent is the unedited title,
		// not the one typed earlier.
		assertEquals("Z酒店钟点房上线", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void callsTheHotlineAndTheHotelWithoutDashes() throws Exception {
		Screens.server();
		PodHomeActivity home = Robolectric.buildActivity(PodHomeActivity.class).setup().get();
		Screens.settle();
		home.findViewById(R.id.homeLogin).performClick();
		// Confirming the dialog places the call, and the hotline number keeps its dashes in the
		// tel: URI.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-880-1234", call.getDataString());

		HotelDetailActivty hotel = Robolectric
				.buildActivity(HotelDetailActivty.class, new Intent().putExtra("hotelId", "1001").putExtra("isNight", false))
				.setup().get();
		Screens.settle();
		hotel.findViewById(R.id.reyphone).performClick();
		ListView phones = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.telList);
		// rows joins each row's text with a trailing "|", so both of hotel 1001's numbers must be
		// listed, in this order.
		assertEquals("预订电话：0571-80011001|门店电话：4008-123-001|", rows(phones));
		// The row for position 1 is built through the adapter and its itemId view is clicked,
		// which picks the second number. After confirming, the call goes out with the dashes
		// removed, so 4008-123-001 becomes 4008123001.
		phones.getAdapter().getView(1, null, phones).findViewById(R.id.itemId).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertEquals("tel:4008123001", shadowOf(hotel).getNextStartedActivity().getDataString());
	}

	/** Opens the promotions tab and the promotion at the row given. */
	private static PromotionDetaileActivity openPromotion(int row) throws Exception {
		Screens.server();
		PromotionsActivity list = Robolectric.buildActivity(PromotionsActivity.class).setup().get();
		Screens.settle();
		ListView rows = (ListView) list.findViewById(R.id.listview);
		// Checking for a known title shows the list has loaded before a row is clicked.
		assertTrue(rows(rows).contains("积分兑换升级会员卡"));
		// The row index also serves as the item id passed with the click.
		rows.performItemClick(null, row, row);
		PromotionDetaileActivity detail = Robolectric
				.buildActivity(PromotionDetaileActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		Screens.settle();
		return detail;
	}
}
