package com.prilerex.podinn.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.prilerex.podinn.activity.PodinnApplication;
import com.prilerex.podinn.tools.PodinnDefault;
import com.telrirel.net.http.cookie.Client;
import com.telrirel.net.http.cookie.Cookie;
import com.telrirel.net.http.cookie.CookieJar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import podinn.server.Session;
import podinn.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandshakeTest {

	@Test
	public void startupSignsInTheSessionAndTakesTheServerTime() throws Exception {
		StandInServer server = StandInServer.start();
		PodinnApplication.cookieJar = null;
		UpdateServerTime.serverTime = 0L;
		final String[] login = new String[1];
		long before = System.currentTimeMillis() / 1000 * 1000;

		// as WelcomActivity.signInWebService
		WebServiceLogin serviceLogin = WebServiceLogin.getInstance();
		serviceLogin.setNotify(new WebServiceLogin.Notify() {
			@Override
			public void serviceLogin(String result) {
				login[0] = result;
			}
		});
		serviceLogin.execute((Void) null);
		UpdateServerTime servertime = UpdateServerTime.getInstance();
		servertime.setNotify(new UpdateServerTime.TimeNotify() {
			@Override
			public void timeNotify(long result) {
				PodinnDefault.initTime(result);
			}
		});
		servertime.execute((Void) null);
		serviceLogin.get(10, TimeUnit.SECONDS);
		servertime.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("OK", login[0]);
		Session session = null;
		for (Cookie cookie : PodinnApplication.cookieJar) {
			if (cookie.getName().equals(StandInServer.COOKIE)) {
				session = server.session(cookie.getValue());
			}
		}
		// the login was decrypted with the key of the session the cookie names
		assertTrue(session.authorised);
		assertEquals(WebServiceLogin.getSecurityKey(), session.securityKey);

		long time = UpdateServerTime.serverTime;
		assertTrue(time >= before && time <= System.currentTimeMillis());
		assertEquals(time, PodinnApplication.inCalendar.getTimeInMillis());
		Calendar leave = (Calendar) PodinnApplication.inCalendar.clone();
		leave.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(leave.getTimeInMillis(), PodinnApplication.leaveCalendar.getTimeInMillis());
	}

	@Test
	public void cookiesGoBackByDomainAndPathAndNewClientDropsExpiry() throws Exception {
		String[] setCookies = { "s=1; expires=Thu, 01-Jan-1970 00:00:00 GMT; path=/",
				"d=2; domain=.service.example; path=/svc", "h=3" };
		CookieJar jar = new NewClient().getCookies(connection("http://www.service.example/svc/a.asmx", setCookies));
		assertEquals("d=2; h=3; s=1", sent(jar, "http://www.service.example/svc/b"));
		assertEquals("s=1", sent(jar, "http://www.service.example/svcx"));
		assertEquals("d=2", sent(jar, "http://m.service.example/svc/c"));
		assertNull(sent(jar, "http://push.example/svc/b"));

		// without NewClient the expired cookie is kept from being sent
		CookieJar plain = new Client().getCookies(connection("http://www.service.example/svc/a.asmx", setCookies));
		assertEquals("d=2; h=3", sent(plain, "http://www.service.example/svc/b"));
	}

	private static String sent(CookieJar jar, String url) throws IOException {
		HttpURLConnection request = connection(url);
		new NewClient().setCookies(request, jar);
		return request.getRequestProperty("Cookie");
	}

	private static HttpURLConnection connection(String url, final String... setCookies) throws IOException {
		return new HttpURLConnection(new URL(url)) {
			@Override
			public String getHeaderFieldKey(int n) {
				return n < 1 || n > setCookies.length ? null : "Set-Cookie";
			}

			@Override
			public String getHeaderField(int n) {
				return n < 1 || n > setCookies.length ? (n == 0 ? "HTTP/1.1 200 OK" : null) : setCookies[n - 1];
			}

			@Override
			public void connect() {
			}

			@Override
			public void disconnect() {
			}

			@Override
			public boolean usingProxy() {
				return false;
			}
		};
	}
}
