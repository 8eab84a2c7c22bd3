/*
 * Holds the app id, launch and download strings for opening the merchant app on Android and iOS,
 * used both as AppInfoModel's app and as OperationModel's appMessage. There are only setters, so
 * the values leave the object only through the inherited toJson, where field names become the keys
 * and null fields are omitted.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.pass.JSON;

/**
 * 打开商户应用所需的信息
 */
public class AppDetailModel extends JSON {

	private String android_appid;

	private String android_launch;

	private String android_download;

	private String ios_appid;

	private String ios_launch;

	private String ios_download;

	public void setAndroid_appid(String android_appid) {
		this.android_appid = android_appid;
	}

	public void setAndroid_launch(String android_launch) {
		this.android_launch = android_launch;
	}

	public void setAndroid_download(String android_download) {
		this.android_download = android_download;
	}

	public void setIos_appid(String ios_appid) {
		this.ios_appid = ios_appid;
	}

	public void setIos_launch(String ios_launch) {
		this.ios_launch = ios_launch;
	}

	public void setIos_download(String ios_download) {
		this.ios_download = ios_download;
	}
}
