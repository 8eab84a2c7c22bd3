/*
 * Forwards to the SDK's jumpToAlipay, passing this app's own package name as the source app id.
 */
package com.alipay.alipassdemo.core.service;

import android.content.Context;

import com.alipay.alipass.sdk.enums.PassType;
import com.alipay.alipass.sdk.jsonmodel.BaseModel;
import com.alipay.alipass.sdk.service.impl.AlipassGenerateServiceImpl;

/**
 * 唤起支付宝钱包导入alipass文件
 */
public class JumpToAlipayService {

	/**
	 * @return 结果；钱包未安装或版本过低时为ALIPAY_APP_NEED_UPGRADE
	 */
	public static BaseModel jumpToAlipay(Context context, String path,
			PassType passType) {
		// The context must not be null, since its package name is read before the SDK is called.
		return AlipassGenerateServiceImpl.getInstance(null).jumpToAlipay(
				context, context.getPackageName(), path, passType);
	}
}
