/*
 * Lists the ways an operation can be displayed; each constant's typeName is the same text as its
 * constant name.
 */
package com.alipay.alipass.sdk.enums;

/**
 * operation的展示方式
 */
public enum OperationFormatType {
	app("app"), text("text"), barcode("barcode"), qrcode("qrcode");

	private String typeName;

	private OperationFormatType(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}
}
