/*
 * The fileInfo section of pass.json; serialNumber also names the pass's working directory, so
 * passes sharing a serial number share and overwrite one set of files.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.pass.JSON;

/**
 * pass.json的fileInfo
 */
public class FileInfoModel extends JSON {

	private String formatVersion;

	private String serialNumber;

	public String getFormatVersion() {
		return formatVersion;
	}

	public void setFormatVersion(String formatVersion) {
		this.formatVersion = formatVersion;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
