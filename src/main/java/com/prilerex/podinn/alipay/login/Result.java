/*
 * Reads the Alipay user id from a quick-login result string, e.g. alipay_user_id="abc" gives "abc"
 * and empty quotes give "".
 */
package com.prilerex.podinn.alipay.login;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝快捷登录的返回结果
 */
public class Result {

	/**
	 * 返回结果中的支付宝用户ID(alipay_user_id)，没有时返回null
	 */
	public static String getAppUserId(String result) {
		Matcher m = Pattern.compile("alipay_user_id=\"([^\"]*)\"").matcher(result);
		return m.find() ? m.group(1) : null;
	}
}
