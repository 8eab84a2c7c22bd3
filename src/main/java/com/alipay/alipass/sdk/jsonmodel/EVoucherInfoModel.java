/*
 * The evoucherInfo section: title, pass and product type, validity dates kept as strings, the
 * einfo content and the operation list. ValidateHelper reads title, type, dates and einfo through
 * the getters and rejects the model when one is missing or a date does not parse; product and
 * operation have only setters and reach only pass.json.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.enums.PassType;
import com.alipay.alipass.sdk.enums.ProductType;
import com.alipay.alipass.sdk.pass.JSON;

import java.util.List;

/**
 * pass.json的evoucherInfo，日期为yyyy-MM-dd HH:mm:ss
 */
public class EVoucherInfoModel extends JSON {

	private String title;

	/**
	 * Gson writes the constant's name, e.g. boardingPass.
	 */
	private PassType type;

	private ProductType product;

	private String startDate;

	private String endDate;

	private EInfoModel einfo;

	private List<OperationModel> operation;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public PassType getType() {
		return type;
	}

	public void setType(PassType type) {
		this.type = type;
	}

	public void setProduct(ProductType product) {
		this.product = product;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public EInfoModel getEinfo() {
		return einfo;
	}

	public void setEinfo(EInfoModel einfo) {
		this.einfo = einfo;
	}

	public void setOperation(List<OperationModel> operation) {
		this.operation = operation;
	}
}
