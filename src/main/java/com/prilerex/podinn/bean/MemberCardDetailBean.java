/*
 * Describes one membership card type as String properties with plain accessors. These cover the
 * type ID and name, the percentage, a money-card flag, the price type, the order, a price
 * description and a description. Nothing is parsed, so the percentage and the order stay text
 * until a caller converts them.
 */
package com.prilerex.podinn.bean;

/**
 * 
 * 类名: MemberCardDetailBean
 * 
 * 功能:会员详细信息
 * 
 */
public class MemberCardDetailBean {

	/** 会员类型*/
	private String CARD_TYPE_ID;
	/** 分能增长百分比*/
	private String CARD_FEN_PENCENT;
	private String CARD_IS_MONEY_CARD;
	private String CARD_PRICE_TYPE;
	private String CARD_ORDER;
	private String CARD_PRICE_DESC;
    private String CARD_TYPE_NAME;
    private String CARD_DESC;
    
    
	/**
	 * These accessors are named Card_DESC, so JavaBeans naming exposes the property card_DESC, not
	 * CARD_DESC as the field reads. Code that binds by property name has to use card_DESC.
	 */
	public String getCard_DESC() {
		return CARD_DESC;
	}
	public void setCard_DESC(String card_DESC) {
		CARD_DESC = card_DESC;
	}
	public String getCARD_FEN_PENCENT() {
		return CARD_FEN_PENCENT;
	}
	public void setCARD_FEN_PENCENT(String cARD_FEN_PENCENT) {
		CARD_FEN_PENCENT = cARD_FEN_PENCENT;
	}
	public String getCARD_IS_MONEY_CARD() {
		return CARD_IS_MONEY_CARD;
	}
	public void setCARD_IS_MONEY_CARD(String cARD_IS_MONEY_CARD) {
		CARD_IS_MONEY_CARD = cARD_IS_MONEY_CARD;
	}
	public String getCARD_ORDER() {
		return CARD_ORDER;
	}
	public void setCARD_ORDER(String cARD_ORDER) {
		CARD_ORDER = cARD_ORDER;
	}
	public String getCARD_PRICE_DESC() {
		return CARD_PRICE_DESC;
	}
	public void setCARD_PRICE_DESC(String cARD_PRICE_DESC) {
		CARD_PRICE_DESC = cARD_PRICE_DESC;
	}
	public String getCARD_PRICE_TYPE() {
		return CARD_PRICE_TYPE;
	}
	public void setCARD_PRICE_TYPE(String cARD_PRICE_TYPE) {
		CARD_PRICE_TYPE = cARD_PRICE_TYPE;
	}
	public String getCARD_TYPE_ID() {
		return CARD_TYPE_ID;
	}
	public void setCARD_TYPE_ID(String cARD_TYPE_ID) {
		CARD_TYPE_ID = cARD_TYPE_ID;
	}
	public String getCARD_TYPE_NAME() {
		return CARD_TYPE_NAME;
	}
	public void setCARD_TYPE_NAME(String cARD_TYPE_NAME) {
		CARD_TYPE_NAME = cARD_TYPE_NAME;
	}
	
	
	
}
