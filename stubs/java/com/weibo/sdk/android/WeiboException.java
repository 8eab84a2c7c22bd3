// Stand-in for the Sina Weibo SDK's WeiboException (an error answer of the Weibo server).
package com.weibo.sdk.android;

public class WeiboException extends Exception {
}
