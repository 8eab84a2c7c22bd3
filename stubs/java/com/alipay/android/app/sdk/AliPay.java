// Stand-in for the Alipay client's pay service (the Alipay app reached through its SDK), which
// takes a signed order string and answers "resultStatus={code};memo={text};result={...}".
// Billing is not rebuilt. A payment is answered unpaid: 4000 "订单支付失败"; only a test's own
// call to setPaid(true) makes it 9000 with the order echoed and success="true". An order without
// out_trade_no or total_fee gets 4001. A trust-login order (biz_type="trust_login") signs in as
// the account named by the system property standin.alipay.account: 9000 with
// alipay_user_id="<account>" added to the echoed order; with the property unset the user
// cancels: 6001.
package com.alipay.android.app.sdk;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliPay {
	private static volatile boolean paid;

	/**
	 * The activity is ignored and no payment screen is shown, unlike the Alipay client, which
	 * opens its own screen from the activity it is given.
	 */
	public AliPay(Activity activity) {
	}

	/** For tests only: whether payments are answered paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Blocks like the client does; call it off the main thread. */
	public String pay(String orderInfo) {
		if ("trust_login".equals(value(orderInfo, "biz_type"))) {
			String account = System.getProperty("standin.alipay.account");
			if (account == null || account.trim().length() == 0) {
				return answer("6001", "用户中途取消", "");
			}
			return answer("9000", "", orderInfo + "&alipay_user_id=\"" + account.trim() + "\"&success=\"true\"");
		}
		if (isEmpty(value(orderInfo, "out_trade_no")) || isEmpty(value(orderInfo, "total_fee"))) {
			return answer("4001", "订单信息错误", "");
		}
		if (!paid) {
			return answer("4000", "订单支付失败", "");
		}
		return answer("9000", "", orderInfo + "&success=\"true\"");
	}

	private static String answer(String status, String memo, String result) {
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}

	private static String value(String orderInfo, String key) {
		Matcher m = Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(orderInfo);
		return m.find() ? m.group(1) : null;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
