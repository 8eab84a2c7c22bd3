package com.alipay.alipass.sdk.service.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alipay.alipass.sdk.enums.PassType;
import com.alipay.alipass.sdk.enums.PicName;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.jsonmodel.BaseModel;
import com.alipay.alipass.sdk.jsonmodel.ResponseModel;
import com.alipay.alipass.sdk.parser.PassParser;
import com.alipay.alipass.sdk.service.AlipassConfig;
import com.alipay.alipass.sdk.service.AlipassGenerateService;
import com.alipay.alipass.sdk.service.helper.AppMangerHelper;
import com.alipay.alipass.sdk.service.helper.GenerateHelper;
import com.alipay.alipass.sdk.service.helper.PassJsonHelper;
import com.alipay.alipass.sdk.service.helper.SignHelper;
import com.alipay.alipass.sdk.service.helper.ValidateHelper;
import com.alipay.alipass.sdk.utils.FileUtils;
import com.alipay.alipass.sdk.utils.PropertyUtils;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

/**
 * Singleton service that checks an AlipassModel, fills the pass.json template, signs and packs the
 * files, returns them as base64, and starts the wallet app through its URI scheme.
 */
public class AlipassGenerateServiceImpl implements AlipassGenerateService {

	/**
	 * Created on the first getInstance call; every later call returns this same object.
	 */
	private static AlipassGenerateServiceImpl alipassGernerateService = null;

	private PropertyUtils propUtils;

	private String passTemplateContent = null;

	private static final String ALIPAY_CLIENT_SCHEME = "alipays://platformapi/addalipass?appId=";

	private static final String ALIPAY_APP_ID = "09999987";

	private static final String ALI_PASS_TEMPLATE = "ALI_PASS_V2.json.tpl";

	/**
	 * constructor
	 * 
	 * @param alipassConfig
	 */
	private AlipassGenerateServiceImpl(AlipassConfig alipassConfig) {
		propUtils = PropertyUtils.getInstance(alipassConfig);
		// The template is read once, as UTF-8, from a resource beside PassParser, and every
		// generated pass starts from this same text.
		passTemplateContent = FileUtils.readContent(
				PassParser.class.getResourceAsStream(ALI_PASS_TEMPLATE),
				"UTF-8");
	}

	/**
	 * get instance of AlipassGernerateService
	 * 
	 * @return alipassGernerateService
	 */
	public static AlipassGenerateServiceImpl getInstance(
			AlipassConfig alipassConfig) {
		// Only the first call's alipassConfig takes effect; a config passed on any later call is
		// ignored.
		if (alipassGernerateService == null) {
			alipassGernerateService = new AlipassGenerateServiceImpl(
					alipassConfig);
		}
		return alipassGernerateService;
	}

	/**
	 * Generate the pass file according to the alipass data.
	 * 
	 * @param alipassModel
	 *            the data of alipass
	 * @return the result and, on success, the base64 string of pass file.
	 */
	@Override
	public ResponseModel generatePass(AlipassModel alipassModel) {
		// Validate the alipassModel.
		Result alipassresult = alipassRequestValidate(alipassModel);

		HashMap<PicName, File> picMap = null;
		// Each stage runs only while the result is still SUCCESS, so the caller gets the code of
		// the first stage that failed.
		if (alipassresult.equals(Result.SUCCESS)) {
			picMap = alipassModel.getPicMap();
		}

		// create pass.json and fill in the passJson
		if (alipassresult.equals(Result.SUCCESS)) {
			alipassresult = PassJsonHelper.createPassJson(
					passTemplateContent, alipassModel, alipassresult);
		}

		// sort the file and get the Map<filename,file>.
		TreeMap<String, File> fileMap = null;
		if (alipassresult.equals(Result.SUCCESS)) {
			// The TreeMap is keyed by file name, so the signature is computed over the files in
			// sorted name order.
			fileMap = SignHelper.passFileSort(alipassModel, picMap);

			// create the signature.
			alipassresult = SignHelper.createSignature(alipassModel, fileMap,
					alipassresult, propUtils.getProp());
		}

		String base64AlipassFile = null;
		// fileMap is assigned only on the success path above, so both conditions fail together.
		if (alipassresult.equals(Result.SUCCESS) && fileMap != null) {
			// generate the alipass file and get its path.
			String alipassFilePath = GenerateHelper.generateAlipassFile(
					alipassModel, fileMap);

			// generate base64 String from alipassFile.
			base64AlipassFile = GenerateHelper.generateBase64String(
					alipassFilePath, alipassresult);
		}

		// check file size.
		if (StringUtils.length(base64AlipassFile) > 512 * 1024) {
			// The limit is 512 * 1024 = 524,288 base64 characters, about 384 KiB of file.
			// StringUtils.length(null) is 0, so a run that already failed is not overwritten here.
			alipassresult = Result.ALIPASS_FILE_TOO_LARGE;
			base64AlipassFile = null;
		}
		// get the response model.
		ResponseModel response = new ResponseModel();

		// On failure only the result code is set, and the alipass string stays unset.
		if (alipassresult.equals(Result.SUCCESS)) {
			response.setResult(alipassresult);
			response.setAlipass(base64AlipassFile);
		} else {
			response.setResult(alipassresult);
		}
		return response;
	}

	/**
	 * AlipassRequest Validate.
	 * 
	 * @param alipassModel
	 * @return Result
	 */
	private Result alipassRequestValidate(AlipassModel alipassModel) {

		// Every check below runs only while the result is still SUCCESS, so later checks never
		// dereference a null model or null sections.
		Result validateResult = Result.SUCCESS;

		if (alipassModel == null) {
			validateResult = Result.REQDATA_NOT_EXIST;
		}

		// validate logo.png
		if (validateResult.equals(Result.SUCCESS)) {
			// The logo picture is checked before the essential sections, so a model with no logo
			// reports the picture error first.
			validateResult = ValidateHelper.picFileValidate(
					alipassModel.getPicMap(), PicName.logo, validateResult);
		}

		// evoucherInfo, merchant and fileInfo can't be null.
		if (validateResult.equals(Result.SUCCESS)
				&& (alipassModel.getEvoucherInfo() == null
						|| alipassModel.getMerchant() == null || alipassModel
						.getFileInfo() == null)) {
			validateResult = Result.ESSENTIAL_FIELDS_NOT_EXIST;
		}

		// Validate Evoucherinfo
		if (validateResult.equals(Result.SUCCESS)) {
			validateResult = ValidateHelper.evoucherInfoValidate(
					alipassModel.getEvoucherInfo(), validateResult);
		}

		// Validate merchant
		if (validateResult.equals(Result.SUCCESS)) {
			validateResult = ValidateHelper.merchantValidate(
					alipassModel.getMerchant(), validateResult);
		}

		// Auto fill platform(optional)
		// else get the config from config for platform
		if (validateResult.equals(Result.SUCCESS)) {
			// This receives the loaded properties, which are null when neither the config nor the
			// bundled file supplied any.
			validateResult = ValidateHelper.platformFill(
					alipassModel.getPlatform(), validateResult,
					propUtils.getProp());
		}
		// Validate fileInfo(essential)
		if (validateResult.equals(Result.SUCCESS)) {
			validateResult = ValidateHelper.fileInfoValidate(
					alipassModel.getFileInfo(), validateResult);
		}

		return validateResult;
	}

	/**
	 * 通过appid和alipass的文件路径，来唤起支付宝钱包。支付宝钱包需要升级时返回ALIPAY_APP_NEED_UPGRADE。
	 * 
	 * @param context
	 *            上下文内容
	 * @param sourceAppId
	 *            调用者的应用名称
	 * @param passFilePath
	 *            alipass的文件路径
	 * @param templateType
	 *            保存alipass的模版类型
	 * @return 结果的标志
	 */
	@Override
	public BaseModel jumpToAlipay(Context context, String sourceAppId,
			String passFilePath, PassType templateType) {
		// Parameters are checked in order, and the first failing check decides the result.
		BaseModel result = new BaseModel();

		// parameter check
		if (StringUtils.isBlank(sourceAppId)) {
			result.setResult(Result.SOURCE_APP_ID_NULL);
		} else if (StringUtils.isBlank(passFilePath)) {
			result.setResult(Result.PASS_FILE_PATH_NULL);
		} else if (templateType == null) {
			result.setResult(Result.PASSTYPE_IS_NULL);
		} else {
			// A false result from needUpgrade is reported as ALIPAY_APP_NEED_UPGRADE. The context
			// is checked for null only after this call.
			if (!AppMangerHelper.needUpgrade(context, templateType)) {
				result.setResult(Result.ALIPAY_APP_NEED_UPGRADE);
			} else if (context == null) {
				result.setResult(Result.CONTEXT_NULL);
			} else {
				// get the String of the scheme.
				StringBuffer uriBuffer = new StringBuffer();
				// Each value is passed through Uri.encode so that '&', '=' or '/' in it cannot
				// split the query. For example, the path "/sdcard/a b.alipass" becomes
				// "%2Fsdcard%2Fa%20b.alipass".
				uriBuffer.append(ALIPAY_CLIENT_SCHEME);
				uriBuffer.append(Uri.encode(ALIPAY_APP_ID));
				// add the sourceAppId
				uriBuffer.append("&sourceId=").append(
						Uri.encode("" + sourceAppId));
				// add the passFilePath
				uriBuffer.append("&path=").append(
						Uri.encode("" + passFilePath));

				// start the activity.
				Intent intent = new Intent().setData(Uri.parse(uriBuffer.toString()));
				context.startActivity(intent);
				// SUCCESS is set only after startActivity returns.
				result.setResult(Result.SUCCESS);
			}
		}

		return result;

	}

}
