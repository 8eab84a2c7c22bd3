/*
 * Covers the more menu's settings against the server from Screens.server(), which start sets up
 * before each test. The installed version name is changed in the shadow package manager to choose
 * the update path: 2.9.0 forces an upgrade, 3.1.0 is offered one and 3.2.1 needs none. Downloads
 * and push registration finish off the test's own flow, so those tests poll for their effect in 50
 * ms steps up to 200 times, about ten seconds. The tracker test decodes the records Tracker keeps
 * by means of event.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.MemberAccountTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.service.PushService;
import com.prilerex.podinn.tools.VersionsServic;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import yek.bi.Tracker;

/** Version check and download, push on/off, help, feedback, about, analytics. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		Screens.server();
	}

	@Test
	public void olderVersionOffersTheUpgradeAndDownloadsIt() throws Exception {
		// At 3.1.0, home shows the update dot and an offer whose message begins with the release
		// notes.
		installedVersion("3.1.0");
		PodHomeActivity home = Robolectric.buildActivity(PodHomeActivity.class).setup().get();
		Screens.settle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.moreButton_dian).getVisibility());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().startsWith("1.新增钟点房预订"));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		// Accepting the offer starts the download service, with the apk's address in the "url"
		// extra.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals("http://www.service.example/download/podinn-3.2.1.apk", download.getStringExtra("url"));

		// The service is built from that intent and started by hand, because Robolectric records
		// started services without running them.
		VersionsServic service = Robolectric.buildService(VersionsServic.class, download).create().get();
		service.onStartCommand(download, 0, 1);
		// The install screen is only started once the download is done, so the loop polls for it,
		// up to 200 × 50 ms = 10 s.
		Intent install = null;
		for (int i = 0; install == null && i < 200; i++) {
			Thread.sleep(50);
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file is read from the install intent's data path, and its text must begin
		// with the product and version line.
		String apk = new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8);
		assertTrue(apk, apk.startsWith("podinn-android 3.2.1"));
	}

	@Test
	public void forcedUpgradeStartsTheDownloadAndExitsWhileTheLatestNeedsNone() throws Exception {
		installedVersion("2.9.0");
		Robolectric.buildActivity(PodHomeActivity.class).setup();
		Screens.settle();
		// At 2.9.0 there is only a toast at first, and no service has started yet.
		assertEquals("请使用最新版本!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
		// Idling the main looper for two seconds runs the delayed step, which starts the download
		// and kills the app's process.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ComponentName download = shadowOf(app).getNextStartedService().getComponent();
		assertEquals(VersionsServic.class.getName(), download.getClassName());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// the download goes on in a process of its own
		assertEquals(app.getPackageName() + ":download", app.getPackageManager().getServiceInfo(download, 0).processName);

		installedVersion("3.2.1");
		PodMoreActivity more = Robolectric.buildActivity(PodMoreActivity.class).setup().get();
		Screens.settle();
		// With 3.2.1 installed, the version row only reports that no update is needed.
		more.findViewById(R.id.versionRel).performClick();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushSwitchRegistersTheDeviceOnAndOff() throws Exception {
		PodMoreActivity more = Robolectric.buildActivity(PodMoreActivity.class).setup().get();
		Screens.settle();
		more.findViewById(R.id.setRel).performClick();
		Screens.settle();
		// The push switch starts on, so one tap turns it off. The server then holds "2" for this
		// device, and "1" goes with the on state checked later.
		assertEquals("关", ((TextView) more.findViewById(R.id.showPower)).getText().toString());
		JsonObject devices = Screens.server().data.get("devices").getAsJsonObject();
		// The key the server files this device's registration under.
		String device = "02:00:00:00:00:00";
		assertEquals("2", devices.getAsJsonObject(device).get("isRecevice").getAsString());

		// the next start registers the device with the switch as saved
		devices.remove(device);
		// PushService.init registers again with the switch as saved, which is off here, and the
		// loop waits up to 10 s for the entry to reappear.
		PushService.init(app);
		for (int i = 0; !devices.has(device) && i < 200; i++) {
			Thread.sleep(50);
		}
		assertEquals("2", devices.getAsJsonObject(device).get("isRecevice").getAsString());
		more.findViewById(R.id.setRel).performClick();
		Screens.settle();
		assertEquals("开", ((TextView) more.findViewById(R.id.showPower)).getText().toString());
		assertEquals("1", devices.getAsJsonObject(device).get("isRecevice").getAsString());
		// The on state is also kept in the "open" preferences under this key.
		assertTrue(app.getSharedPreferences("open", Context.MODE_PRIVATE).getBoolean("opdfeuqwbxnsh", false));
	}

	@Test
	public void helpAboutAndFeedbackWithItsChecks() throws Exception {
		PodMoreActivity more = Robolectric.buildActivity(PodMoreActivity.class).setup().get();
		Screens.settle();
		more.findViewById(R.id.helpRel).performClick();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		Screens.settle();
		assertTrue(rows((ListView) help.findViewById(R.id.memberList)).contains("如何预订酒店？"));

		more.findViewById(R.id.aboutRel).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		assertEquals("V3.2.1", ((TextView) about.findViewById(R.id.aboutInfo1)).getText().toString());
		about.findViewById(R.id.btnAboutVersion).performClick();
		assertEquals("当前版本说明", shadowOf(about).getNextStartedActivity().getStringExtra("title"));

		more.findViewById(R.id.feelbackRel).performClick();
		FeelbackActivity feedback = Robolectric
				.buildActivity(FeelbackActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		EditText text = (EditText) feedback.findViewById(R.id.editFeelback);
		text.setText("太慢了");
		feedback.findViewById(R.id.btnSubmit).performClick();
		// Three characters fail the eight-character minimum before the name is checked.
		assertEquals("留言内容不能少于8个字符", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		text.setText("地图页面打开太慢，希望优化。");
		feedback.findViewById(R.id.btnSubmit).performClick();
		// A long enough text moves the check on to the empty name.
		assertEquals("姓名不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) feedback.findViewById(R.id.people)).setText("王磊");
		((EditText) feedback.findViewById(R.id.phoneInfo)).setText("13600136036");
		feedback.findViewById(R.id.btnSubmit).performClick();
		// A confirm dialog comes before the send. Once it is accepted, the toast appears and the
		// screen finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void tabAndMenuTapsReachTheTracker() throws Exception {
		PodMoreActivity more = Robolectric.buildActivity(PodMoreActivity.class).setup().get();
		Screens.settle();
		more.findViewById(R.id.couponButton).performClick();
		more.findViewById(R.id.feelbackRel).performClick();
		// The two taps are the last two records kept, in tap order.
		List<byte[]> kept = Tracker.getKept();
		// Both events share id 1001, and only the name tells them apart.
		assertEquals("1001 优惠活动", event(kept.get(kept.size() - 2)));
		assertEquals("1001 反馈信息", event(kept.get(kept.size() - 1)));
	}

	private void installedVersion(String name) {
		// Robolectric's stored package info is changed in place, so the app's next versionName
		// lookup sees this name.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
	}

	/** A count event as the tracker keeps it: its id, the time, the name. */
	private static String event(byte[] record) throws Exception {
		// A record holds an int id, a long time, an int byte length and then that many UTF-8
		// bytes; the time is read and dropped.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		int id = in.readInt();
		in.readLong();
		byte[] name = new byte[in.readInt()];
		in.readFully(name);
		// For example, id 1001 followed by the bytes of 优惠活动 gives "1001 优惠活动".
		return id + " " + new String(name, StandardCharsets.UTF_8);
	}
}
