/*
 * Runnable walkthrough that starts the test server, launches the splash screen, follows it to the
 * home screen and prints what that screen shows, then taps hotel booking and prints the resulting
 * default city. It filters Robolectric's log output down to the app's own Log calls, polls
 * settle() until the splash starts its next activity, and reads banners, date images, dialogs and
 * toasts through shadows and reflection. Nothing is asserted: each step only prints, and the
 * method returns early if the splash never moves on.
 */
package com.prilerex.podinn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerex.podinn.activity.PodHomeActivity;
import com.prilerex.podinn.activity.WelcomActivity;
import com.prilerex.podinn.bean.BannerBean;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.tools.Tools;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): the stand-in server, then the launcher as a user opens it (the application is
 * made only then, so its push registration finds the server), then what the home screen shows.
 * Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class StartApp {
	/**
	 * Captured once, so all printing goes to the process's original standard output.
	 */
	private static final PrintStream OUT = System.out;

	@Test
	public void start() throws Exception {
		// Every println is checked by fromApp, which inspects the stack of this very call.
		ShadowLog.stream = new PrintStream(OUT, true) {
			@Override
			public void println(String line) {
				if (fromApp()) {
					super.println(line);
				}
			}
		};
		// The server starts before any activity is built; with the lazy application, the
		// application itself is created only by buildActivity below.
		Screens.server();
		OUT.println("stand-in server on 127.0.0.1:80; launching WelcomActivity");
		long started = System.currentTimeMillis();
		ActivityController<WelcomActivity> welcome = Robolectric.buildActivity(WelcomActivity.class).setup();
		Intent next = null;
		// Polls for up to 60 s; each settle runs pending work first, so the next-activity check
		// sees intents started by completed web calls.
		while (next == null && System.currentTimeMillis() - started < 60000) {
			Screens.settle();
			next = shadowOf(welcome.get()).getNextStartedActivity();
		}
		if (next == null) {
			OUT.println("the splash did not leave WelcomActivity");
			return;
		}
		// The regex strips everything up to the last dot, e.g.
		// com.prilerex.podinn.activity.PodHomeActivity becomes PodHomeActivity.
		OUT.printf("the splash went to %s %.1f s after the launch%n", next.getComponent().getClassName().replaceAll(".*\\.", ""),
				(System.currentTimeMillis() - started) / 1000.0);
		// Pausing the splash, creating home and then stopping the splash follows the order of a
		// real activity transition.
		welcome.pause();
		ActivityController<PodHomeActivity> controller = Robolectric.buildActivity(PodHomeActivity.class, next).setup();
		welcome.stop().destroy();
		PodHomeActivity home = controller.get();
		Screens.settle();

		OUT.println();
		OUT.println("== home (PodHomeActivity) ==");
		List<String> texts = new ArrayList<String>();
		// Collects the text of every visible, non-empty TextView under the home layout, depth
		// first.
		texts(home.findViewById(R.id.homeLayout), texts);
		OUT.println("texts:   " + String.join(" | ", texts));
		OUT.println("date:    今天 [" + image(home, R.id.homeFrontTime) + "][" + image(home, R.id.homeBehindTime) + "] 日  (server day "
				+ PodinnDefault.getInDay() + ", " + PodinnDefault.getInTime() + ")");
		ViewPager pager = (ViewPager) home.findViewById(R.id.homeViewPager);
		OUT.println("banners (GetMobileAd 25):");
		if (pager.getAdapter() != null) {
			// Reads the adapter's private beans list by reflection; an adapter without that field
			// throws NoSuchFieldException.
			Field beans = pager.getAdapter().getClass().getDeclaredField("beans");
			beans.setAccessible(true);
			for (Object b : (List<?>) beans.get(pager.getAdapter())) {
				OUT.println("         " + ((BannerBean) b).getTitle() + "  -> " + ((BannerBean) b).getLink());
			}
		}
		// Only an AlertDialog that is still showing has its message printed; any other dialog
		// counts as none.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = dialog != null && dialog.isShowing() && dialog instanceof AlertDialog
				? "; dialog: " + shadowOf((AlertDialog) dialog).getMessage() : "; no dialog";
		String toast = ShadowToast.getTextOfLatestToast() == null ? "" : "; toast: " + ShadowToast.getTextOfLatestToast();
		// The red dot on the 更多 button is the only sign of the version check's outcome that is
		// read here.
		OUT.println("version: POST " + home.getString(R.string.urln) + " clientver " + Tools.getVersion(home) + ": "
				+ (home.findViewById(R.id.moreButton_dian).isShown() ? "update available (red dot on 更多)" : "up to date (no red dot on 更多)")
				+ shown + toast);

		OUT.println();
		OUT.println("== tap 预订酒店: the city of the stand-in location (GetCityByMap) ==");
		home.findViewById(R.id.homeBookHotel).performClick();
		Screens.settle();
		Map<String, String> city = PodinnDefault.getDefaultCity(home);
		OUT.println("location " + home.getPodShared().getString("longitude", "?") + "," + home.getPodShared().getString("latitude", "?")
				+ " -> default city " + city.get("cityName") + " (cityID " + city.get("cityID") + ")");
		// The booking screen is embedded in home under the LocalActivityManager id "1"; when it is
		// absent, nothing more is printed.
		Activity child = home.getLocalActivityManager().getActivity("1");
		if (child != null) {
			OUT.println(child.getClass().getSimpleName() + " opens inside home, city box: "
					+ ((TextView) child.findViewById(R.id.bookCity)).getText());
		}
	}

	/** Whether the line comes from a Log call in the app's own code (not the framework's). */
	private static boolean fromApp() {
		// Walks from the outermost frame towards this one and stops at the first frame whose
		// callee is android.util.Log; that frame is the Log caller. If no Log frame exists, i
		// reaches 0 and the line is dropped.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		int i = stack.length - 1;
		while (i > 0 && !stack[i - 1].getClassName().equals("android.util.Log")) {
			i--;
		}
		// Example: for frames fromApp, println, …, Log.d, LoginState.x, stack[i] is the LoginState
		// frame, so the line is kept.
		return i > 0 && stack[i].getClassName().startsWith("com.prilerex.podinn.");
	}

	private static void texts(View v, List<String> out) {
		// A view that is invisible or gone hides its whole subtree, so none of its texts are
		// collected.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static String image(PodHomeActivity home, int id) {
		ImageView view = (ImageView) home.findViewById(id);
		// An empty string marks a view with no drawable, leaving the brackets in the date line
		// empty.
		if (view.getDrawable() == null) {
			return "";
		}
		// Maps the drawable back to its resource entry name through the shadow's record of the id
		// it was created from.
		return home.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
	}
}
