/*
 * Holds one member card as Strings: number, type ID and name, price name and code, money-card
 * flag, fen, money and description. Each accessor stores and returns its value unchanged.
 */
package com.prilerex.podinn.bean;

public class MyMemberCardBean {

	
	private String MC_NO;
	
	private String CardTypeID;
	
	private String CardTypeName;
	
	private String CardPriceName;
	
	private String CardPriceCode;
	
	private String IsMoneyCard;
	
	private String Fen;
	
	private String Money;
	
	private String CardDesc;

	
	
	
	
	/**
	 * This getter sits before the MC_NO pair, but member order has no effect. Under JavaBeans
	 * naming this property is cardTypeID, while MC_NO keeps its name because its first two letters
	 * are upper case.
	 */
	public String getCardTypeID() {
		return CardTypeID;
	}

	public String getMC_NO() {
		return MC_NO;
	}

	public void setMC_NO(String mC_NO) {
		MC_NO = mC_NO;
	}

	public void setCardTypeID(String cardTypeID) {
		CardTypeID = cardTypeID;
	}

	public String getCardTypeName() {
		return CardTypeName;
	}

	public void setCardTypeName(String cardTypeName) {
		CardTypeName = cardTypeName;
	}

	public String getCardPriceName() {
		return CardPriceName;
	}

	public void setCardPriceName(String cardPriceName) {
		CardPriceName = cardPriceName;
	}

	public String getCardPriceCode() {
		return CardPriceCode;
	}

	public void setCardPriceCode(String cardPriceCode) {
		CardPriceCode = cardPriceCode;
	}

	public String getIsMoneyCard() {
		return IsMoneyCard;
	}

	public void setIsMoneyCard(String isMoneyCard) {
		IsMoneyCard = isMoneyCard;
	}

	public String getFen() {
		return Fen;
	}

	public void setFen(String fen) {
		Fen = fen;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public String getCardDesc() {
		return CardDesc;
	}

	public void setCardDesc(String cardDesc) {
		CardDesc = cardDesc;
	}

	
	
	
	
	
	
	
}
