/*
 * Holds a voucher's einfo content: two logo texts and five lists of EInfoUnitModel entries grouped
 * by where they appear, nested in EVoucherInfoModel. It is serialized through the inherited Gson
 * toJson, so a list left null is omitted, an empty list is written as [], and entries keep their
 * list order.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.pass.JSON;

import java.util.List;

public class EInfoModel extends JSON {

	private String logoText;

	private String secondLogoText;

	private List<EInfoUnitModel> headFields;

	private List<EInfoUnitModel> primaryFields;

	private List<EInfoUnitModel> secondaryFields;

	private List<EInfoUnitModel> auxiliaryFields;

	private List<EInfoUnitModel> backFields;

	public void setLogoText(String logoText) {
		this.logoText = logoText;
	}

	public void setSecondLogoText(String secondLogoText) {
		this.secondLogoText = secondLogoText;
	}

	public void setHeadFields(List<EInfoUnitModel> headFields) {
		this.headFields = headFields;
	}

	public void setPrimaryFields(List<EInfoUnitModel> primaryFields) {
		this.primaryFields = primaryFields;
	}

	public void setSecondaryFields(List<EInfoUnitModel> secondaryFields) {
		this.secondaryFields = secondaryFields;
	}

	public void setAuxiliaryFields(List<EInfoUnitModel> auxiliaryFields) {
		this.auxiliaryFields = auxiliaryFields;
	}

	public void setBackFields(List<EInfoUnitModel> backFields) {
		this.backFields = backFields;
	}
}
