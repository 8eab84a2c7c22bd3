/*
 * Asks the package manager for the wallet's installed package and compares its version code with a
 * fixed minimum.
 */
package com.alipay.alipass.sdk.service.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alipay.alipass.sdk.enums.PassType;

/**
 * Checks the Alipay wallet on the device.
 */
public class AppMangerHelper {

	public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

	/**
	 * 支持导入boardingPass的钱包最低版本号
	 */
	public static final int BOARDING_PASS_MIN_VERSION = 48;

	/**
	 * @return true when the wallet is installed and new enough for the pass type (also when there
	 *         is no context to ask, which the caller reports itself); false when it must be
	 *         installed or upgraded
	 */
	public static boolean needUpgrade(Context context, PassType passType) {
		if (context == null) {
			return true;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					ALIPAY_PACKAGE, 0);
			// Example: version code 47 gives false, while 48 or above gives true.
			return info.versionCode >= BOARDING_PASS_MIN_VERSION;
		} catch (PackageManager.NameNotFoundException e) {
			// A wallet that is not installed at all is treated like one that is too old.
			return false;
		}
	}
}
