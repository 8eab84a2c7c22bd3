/*
 * Common view of areas and hot areas: display text plus writable full and short pinyin.
 */
package com.prilerex.podinn.bean;

/**
 * 区域和热门区域共用的名称与拼音
 */
public interface AreaInterface {

	public String getText();

	public void setPinyin(String pinyin);

	public void setShortPinyin(String shortPinyin);
}
