// Stand-in for the Tencent QQ open SDK's TAuthView, the sign-in page Activity (it must be listed
// in the manifest). No page and no QQ server: it signs in as the account named by the system
// property standin.qq.account, issues a new access token for it (TencentOpenAPI.openid() later
// maps the token back to the account), sends it as the SDK does in the broadcast
// "com.tencent.auth.BROWSER" (extras access_token, expires_in) and finishes. With the property
// unset the user cancels: no broadcast, result RESULT_CANCELED.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class TAuthView extends Activity {
	static final String AUTH_BROADCAST = "com.tencent.auth.BROWSER";
	private static final String EXPIRES_IN = String.valueOf(90 * 24 * 3600);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String account = System.getProperty("standin.qq.account");
		if (account == null || account.trim().length() == 0) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		TencentOpenAPI.issue(token, account.trim());
		Intent intent = new Intent(AUTH_BROADCAST);
		intent.putExtra("access_token", token);
		intent.putExtra("expires_in", EXPIRES_IN);
		sendBroadcast(intent);
		setResult(RESULT_OK);
		finish();
	}
}
