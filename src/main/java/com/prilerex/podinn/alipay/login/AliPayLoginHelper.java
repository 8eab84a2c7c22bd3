/*
 * Base activity for Alipay quick login. init creates the SDK client once, trustLogin builds the
 * request string, and pay runs it on a worker thread between showProgress and closeProgress, then
 * passes the raw result and the caller's flag to onPayFinished. init must run before pay.
 */
package com.prilerex.podinn.alipay.login;

import com.alipay.android.app.sdk.AliPay;
import com.prilerex.podinn.activity.PodinnActivity;

/**
 * 支付宝快捷登录：pay(trustLogin(...), flag)，结果交给onPayFinished
 */
public abstract class AliPayLoginHelper extends PodinnActivity {
	/** 用户取消 */
	static final String USER_CANCEL = "6001";

	private AliPay aliPay;

	/**
	 * 初始化支付宝客户端
	 */
	protected void init() {
		if (aliPay == null) {
			aliPay = new AliPay(this);
		}
	}

	/**
	 * 生成快捷登录的请求
	 */
	protected String trustLogin(String partnerId, String appUserId) {
		// E.g. partner "P" and user "U" give
		// partner="P"&app_name="mc"&biz_type="trust_login"&app_user_id="U"; a null user id omits
		// the last field.
		String info = "partner=\"" + partnerId + "\"&app_name=\"mc\"&biz_type=\"trust_login\"";
		if (appUserId != null) {
			info += "&app_user_id=\"" + appUserId + "\"";
		}
		return info;
	}

	/**
	 * 调用支付宝，未初始化时返回"error"；用户取消时不回调
	 */
	protected void pay(final String info, final int flag) {
		final AliPay client = aliPay;
		// Without init, onPayFinished receives "error" at once on the calling thread, and no
		// progress is shown.
		if (client == null) {
			onPayFinished("error", flag);
			return;
		}
		showProgress(flag);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = client.pay(info);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeProgress();
						// Progress always closes, but a cancelled login (status 6001) gets no
						// onPayFinished call.
						if (!result.contains("resultStatus={" + USER_CANCEL + "}")) {
							onPayFinished(result, flag);
						}
					}
				});
			}
		}).start();
	}

	protected abstract void showProgress(int style);

	protected abstract void closeProgress();

	protected abstract void onPayFinished(String result, int flag);
}
