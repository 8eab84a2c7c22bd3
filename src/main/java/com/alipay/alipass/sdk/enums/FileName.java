/*
 * Each constant carries the resource name the SDK loads its configuration from; getFileName
 * returns it unchanged.
 */
package com.alipay.alipass.sdk.enums;

/**
 * sdk读取的文件，相对于PropertyUtils所在的包
 */
public enum FileName {
	alipass_config_file("alipass_config.properties");

	private String fileName;

	private FileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
