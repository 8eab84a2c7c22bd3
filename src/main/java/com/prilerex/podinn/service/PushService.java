/*
 * Registers the device with a push server. init reads the saved push switch, gathers the device ID
 * and MAC address and builds a PushRequest, then a new thread posts its parameters as a UTF-8
 * form. The reply body goes to the request's parser only on HTTP 200. Failures never reach the
 * caller: an ID that cannot be read becomes null, and network or parse errors are only printed.
 */
package com.prilerex.podinn.service;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.prilerex.podinn.request.PushRequest;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 推送：程序启动时向推送服务器登记本机（设备号、MAC、是否接收推送）。
 */
public class PushService {

	/** 与"更多"页的推送开关使用同一保存项 */
	private static final String OPEN = "opdfeuqwbxnsh";

	public static void init(Context context) {
		// The switch defaults to true, so a device that never saved a choice registers with "1",
		// while a saved false sends "2".
		boolean open = context.getSharedPreferences("open", Context.MODE_PRIVATE).getBoolean(OPEN, true);
		final PushRequest request = new PushRequest(getUdid(context), getMacid(context), open ? "1" : "2", null);
		// The request is built on the calling thread and captured as final; only the network call
		// runs on the new thread, because Android rejects network access on the main thread.
		new Thread() {
			@Override
			public void run() {
				register(request);
			}
		}.start();
	}

	private static void register(PushRequest request) {
		try {
			HttpPost post = new HttpPost(request.getServerURL());
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
				list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			post.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
			HttpResponse response = new DefaultHttpClient().execute(post);
			// The body is read before the status check; on any status other than 200 it is
			// discarded, and no retry is made.
			String data = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				request.getParser().chidParser(data);
				Log.i("PushService", "registered: " + data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String getUdid(Context context) {
		try {
			// Any exception, such as a SecurityException when the phone-state permission is
			// missing, makes the ID null instead of stopping registration.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	private static String getMacid(Context context) {
		try {
			// WifiManager is taken from the application context; if the connection info or the
			// address cannot be read, the exception is caught and null is returned.
			return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}
}
