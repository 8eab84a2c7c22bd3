// Stand-in for the Tencent QQ open SDK's TencentOpenAPI. No QQ server: openid() answers, on a
// background thread, the account that TAuthView issued the token to, or fails (100016, the
// server's "access token check failed") for a token it never issued.
package com.tencent.tauth;

import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;

import java.util.HashMap;
import java.util.Map;

public class TencentOpenAPI {
	private static final Map<String, String> issued = new HashMap<String, String>();

	static synchronized void issue(String token, String account) {
		issued.put(token, account);
	}

	private static synchronized String account(String token) {
		return issued.get(token);
	}

	/**
	 * Tokens never lapse here, and the account name is the openid, not QQ's opaque per-app id.
	 */
	public static void openid(final String accessToken, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String account = account(accessToken);
				if (account == null) {
					callback.onFail(100016, "access token check failed");
				} else {
					callback.onSuccess(new OpenId(account));
				}
			}
		}, "tauth-openid").start();
	}
}
