// Stand-in for the Tencent QQ open SDK's http Callback: the answer of a TencentOpenAPI call,
// given on a background thread as the SDK does.
package com.tencent.tauth.http;

public interface Callback {
	void onSuccess(Object obj);

	void onFail(int ret, String msg);
}
