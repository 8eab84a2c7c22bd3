/*
 * Holds a target card type, the fen and money amounts listed as needed, and a title for each, all
 * as String properties with plain accessors. The amounts are text, so callers must parse them and
 * handle null before using them as numbers.
 */
package com.prilerex.podinn.bean;

public class MembercardDetailInfoBean {

	
	private String ToCardType;
	/** 分能*/
	private String NeedFen;
	/** 充值金额*/
	private String NeedMoney;
	
	private String FenTitle;
	
	private String MoneyTitle;
	
	
	public String getToCardType() {
		return ToCardType;
	}
	public void setToCardType(String toCardType) {
		ToCardType = toCardType;
	}
	public String getNeedFen() {
		return NeedFen;
	}
	public void setNeedFen(String needFen) {
		NeedFen = needFen;
	}
	public String getNeedMoney() {
		return NeedMoney;
	}
	public void setNeedMoney(String needMoney) {
		NeedMoney = needMoney;
	}
	public String getFenTitle() {
		return FenTitle;
	}
	public void setFenTitle(String fenTitle) {
		FenTitle = fenTitle;
	}
	public String getMoneyTitle() {
		return MoneyTitle;
	}
	public void setMoneyTitle(String moneyTitle) {
		MoneyTitle = moneyTitle;
	}
	
	
	
	
}
