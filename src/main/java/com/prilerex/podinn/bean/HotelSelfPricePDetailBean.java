/*
 * Per-date price entry for a room, with list price, voucher price and status kept as unparsed
 * strings. The date can be set but has no getter here, and any field that is never set reads as
 * null.
 */
package com.prilerex.podinn.bean;

public class HotelSelfPricePDetailBean {

	private String Date;
	private String ListPrice;
	private String Status;
	private String VoucherPrice;

	public void setDate(String date) {
		this.Date = date;
	}

	public String getListPrice() {
		return ListPrice;
	}

	public void setListPrice(String listPrice) {
		this.ListPrice = listPrice;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getVoucherPrice() {
		return VoucherPrice;
	}

	public void setVoucherPrice(String voucherPrice) {
		this.VoucherPrice = voucherPrice;
	}
}
