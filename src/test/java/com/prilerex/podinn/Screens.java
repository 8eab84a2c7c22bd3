/*
 * Helpers shared by the screen tests: starting the test server, letting background web calls
 * finish, reading a TextView, and signing a member in directly through the web-service calls.
 * settle() must follow any tap that starts an AsyncTask, because its result reaches the screen
 * only once the main looper runs again. signIn writes the same preferences and user id the login
 * screen keeps, so screens built afterwards treat the member as signed in.
 */
package com.prilerex.podinn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.webservice.WebServiceLogin;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import podinn.server.StandInServer;

/** What the screen tests share: the stand-in server, waiting for the screens' web calls, a signed-in member. */
public final class Screens {
	private Screens() {
	}

	public static StandInServer server() throws Exception {
		return StandInServer.start();
	}

	/** Runs the main looper until the background calls have come back and nothing is left to run now. */
	public static void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int quiet = 0;
		// Returns after five consecutive quiet checks 20 ms apart, about 100 ms, or after 30 s; a
		// timeout does not fail the test.
		for (long end = System.currentTimeMillis() + 30000; quiet < 5 && System.currentTimeMillis() < end;) {
			// Pending main-thread work resets the count, since running it may start new background
			// tasks.
			if (!main.isIdle()) {
				quiet = 0;
				main.idle();
				continue;
			}
			// Both running and queued tasks count as busy; a single busy check restarts the run of
			// quiet checks from zero.
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Signs the member in on the service, as PodLoginActivity does on success, and returns the reply. */
	public static String signIn(String userName, String password) throws Exception {
		server();
		// The service login has to happen before CallWebService can reach the Login method.
		WebServiceLogin.webServiceLogin();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("password", password);
		params.put("IsTravel", "0");
		// The reply is returned as the test's result and also stored as the user id below.
		String reply = WebServiceUtil.CallWebService("Login", params);
		Context context = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so LoginState and any screen built next read the new
		// values.
		context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("userName", userName)
				.putString("pwd", password).putBoolean("loginType", true).commit();
		LoginState.setUserid(context, reply);
		return reply;
	}
}
