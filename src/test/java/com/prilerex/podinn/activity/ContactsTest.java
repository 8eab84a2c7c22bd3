package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.AccountTest.confirm;
import static com.prilerex.podinn.activity.AccountTest.member;
import static com.prilerex.podinn.activity.MemberAccountTest.ownMember;
import static com.prilerex.podinn.activity.LoginTest.alert;
import static com.prilerex.podinn.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.tools.PublicField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Frequent contacts, listed, added, modified and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/**
	 * Taps add, builds the add form from the intent started for a result, fills the name, phone
	 * and email, submits and settles; the form is returned so callers can check whether it
	 * finished.
	 */
	private static AddFavoritecontactsActivity add(FavoritecontactsActivity list, String name, String mobile) {
		list.findViewById(R.id.addbtn).performClick();
		AddFavoritecontactsActivity add = Robolectric
				.buildActivity(AddFavoritecontactsActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup()
				.get();
		type(add, R.id.editenterpeople, name);
		type(add, R.id.editphone, mobile);
		type(add, R.id.editemaile, "guest@mail.example");
		add.findViewById(R.id.surebtn).performClick();
		Screens.settle();
		return add;
	}

	private static ModifyFavoritecontentActivity open(FavoritecontactsActivity list) {
		ListView rows = (ListView) list.findViewById(R.id.listview);
		// Clicking the first row starts the modify form for a result, and that form is built from
		// the recorded intent.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent modify = shadowOf(list).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ModifyFavoritecontentActivity.class, modify).setup().get();
	}

	private static int rows(ActivityController<FavoritecontactsActivity> list) {
		// Cycling through stop and restart makes the screen reload its contacts on the way back;
		// the check below runs before resume, so before the reload can reply.
		list.pause().stop().restart();
		ListView rows = (ListView) list.get().findViewById(R.id.listview);
		// told of the emptied list before the reload replies
		assertEquals(rows.getAdapter() == null ? 0 : rows.getAdapter().getCount(), rows.getCount());
		list.resume();
		Screens.settle();
		// A hidden list counts as empty; otherwise footer views are not counted, so one contact
		// plus a load-more footer gives 2 - 1 = 1.
		return rows.getVisibility() == View.VISIBLE ? rows.getAdapter().getCount() - rows.getFooterViewsCount() : 0;
	}

	@Test
	public void contactIsAddedModifiedAndDeleted() throws Exception {
		member("13312000007", "abc123");
		Screens.signIn("13312000007", "abc123");
		MyPodinActivity my = Robolectric.buildActivity(MyPodinActivity.class).setup().get();
		my.findViewById(R.id.imgofenpenple).performClick();
		ActivityController<FavoritecontactsActivity> controller = Robolectric
				.buildActivity(FavoritecontactsActivity.class, shadowOf(my).getNextStartedActivity()).setup();
		Screens.settle();
		FavoritecontactsActivity list = controller.get();
		// txtclear is shown before any contact is added.
		assertEquals(View.VISIBLE, list.findViewById(R.id.txtclear).getVisibility());

		add(list, "赵敏", "13412345678");
		assertEquals("添加成功", alert());
		confirm();
		assertEquals(1, rows(controller));

		ModifyFavoritecontentActivity modify = open(list);
		// A name of a single space is refused with a dialog, and the form's result stays
		// RESULT_CANCELED.
		type(modify, R.id.editenterpeople, " ");
		modify.findViewById(R.id.surebtn).performClick();
		Screens.settle();
		assertEquals("请填写入住人姓名", alert());
		confirm();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(modify).getResultCode());

		modify = open(list);
		type(modify, R.id.editenterpeople, "赵敏敏");
		modify.findViewById(R.id.surebtn).performClick();
		Screens.settle();
		assertEquals("修改成功！", alert());
		confirm();
		assertEquals(1, rows(controller));

		modify = open(list);
		assertEquals("赵敏敏", Screens.text(modify, R.id.editenterpeople));
		// Delete asks for confirmation first; accepting it deletes the contact, and the form then
		// returns Favoritecontact_RESULT_CODE.
		modify.findViewById(R.id.detbtn).performClick();
		confirm();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(PublicField.Favoritecontact_RESULT_CODE, shadowOf(modify).getResultCode());
		assertEquals(0, rows(controller));
	}

	@Test
	public void comingBackFromAContactListsFromPageOneWithMoreToLoad() throws Exception {
		JsonArray contacts = ownMember("17700000022").getAsJsonArray("Contacts");
		for (int i = 1; i <= 12; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("MCU_ID", String.valueOf(72200 + i));
			c.addProperty("MCU_USERNAME", "联系人" + i);
			c.addProperty("MCU_MOBILE", String.valueOf(13400000000L + i));
			c.addProperty("MCU_EMAIL", "");
			contacts.add(c);
		}
		ActivityController<FavoritecontactsActivity> controller = Robolectric.buildActivity(FavoritecontactsActivity.class)
				.setup();
		Screens.settle();
		FavoritecontactsActivity list = controller.get();
		// The footer loads the next page; with all 12 contacts loaded, the load-more layout is
		// GONE.
		list.findViewById(R.id.listFooterView).performClick();
		Screens.settle();
		assertEquals(View.GONE, list.findViewById(R.id.loadLayout).getVisibility());

		// After coming back from a contact the list loads again from page one, showing 10 rows
		// with load-more visible again.
		open(list);
		assertEquals(10, rows(controller));
		assertEquals(View.VISIBLE, list.findViewById(R.id.loadLayout).getVisibility());
	}

	@Test
	public void contactWithABadMobileIsRefused() throws Exception {
		Screens.signIn("13800138000", "123456");
		FavoritecontactsActivity list = Robolectric.buildActivity(FavoritecontactsActivity.class).setup().get();
		Screens.settle();
		AddFavoritecontactsActivity add = add(list, "赵敏", "1341234567");
		// A ten-digit mobile is refused with a dialog message that starts with a line break, and
		// the add form stays open.
		assertEquals("\n手机格式不正确", alert());
		assertFalse(add.isFinishing());
	}
}
