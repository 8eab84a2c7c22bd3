/*
 * Robolectric tests that drive the splash and home screens against the StandInServer returned by
 * Screens.server(). Each step that sends work to it is followed by Screens.settle(). Static state
 * on PodinnApplication and UpdateServerTime carries over between tests, so the login test resets
 * it first. Home hosts a child screen through its LocalActivityManager under the id "1". It lays
 * that screen's decor view into newLayout, so most checks read home's views and that child.
 */
package com.prilerex.podinn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.ShadowSdkSandboxActivityAuthority;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.UpdateServerTime;
import com.telrirel.net.http.cookie.Cookie;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import podinn.server.StandInServer;

/** The launcher signs the session in and goes home; a home banner opens its target inside home. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class StartJobsTest {

	@Test
	public void launcherSignsInTakesTheServerTimeAndGoesHome() throws Exception {
		// The server is kept so that the session behind the login cookie can be looked up after
		// home opens.
		StandInServer server = Screens.server();
		// The cookie jar, server time and check-in calendar are cleared, so a pass proves this
		// login set them and not an earlier test in the same JVM.
		PodinnApplication.cookieJar = null;
		UpdateServerTime.serverTime = 0L;
		PodinnApplication.inCalendar.setTimeInMillis(0);
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		Intent next = null;
		// Polls for up to a minute, because the splash starts home only after the login returns
		// and its wait runs out. The loop stops as soon as an intent shows up.
		for (long end = System.currentTimeMillis() + 60000; next == null && System.currentTimeMillis() < end;) {
			Screens.settle();
			next = shadowOf(welcome).getNextStartedActivity();
		}
		assertEquals(PodHomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// The check-in time must equal the stored server time, fall on a whole second and lie
		// within a minute of the local clock.
		long time = PodinnApplication.inCalendar.getTimeInMillis();
		assertEquals(UpdateServerTime.serverTime.longValue(), time);
		assertEquals(0, time % 1000); // whole seconds: the GetServiceTime reply
		assertTrue(Math.abs(System.currentTimeMillis() - time) < 60000);
		// A copy is taken so that adding a day does not move inCalendar itself. A check-in on the
		// last day of a month gives a leave date on the 1st of the next one, through Calendar's
		// rollover.
		Calendar leave = (Calendar) PodinnApplication.inCalendar.clone();
		leave.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(leave.getTimeInMillis(), PodinnApplication.leaveCalendar.getTimeInMillis());
		boolean authorised = false;
		// Every cookie is scanned, and the last one named StandInServer.COOKIE decides. With no
		// such cookie, authorised stays false and the test fails.
		for (Cookie cookie : PodinnApplication.cookieJar) {
			if (cookie.getName().equals(StandInServer.COOKIE)) {
				authorised = server.session(cookie.getValue()).authorised;
			}
		}
		assertTrue(authorised);

		// home shows the server's day of the month in its digit images
		PodHomeActivity home = Robolectric.buildActivity(PodHomeActivity.class, next).setup().get();
		// Index i holds the drawable for digit i, so that digits[n] is the image of n.
		int[] digits = { R.drawable.time_zero, R.drawable.time_one, R.drawable.time_two, R.drawable.time_three,
				R.drawable.time_four, R.drawable.time_five, R.drawable.time_six, R.drawable.time_seven,
				R.drawable.time_eight, R.drawable.time_nine };
		ImageView behind = (ImageView) home.findViewById(R.id.homeBehindTime);
		int day = PodinnApplication.inCalendar.get(Calendar.DAY_OF_MONTH);
		// Only the units digit is checked here: day 27 gives 27 % 10 = 7, so homeBehindTime must
		// come from time_seven.
		assertEquals(digits[day % 10], shadowOf(behind.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void splashLeftAndResumedAfterTheLoginStillGoesHome() throws Exception {
		// The server return value is not needed; the call only has to set the server up before the
		// splash logs in.
		Screens.server();
		ActivityController<WelcomActivity> welcome = Robolectric.buildActivity(WelcomActivity.class).setup();
		Screens.settle(); // the login has returned; the way home waits out the 3 seconds
		// The screen stays paused for the full 3 seconds, so the wait runs out while it is not
		// resumed. After resume(), home must still start.
		welcome.pause();
		Thread.sleep(3000);
		welcome.resume();
		Intent next = null;
		// A shorter 10-second window is enough, because the login has already been settled.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
			Screens.settle();
			next = shadowOf(welcome.get()).getNextStartedActivity();
		}
		assertEquals(PodHomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void bookHotelTappedBeforeTheLocationIsKnownOpensBooking() throws Exception {
		Screens.server();
		// With the splash skipped, the stay dates home needs are set here from the local clock.
		PodinnDefault.initTime(System.currentTimeMillis());
		PodHomeActivity home = Robolectric.buildActivity(PodHomeActivity.class).setup().get();
		Screens.settle();
		home.getPodShared().edit().remove("longitude").commit(); // no fix yet
		// The tap comes while no longitude is stored, and the position is written only after it.
		home.findViewById(R.id.homeBookHotel).performClick();
		home.getPodShared().edit().putString("longitude", "120.165").putString("latitude", "30.276").commit();
		// Advances the main looper by 5 seconds of simulated time, so that work home posted with a
		// delay can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Screens.settle();
		Activity child = home.getLocalActivityManager().getActivity("1");
		assertTrue(child instanceof BookHotelActivity);
		// The default is true, so this fails both when the extra is missing and when it is true.
		assertFalse(child.getIntent().getBooleanExtra("isNight", true));
	}

	@Test
	public void bannerTapOpensItsHotelInsideHome() throws Exception {
		Screens.server();
		PodinnDefault.initTime(System.currentTimeMillis()); // the stay dates, as the splash sets them
		PodHomeActivity home = Robolectric.buildActivity(PodHomeActivity.class).setup().get();
		Screens.settle();
		// the first banner of GetMobileAd 25 links "h:1001"
		home.findViewById(R.id.homeViewPager).findViewWithTag("http://hotel-images.example/ad/home1.jpg0").performClick();
		Screens.settle();

		Activity child = home.getLocalActivityManager().getActivity("1");
		assertTrue(child instanceof HotelDetailActivty);
		assertEquals("1001", child.getIntent().getStringExtra("hotelId"));
		// The child's decor view is home's newLayout's first child, so the hotel screen is drawn
		// inside home and not in a window of its own.
		assertSame(child.getWindow().getDecorView(), ((ViewGroup) home.findViewById(R.id.newLayout)).getChildAt(0));
		assertEquals("布丁酒店杭州武林广场店", ((TextView) child.findViewById(R.id.detailTitle)).getText().toString());

		// once the zoom is over only the embedded screen shows; back closes it and shows home again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After the zoom, homeLayout is GONE, so only the embedded screen remains visible.
		assertEquals(View.GONE, home.findViewById(R.id.homeLayout).getVisibility());
		home.onBackPressed();
		// Back destroys the tab "1" screen, so the manager no longer returns it, and homeLayout is
		// visible again.
		assertNull(home.getLocalActivityManager().getActivity("1"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.homeLayout).getVisibility());
	}

	@Test
	public void memberBannerWhenLoggedOutOpensLoginInsideHome() throws Exception {
		Screens.server();
		PodHomeActivity home = Robolectric.buildActivity(PodHomeActivity.class).setup().get();
		Screens.settle();
		// the fifth banner links "z:" + a member page
		ViewPager pager = (ViewPager) home.findViewById(R.id.homeViewPager);
		// Jumps to page 4 without smooth scrolling, so the fifth banner's page is laid out before
		// the tag search. ViewPager keeps only pages near the current one.
		pager.setCurrentItem(4, false);
		pager.findViewWithTag("http://hotel-images.example/ad/home5.jpg4").performClick();

		// Logged out, the member banner opens login in tab "1". Its target link and title are left
		// in podShared under "link" and "title".
		assertTrue(home.getLocalActivityManager().getActivity("1") instanceof PodLoginActivity);
		assertEquals("http://www.service.example/member/lottery.html", home.getPodShared().getString("link", null));
		assertEquals("会员抽奖", home.getPodShared().getString("title", null));
	}
}
