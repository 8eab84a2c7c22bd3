/*
 * Drives the member screens under Robolectric through two flows, using data put into the member
 * record and into the server's order and comment lists. The first flow plants an unread message
 * and checks that the unread dot shows and clears on tap. It then follows the started intents from
 * the message list to the detail and checks the read flag afterwards. The second flow plants a
 * past stay, submits the review form once empty and once filled, and checks how the review list
 * moves the stay between its tabs. Each step settles before its result is read.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.MemberAccountTest.ownMember;
import static com.prilerex.podinn.activity.MemberAccountTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.tools.Tools;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The new-message check and my messages; my reviews and writing one. */
@RunWith(RobolectricTestRunner.class)
public class MemberMessagesTest {

	@Test
	public void newMessageLightsTheDotUntilRead() throws Exception {
		// ownMember, shared with MemberAccountTest, returns the member record whose Messages array
		// the screens read here.
		JsonObject me = ownMember("17700000026");
		JsonObject msg = new JsonObject();
		msg.addProperty("PSM_ID", "52601");
		msg.addProperty("PSM_TITLE", "您的点评已获积分");
		// PSM_IS_XM starts at "0" and is expected to be "1" once the detail screen has been
		// opened.
		msg.addProperty("PSM_IS_XM", "0");
		msg.addProperty("PSM_CREATE_DATE", LocalDate.now() + "T09:00:00");
		msg.addProperty("Body", "<p>感谢点评，赠送50积分。</p>");
		me.getAsJsonArray("Messages").add(msg);

		Robolectric.buildActivity(PodMoreActivity.class).setup();
		Screens.settle();
		// Tools.checkMsg is asked directly, with the application context, after the more screen
		// has loaded, and it must find the planted unread message.
		assertTrue(Tools.checkMsg(RuntimeEnvironment.getApplication()));
		MyPodinActivity my = Robolectric.buildActivity(MyPodinActivity.class).setup().get();
		Screens.settle();
		assertEquals(View.VISIBLE, my.findViewById(R.id.MsgIcon_dian).getVisibility());
		// Tapping the icon hides the dot at once, before any settle, and starts the message list
		// whose intent is picked up next.
		my.findViewById(R.id.MsgIcon).performClick();
		assertEquals(View.GONE, my.findViewById(R.id.MsgIcon_dian).getVisibility());

		MyMsgActivity list = Robolectric.buildActivity(MyMsgActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
		Screens.settle();
		ListView rows = (ListView) list.findViewById(R.id.content_list);
		assertTrue(rows(rows).contains("您的点评已获积分"));
		// Row 0 is clicked, and the intent it starts is used to build the detail screen.
		rows.performItemClick(null, 0, 0);
		MyMsgDetailActivity detail = Robolectric
				.buildActivity(MyMsgDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		Screens.settle();
		WebView web = (WebView) detail.findViewById(R.id.content_web);
		// The body HTML reaches the WebView through loadDataWithBaseURL, so its text is found in
		// the last data loaded.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("赠送50积分"));
		// msg is the very object added to the member's Messages, so this reads the flag as stored
		// after the detail opened.
		assertEquals("1", msg.get("PSM_IS_XM").getAsString());
	}

	@Test
	public void reviewOfAStayNeedsTextThenMovesToReviewed() throws Exception {
		JsonObject me = ownMember("17700000028");
		JsonObject stay = new JsonObject();
		stay.addProperty("room_order_id", "1302800001");
		// MemberID is copied from the member record, which ties the planted order to this member.
		stay.addProperty("MemberID", me.get("MemberID").getAsString());
		stay.addProperty("hotel_id", "1001");
		stay.addProperty("HotelName", "布丁酒店杭州武林广场店");
		stay.addProperty("room_type_name", "大床房");
		stay.addProperty("check_in_date", LocalDate.now().minusDays(3).toString());
		stay.addProperty("check_out_date", LocalDate.now().minusDays(2).toString());
		// With check-in and check-out two and three days back, the stay shows among those waiting
		// for a review, as the next asserts check.
		stay.addProperty("order_status_code", "4");
		Screens.server().data.get("orders").getAsJsonArray().add(stay);

		MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
		Screens.settle();
		ListView list = (ListView) mine.findViewById(R.id.listview);
		assertTrue(rows(list).contains("布丁酒店杭州武林广场店"));
		list.performItemClick(null, 0, 0);
		// The review form is started for a result, so its intent is kept to hand the result back
		// to the list later.
		Intent started = shadowOf(mine).getNextStartedActivityForResult().intent;
		CommentHotelActivity write = Robolectric.buildActivity(CommentHotelActivity.class, started).setup().get();
		Screens.settle();
		write.findViewById(R.id.commentHotel).performClick();
		assertEquals("请添加评论内容!", ShadowToast.getTextOfLatestToast());

		RatingBar[] bars = { (RatingBar) write.findViewById(R.id.roomHealth), (RatingBar) write.findViewById(R.id.zeal),
				(RatingBar) write.findViewById(R.id.shower), (RatingBar) write.findViewById(R.id.sleep) };
		bars[0].setRating(4);
		bars[2].setRating(3);
		write.findViewById(R.id.chooseTarget).performClick();
		// Item 1 of the purpose dialog is picked, and the check shows that the pick is written
		// back into the form's target text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("旅游度假", ((TextView) write.findViewById(R.id.targetText)).getText().toString());
		((EditText) write.findViewById(R.id.commentEdit)).setText("房间干净，前台热情。");
		write.findViewById(R.id.commentHotel).performClick();
		Screens.settle();
		assertEquals("点评成功!", ShadowToast.getTextOfLatestToast());
		// 132 is the result code the form sets on success, and it is fed back to the list below
		// exactly as set.
		assertEquals(132, shadowOf(write).getResultCode());
		JsonArray comments = Screens.server().data.get("comments").getAsJsonArray();
		JsonObject saved = comments.get(comments.size() - 1).getAsJsonObject();
		for (int i = 0; i < 4; i++) { // what the bars show is what is saved, moved or not
			// With the ratings set above, PHC_FEN1 must be "4" and PHC_FEN3 "3", while PHC_FEN2
			// and PHC_FEN4 hold whatever the untouched bars show.
			assertEquals(String.valueOf((int) bars[i].getRating()), saved.get("PHC_FEN" + (i + 1)).getAsString());
		}

		// Handing back 132 makes the list reload, and the stay has left the waiting tab, which now
		// shows its empty cue.
		shadowOf(mine).receiveResult(started, 132, null);
		Screens.settle();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.noDataCue).getVisibility());
		// rightTopText switches to the reviewed tab, where the text just submitted appears.
		mine.findViewById(R.id.rightTopText).performClick();
		Screens.settle();
		String reviewed = rows(list);
		assertTrue(reviewed.contains("房间干净，前台热情。"));
		mine.findViewById(R.id.rightTopText).performClick(); // the shown tab again
		Screens.settle();
		assertEquals(reviewed, rows(list));
		mine.findViewById(R.id.leftTopText).performClick();
		assertEquals(list.getAdapter().getCount(), list.getCount()); // told of the emptied list before the wait list comes
		Screens.settle();
	}
}
