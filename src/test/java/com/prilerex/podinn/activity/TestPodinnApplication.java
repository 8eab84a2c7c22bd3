/*
 * An Application subclass that keeps a list of live activities through lifecycle callbacks: each
 * is added when created and removed when destroyed. At afterTest it detaches the windows of the
 * activities still listed and destroys them, newest first. beforeTest and prepareTest do nothing.
 */
package com.prilerex.podinn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The app as Robolectric runs it in the tests (it takes a "Test" class beside the manifest's
 * application). After each test the screens that it left open are closed as leaving them closes
 * them: their windows go (a tab's screen lies in its host's window) and onDestroy stops their timers. Otherwise a tag rotation or a count
 * still lays out an old window while the next test's environment is being set up.
 */
public class TestPodinnApplication extends PodinnApplication implements TestLifecycleApplication {
	/**
	 * Holds activities in creation order. An activity stays in it from onActivityCreated to
	 * onActivityDestroyed.
	 */
	private final List<Activity> open = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered after super.onCreate(), so activities created before this point are not
		// tracked.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				open.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				open.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		// Newest first, so that a tab's screen goes before the host that holds it.
		List<Activity> left = new ArrayList<Activity>(open);
		Collections.reverse(left);
		for (Activity activity : left) {
			View decor = activity.getWindow().peekDecorView();
			// Only a decor view added straight to the window manager is removed. Its parent is the
			// window's root, which is not a View. A tab's decor view has a View parent inside its
			// host and goes with the host's window. A decor view that was never attached has no
			// parent and is skipped.
			if (decor != null && decor.getParent() != null && !(decor.getParent() instanceof View)) {
				activity.getWindowManager().removeViewImmediate(decor);
			}
			// Every listed activity is destroyed, with or without a window, which also takes it
			// out of open.
			ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
		}
	}
}
