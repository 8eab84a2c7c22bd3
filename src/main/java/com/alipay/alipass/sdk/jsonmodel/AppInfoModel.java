/*
 * Its JSON replaces the template's ${appInfo} placeholder, with the nested AppDetailModel written
 * under the key app.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.pass.JSON;

/**
 * pass.json的appInfo
 */
public class AppInfoModel extends JSON {

	private String label;

	private String message;

	private AppDetailModel app;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setApp(AppDetailModel app) {
		this.app = app;
	}
}
