/*
 * Names for the demo's saved settings and their defaults, plus a content URI prefix and a default
 * download location.
 */
package com.alipay.alipassdemo.biz;

public class Constant {

	public static final String SAVE_XML = "alipayalipassdemo";
	public static final String DOWNLOAD_PATH = "download_path";
	public static final String ALIPASSDEMO_DIR = "alipassdemo_dir";
	public static final String PCP_SCHEME = "content://com.prilerex.podinn/";
	public static final String DOWNLOAD_PATH_DEF = "http://download.alipay.com/mgw/ANDROID/7000602/Alipay.apk";
	public static final String ALIPASSDEMO_DIR_DEF = "AlipassDemo";
}
