/*
 * Acts as a splash screen: it starts location, a login request and a server-time sync, and opens
 * PodHomeActivity no sooner than about three seconds after start. A Timer counts elapsed seconds
 * into time. When the login callback fires, it opens home at once if three or more seconds have
 * passed. Otherwise it swaps in a one-shot timer for the remaining time. isFirst returns false, so
 * the setup branch in onCreate always runs.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;

import com.prilerex.podinn.R;
import com.prilerex.podinn.tools.MyLocation;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.UpdateServerTime;
import com.prilerex.podinn.webservice.WebServiceLogin;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomActivity extends PodinnActivity {

	private MyLocation location;
	private Timer timer;
	private TimerTask task;
	/** Set once the login has returned; onResume then times the way home again. */
	private WebServiceLogin.Notify signedIn;

	private int time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		location = new MyLocation(WelcomActivity.this);
		location.clearLocation();
		location.create();
		if (!isFirst()) {
			time = 0;
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					// time is incremented on the Timer's thread and read by the login callback.
					time++;
				}
			};
			// The first tick has no delay, so time reaches 1 almost at once and then grows by one
			// each second.
			timer.schedule(task, 0, 1000);

			setContentView(R.layout.welcome);

			signInWebService();
		}
	}

	@Override
	protected void onResume() {
		location.onResume();
		super.onResume();
		if (signedIn != null) {
			// Runs the stored login callback again with a null result, which it does not read, so
			// a navigation cancelled by onPause is scheduled again.
			signedIn.serviceLogin(null);
		}
	}

	@Override
	protected void onPause() {
		location.onPause();
		super.onPause();
		// Stops the second counter, or the timed way home, while paused. The login callback
		// cancels these again and replaces them, and onResume runs it again once it has run.
		if (timer != null && task != null) {
			task.cancel();
			timer.cancel();
		}
	}

	private void signInWebService() {
		// 登录
		WebServiceLogin login = WebServiceLogin.getInstance();
		login.setNotify(new WebServiceLogin.Notify() {

			@Override
			public void serviceLogin(String result) {
				signedIn = this;
				if (time >= 3) {
					Intent intent = new Intent();
					intent.setClass(WelcomActivity.this, PodHomeActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP, together with finish(), keeps the splash screen out
					// of the back stack.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					WelcomActivity.this.startActivity(intent);
					WelcomActivity.this.finish();
				} else {
					timer.cancel();
					task.cancel();
					timer = new Timer();
					task = new TimerTask() {
						@Override
						public void run() {
							Intent intent = new Intent();
							intent.setClass(WelcomActivity.this, PodHomeActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							WelcomActivity.this.startActivity(intent);
							WelcomActivity.this.finish();
						}
					};
					// Only values of time from 0 to 2 reach here, so the delay is 3000, 2000 or
					// 1000 ms. For example, time = 1 gives 3000 - 1000 = 2000 ms.
					timer.schedule(task, 3000 - time * 1000);
				}

			}
		});
		login.execute((Void) null);

		// 更新服务器时间和客户端时间的差值
		UpdateServerTime servertime = UpdateServerTime.getInstance();
		servertime.setNotify(new UpdateServerTime.TimeNotify() {

			@Override
			public void timeNotify(long result) {
				PodinnDefault.initTime(result);
			}
		});
		servertime.execute((Void) null);
	}

	private boolean isFirst() {
		return false;
	}
}
