/*
 * Builds an .alipass file for a hotel order and saves it on external storage. It copies the
 * bundled logo to a file, lets BoardingPassDataHelper fill an AlipassModel from the routes and
 * order, asks the SDK to generate the pass, and decodes the returned base64 into <serial>.alipass
 * under a directory named in shared preferences. Every failure returns null.
 */
package com.alipay.alipassdemo.core.service;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.alipay.alipass.sdk.enums.PassType;
import com.alipay.alipass.sdk.enums.PicName;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.jsonmodel.PlatformModel;
import com.alipay.alipass.sdk.jsonmodel.ResponseModel;
import com.alipay.alipass.sdk.service.impl.AlipassGenerateServiceImpl;
import com.alipay.alipass.sdk.utils.FileUtils;
import com.alipay.alipassdemo.biz.Constant;
import com.alipay.alipassdemo.core.helper.BoardingPassDataHelper;
import com.prilerex.podinn.bean.OrderManagerDetaileBean;
import com.prilerex.podinn.bean.RouteBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 根据订单生成alipass文件
 */
public class GenerateAlipassService {

	private static final String LOGO = "logo.png";

	/**
	 * 生成订单的alipass文件，保存在存储卡的AlipassDemo目录下
	 * 
	 * @return alipass文件的路径，失败时为null
	 */
	public static String generateAlipass(Context context, PassType passType,
			ArrayList<RouteBean> routes, OrderManagerDetaileBean orderDetailBean) {
		// 图片
		HashMap<PicName, File> picMap = new HashMap<PicName, File>();
		// The SDK takes pictures as Files, so the class-path logo next to this class is copied
		// into the cache directory first.
		File logo = new File(context.getCacheDir(), LOGO);
		try {
			FileUtils.writeBytes(logo, FileUtils.readBytes(GenerateAlipassService.class
					.getResourceAsStream(LOGO)));
		} catch (IOException e) {
			return null;
		}
		picMap.put(PicName.logo, logo);

		// 一个订单一个序列号
		String serialNumber = orderDetailBean.getRoom_order_id();
		if (StringUtils.isBlank(serialNumber)) {
			// Orders without an id fall back to the current time in milliseconds, so each such
			// pass still gets its own directory.
			serialNumber = String.valueOf(System.currentTimeMillis());
		}
		AlipassModel alipassModel = BoardingPassDataHelper.warpData(
				new AlipassModel(), picMap, new PlatformModel(), serialNumber,
				routes, orderDetailBean);

		ResponseModel response = AlipassGenerateServiceImpl.getInstance(null)
				.generatePass(alipassModel);
		// Any result other than SUCCESS becomes null, so the specific failure is not passed on.
		if (response.getResult() != Result.SUCCESS) {
			return null;
		}

		String dirName = context.getSharedPreferences(Constant.SAVE_XML,
				Context.MODE_PRIVATE).getString(Constant.ALIPASSDEMO_DIR,
				Constant.ALIPASSDEMO_DIR_DEF);
		// writeBytes creates this directory if it is missing.
		File alipassFile = new File(new File(
				Environment.getExternalStorageDirectory(), dirName),
				serialNumber + ".alipass");
		try {
			FileUtils.writeBytes(alipassFile,
					Base64.decode(response.getAlipass(), Base64.DEFAULT));
		} catch (IOException e) {
			return null;
		}
		return alipassFile.getAbsolutePath();
	}
}
