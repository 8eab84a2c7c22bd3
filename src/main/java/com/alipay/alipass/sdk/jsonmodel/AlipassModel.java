/*
 * Carries everything needed to build one pass: the sections serialized into pass.json and the
 * picture files packed beside it. The helpers read it in turn: fileInfo's serial number names the
 * working directory, the JSON sections fill the template, and picMap supplies the pictures that
 * are signed and zipped.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.enums.PicName;

import java.io.File;
import java.util.HashMap;

/**
 * generatePass的请求：pass.json的各模块和alipass中的图片
 */
public class AlipassModel {

	private FileInfoModel fileInfo;

	private PlatformModel platform;

	private MerchantModel merchant;

	private EVoucherInfoModel evoucherInfo;

	private StyleModel style;

	private AppInfoModel appInfo;

	/**
	 * Keyed by PicName, so each picture appears at most once; a value that is missing or not a
	 * regular file fails picFileValidate.
	 */
	private HashMap<PicName, File> picMap;

	public FileInfoModel getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(FileInfoModel fileInfo) {
		this.fileInfo = fileInfo;
	}

	public PlatformModel getPlatform() {
		return platform;
	}

	public void setPlatform(PlatformModel platform) {
		this.platform = platform;
	}

	public MerchantModel getMerchant() {
		return merchant;
	}

	public void setMerchant(MerchantModel merchant) {
		this.merchant = merchant;
	}

	public EVoucherInfoModel getEvoucherInfo() {
		return evoucherInfo;
	}

	public void setEvoucherInfo(EVoucherInfoModel evoucherInfo) {
		this.evoucherInfo = evoucherInfo;
	}

	public StyleModel getStyle() {
		return style;
	}

	public void setStyle(StyleModel style) {
		this.style = style;
	}

	public AppInfoModel getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(AppInfoModel appInfo) {
		this.appInfo = appInfo;
	}

	public HashMap<PicName, File> getPicMap() {
		return picMap;
	}

	public void setPicMap(HashMap<PicName, File> picMap) {
		this.picMap = picMap;
	}
}
