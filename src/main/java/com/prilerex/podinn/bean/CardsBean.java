/*
 * One card price option: CardPriceCode, CardPriceName, MC_NO, CardTypeID, Fen, Money and
 * IsMoneyCard, all kept as strings and readable only through getters.
 */
package com.prilerex.podinn.bean;

public class CardsBean {

	private String CardPriceCode;
	private String CardPriceName;
	private String MC_NO;
	private String CardTypeID;
	private String Fen;
	private String Money;
	private String IsMoneyCard;

	public String getCardPriceCode() {
		return CardPriceCode;
	}

	public String getCardPriceName() {
		return CardPriceName;
	}

	public String getMC_NO() {
		return MC_NO;
	}

	public String getCardTypeID() {
		return CardTypeID;
	}

	public String getFen() {
		return Fen;
	}

	public String getMoney() {
		return Money;
	}

	public String getIsMoneyCard() {
		return IsMoneyCard;
	}
}
