/*
 * Keeps a process-wide list of weak references to every activity passed to add, so that exit can
 * finish each one still alive and then kill the process. The weak references let finished
 * activities be garbage-collected even though nothing ever removes them from the list.
 */
package com.prilerex.podinn.tools;

import android.app.Activity;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 记录打开过的界面，退出程序时统一关闭。
 */
public class ActivityManagerTool {
	private static final ActivityManagerTool manager = new ActivityManagerTool();
	private final ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static ActivityManagerTool getActivityManager() {
		return manager;
	}

	public void add(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	/**
	 * 关闭所有界面，结束程序
	 */
	public static void exit() {
		// If an activity was already collected, its reference returns null and is skipped. An
		// activity that is already finishing is not finished a second time.
		for (WeakReference<Activity> ref : manager.activities) {
			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		manager.activities.clear();
		Process.killProcess(Process.myPid());
	}
}
