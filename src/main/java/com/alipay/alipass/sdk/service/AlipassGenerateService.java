/*
 * Declares the SDK's two entry points: building a pass from an AlipassModel into a base64 string
 * inside a ResponseModel, and handing a saved pass file to the wallet app.
 */
package com.alipay.alipass.sdk.service;

import android.content.Context;

import com.alipay.alipass.sdk.enums.PassType;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.jsonmodel.BaseModel;
import com.alipay.alipass.sdk.jsonmodel.ResponseModel;

public interface AlipassGenerateService {

	/**
	 * 生成alipass文件，返回结果和文件的base64
	 */
	ResponseModel generatePass(AlipassModel alipassModel);

	/**
	 * 唤起支付宝钱包导入alipass文件
	 */
	BaseModel jumpToAlipay(Context context, String sourceAppId,
			String passFilePath, PassType templateType);
}
