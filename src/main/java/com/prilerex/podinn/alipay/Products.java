/*
 * Order data for one Alipay payment: subject, body and price go into the order string as text, and
 * a non-empty nc_code replaces the subclass's trade number.
 */
package com.prilerex.podinn.alipay;

/**
 * 支付宝支付的商品信息
 */
public class Products {
	/**
	 * id has a setter but no getter and never reaches the order string.
	 */
	private String id;
	private String body;
	private String price;
	private String subject;
	private String nc_code;

	public void setId(String id) {
		this.id = id;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getNc_code() {
		return nc_code;
	}

	public void setNc_code(String nc_code) {
		this.nc_code = nc_code;
	}
}
