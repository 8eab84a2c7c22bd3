/*
 * Picture slots of a pass; getFileName turns logo into logo.png.
 */
package com.alipay.alipass.sdk.enums;

/**
 * alipass中的图片，文件名为 name() + ".png"
 */
public enum PicName {
	logo;

	public String getFileName() {
		return name() + ".png";
	}
}
