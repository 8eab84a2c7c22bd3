/*
 * Validates and completes an AlipassModel's parts before the pass is built. Every method takes the
 * current Result and returns it unchanged when its check passes, or a specific failure code when
 * it does not, so calls chain by threading the result through; a later failure replaces an earlier
 * one, while a later pass keeps it. Only platformFill changes the model, and it never fails.
 */
package com.alipay.alipass.sdk.service.helper;

import com.alipay.alipass.sdk.enums.PicName;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.EVoucherInfoModel;
import com.alipay.alipass.sdk.jsonmodel.FileInfoModel;
import com.alipay.alipass.sdk.jsonmodel.MerchantModel;
import com.alipay.alipass.sdk.jsonmodel.PlatformModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * Checks of the AlipassModel; each returns the result it was given, or the failure it found.
 */
public class ValidateHelper {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final String PLATFORM_CHANNEL_ID = "platform.channelID";

	/**
	 * The picture must be in the map and be an existing file.
	 */
	public static Result picFileValidate(HashMap<PicName, File> picMap,
			PicName picName, Result result) {
		// A directory at that path also fails, since isFile accepts only regular files.
		if (picMap == null || picMap.get(picName) == null
				|| !picMap.get(picName).isFile()) {
			return Result.PIC_FILE_NOT_EXIST;
		}
		return result;
	}

	/**
	 * title, type, startDate, endDate and einfo are essential; the dates are yyyy-MM-dd HH:mm:ss.
	 */
	public static Result evoucherInfoValidate(EVoucherInfoModel evoucherInfo,
			Result result) {
		// isBlank treats null, empty and whitespace-only text alike; evoucherInfo itself must not
		// be null.
		if (StringUtils.isBlank(evoucherInfo.getTitle())
				|| evoucherInfo.getType() == null
				|| StringUtils.isBlank(evoucherInfo.getStartDate())
				|| StringUtils.isBlank(evoucherInfo.getEndDate())
				|| evoucherInfo.getEinfo() == null) {
			return Result.EVOUCHERINFO_FIELDS_NOT_EXIST;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		// Non-lenient parsing rejects out-of-range parts such as month 13 or hour 25 instead of
		// rolling them over.
		format.setLenient(false);
		try {
			format.parse(evoucherInfo.getStartDate());
			format.parse(evoucherInfo.getEndDate());
		} catch (ParseException e) {
			return Result.DATE_FORMAT_ERROR;
		}
		return result;
	}

	public static Result merchantValidate(MerchantModel merchant, Result result) {
		if (StringUtils.isBlank(merchant.getMerName())) {
			return Result.MERCHANT_FIELDS_NOT_EXIST;
		}
		return result;
	}

	/**
	 * The platform is optional; its blank fields are taken from the properties.
	 */
	public static Result platformFill(PlatformModel platform, Result result,
			Properties prop) {
		// Only a blank channelID is replaced; a set one is kept, and an absent property leaves it
		// null.
		if (platform != null && prop != null
				&& StringUtils.isBlank(platform.getChannelID())) {
			platform.setChannelID(prop.getProperty(PLATFORM_CHANNEL_ID));
		}
		return result;
	}

	public static Result fileInfoValidate(FileInfoModel fileInfo, Result result) {
		// fileInfo must not be null; the serial number later names the pass directory.
		if (StringUtils.isBlank(fileInfo.getSerialNumber())
				|| StringUtils.isBlank(fileInfo.getFormatVersion())) {
			return Result.FILEINFO_FIELDS_NOT_EXIST;
		}
		return result;
	}
}
