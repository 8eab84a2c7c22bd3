/*
 * Card data for an order entry: CardTypeIsMoney, type name, number and type id. It has only
 * setters, so values are written here but cannot be read back through this class.
 */
package com.prilerex.podinn.bean;

public class GetOrderEntryBean {

	private String CardTypeIsMoney;
	private String CardTypeName;
	private String CardNo;
	private String CardTypeID;

	public void setCardTypeIsMoney(String cardTypeIsMoney) {
		this.CardTypeIsMoney = cardTypeIsMoney;
	}

	public void setCardTypeName(String cardTypeName) {
		this.CardTypeName = cardTypeName;
	}

	public void setCardNo(String cardNo) {
		this.CardNo = cardNo;
	}

	public void setCardTypeID(String cardTypeID) {
		this.CardTypeID = cardTypeID;
	}
}
