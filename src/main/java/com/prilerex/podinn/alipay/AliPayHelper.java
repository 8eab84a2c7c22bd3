/*
 * Base activity for Alipay payment. pay builds a quoted key=value order string, runs the blocking
 * SDK call on a worker thread behind a loading dialog, and handles the result back on the UI
 * thread. A result status of 9000 calls defrayComplete, which subclasses override; any other
 * status shows the result's memo or a default failure message.
 */
package com.prilerex.podinn.alipay;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.alipay.android.app.sdk.AliPay;
import com.prilerex.podinn.activity.PodinnActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付：子类提供交易号(getOutTradeNo)，支付成功后调用defrayComplete
 */
public abstract class AliPayHelper extends PodinnActivity {
	static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	static final String SELLER = "YOUR_ALIPAY_SELLER_ID";
	/** 支付成功 */
	static final String PAY_OK = "9000";

	/**
	 * 交易号：订单的支付流水号(NC_CODE)，没有时为getOutTradeNo()
	 */
	protected abstract String getOutTradeNo();

	/**
	 * 支付成功
	 */
	protected void defrayComplete() {
	}

	/**
	 * 发起支付宝支付，结果在主线程处理
	 */
	protected void pay(Products products) {
		// Built on the calling thread before the worker starts; getOutTradeNo is always called,
		// even when the product carries its own code.
		final String orderInfo = getOrderInfo(products, getOutTradeNo());
		showLoadingDialog(null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// AliPay.pay blocks until the user finishes, so it runs off the UI thread;
				// dismissing the dialog and handling the result are posted back with
				// runOnUiThread.
				final String result = new AliPay(AliPayHelper.this).pay(orderInfo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						onPayResult(result);
					}
				});
			}
		}).start();
	}

	static String getOrderInfo(Products products, String outTradeNo) {
		// A non-empty product code takes precedence; e.g. a null code with outTradeNo "A1" gives
		// out_trade_no="A1".
		String tradeNo = TextUtils.isEmpty(products.getNc_code()) ? outTradeNo : products.getNc_code();
		return "partner=\"" + PARTNER + "\"&seller=\"" + SELLER + "\"&out_trade_no=\"" + tradeNo
				+ "\"&subject=\"" + products.getSubject() + "\"&body=\"" + products.getBody()
				+ "\"&total_fee=\"" + products.getPrice() + "\"";
	}

	private void onPayResult(String result) {
		if (PAY_OK.equals(getValue(result, "resultStatus"))) {
			defrayComplete();
			return;
		}
		String memo = getValue(result, "memo");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示：");
		builder.setMessage(TextUtils.isEmpty(memo) ? "支付失败！" : memo);
		builder.setPositiveButton("我知道了", null);
		builder.show();
	}

	static String getValue(String result, String key) {
		// Returns the text between the braces after key=. For example,
		// "resultStatus={9000};memo={}" gives "9000" for resultStatus and "" for memo, which then
		// shows the default message; no match gives null.
		Matcher m = Pattern.compile(key + "=\\{([^}]*)\\}").matcher(result);
		return m.find() ? m.group(1) : null;
	}
}
