/*
 * One entry of the voucher's operation list. opFormat is a plain string rather than an
 * OperationFormatType, so callers pass a typeName such as qrcode; the class comment names which
 * message field goes with each format, but every field that is set is serialized regardless.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.pass.JSON;

import java.util.List;

/**
 * opFormat为app时用appMessage，text时用textMessage，其他用opMessage
 */
public class OperationModel extends JSON {

	private String opFormat;

	private String opLabel;

	private String opMessageEncoding;

	private String opMessage;

	private AppDetailModel appMessage;

	private List<TextMessageModel> textMessage;

	public void setOpFormat(String opFormat) {
		this.opFormat = opFormat;
	}

	public void setOpLabel(String opLabel) {
		this.opLabel = opLabel;
	}

	public void setOpMessageEncoding(String opMessageEncoding) {
		this.opMessageEncoding = opMessageEncoding;
	}

	public void setOpMessage(String opMessage) {
		this.opMessage = opMessage;
	}

	public void setAppMessage(AppDetailModel appMessage) {
		this.appMessage = appMessage;
	}

	public void setTextMessage(List<TextMessageModel> textMessage) {
		this.textMessage = textMessage;
	}
}
