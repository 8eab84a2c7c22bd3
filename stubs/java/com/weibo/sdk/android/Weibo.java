// Stand-in for the Sina Weibo SDK's Weibo (OAuth 2 sign-in through a web page). No page and no
// Weibo server: authorize() signs in as the account named by the system property
// standin.weibo.account and gives the listener, on the main looper, "uid" = that account, a new
// "access_token" and "expires_in" (one day, in seconds). With the property unset the user
// cancels: onCancel().
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Weibo {
	private static final String EXPIRES_IN = String.valueOf(24 * 3600);
	private static Weibo instance;

	private final String appKey;
	private final String redirectUrl;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null || !instance.appKey.equals(appKey) || !instance.redirectUrl.equals(redirectUrl)) {
			instance = new Weibo(appKey, redirectUrl);
		}
		return instance;
	}

	public void authorize(Context context, final WeiboAuthListener listener) {
		final String account = System.getProperty("standin.weibo.account");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (account == null || account.trim().length() == 0) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
				values.putString("expires_in", EXPIRES_IN);
				values.putString("uid", account.trim());
				listener.onComplete(values);
			}
		});
	}
}
