/*
 * Builds pass.json by text substitution: each ${section} placeholder in the template is replaced
 * with that model section's JSON, and the result is written as UTF-8 to pass.json in the serial
 * number's directory. getPassJsonFile is the one place that path is computed, and SignHelper uses
 * it to sign the same file.
 */
package com.alipay.alipass.sdk.service.helper;

import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.utils.FileUtils;
import com.alipay.alipass.sdk.utils.JsonUtils;

import java.io.File;
import java.io.IOException;

/**
 * Fills the pass.json template with the model and writes pass.json into the pass directory.
 */
public class PassJsonHelper {

	public static final String PASS_JSON = "pass.json";

	public static Result createPassJson(String templateContent,
			AlipassModel alipassModel, Result result) {
		if (templateContent == null) {
			return Result.PASS_JSON_CREATE_FAILED;
		}
		// replace swaps every occurrence of a placeholder, and one the template lacks is skipped
		// without error.
		String passJson = templateContent
				.replace("${fileInfo}", section(alipassModel.getFileInfo()))
				.replace("${merchant}", section(alipassModel.getMerchant()))
				.replace("${platform}", section(alipassModel.getPlatform()))
				.replace("${style}", section(alipassModel.getStyle()))
				.replace("${evoucherInfo}", section(alipassModel.getEvoucherInfo()))
				.replace("${appInfo}", section(alipassModel.getAppInfo()));
		try {
			FileUtils.writeBytes(getPassJsonFile(alipassModel),
					passJson.getBytes("UTF-8"));
		} catch (IOException e) {
			return Result.PASS_JSON_CREATE_FAILED;
		}
		// The incoming result is returned after writing, so an earlier failure still passes
		// through.
		return result;
	}

	/**
	 * fileInfo must be set, since its serial number picks the directory.
	 */
	public static File getPassJsonFile(AlipassModel alipassModel) {
		return new File(FileUtils.getPassDir(alipassModel.getFileInfo()
				.getSerialNumber()), PASS_JSON);
	}

	/**
	 * An optional section that is absent is written as an empty object.
	 */
	private static String section(Object model) {
		String json = JsonUtils.stringify(model);
		return json == null ? "{}" : json;
	}
}
