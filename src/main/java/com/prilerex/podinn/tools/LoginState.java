/*
 * Reads and writes the login flag and user id in the private "login" preferences. setUserid is the
 * only writer here, and it always sets the flag to match whether a user id is stored.
 */
package com.prilerex.podinn.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态，保存在 "login" 中（isLogin 以字符串 "true"/"false" 保存）。
 */
public class LoginState {

	public static boolean isLogin(Context context) {
		SharedPreferences share = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		// A missing key, or any stored value other than exactly "true", counts as logged out.
		return "true".equals(share.getString("isLogin", "false"));
	}

	/**
	 * 登录成功后保存用户ID；传入null表示注销。
	 */
	public static void setUserid(Context context, String userId) {
		SharedPreferences.Editor edit = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
		if (userId == null) {
			edit.remove("userId");
			edit.putString("isLogin", "false");
		} else {
			edit.putString("userId", userId);
			edit.putString("isLogin", "true");
		}
		// commit writes to disk before it returns and reports success as a boolean, which this
		// method does not use.
		edit.commit();
	}
}
