/*
 * Parses the member self-price query XML into a list of MyselfPriceListBean, one per
 * MemberModel.HotelSelfPrice element, and records the Count element's text in a static field.
 * chidParser builds a fresh nested handler on each call, runs it and keeps its list. It returns
 * this so getMyselfpriceList can be read afterwards.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.MyselfPriceListBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * 会员底价查询 - XML解析类。
 */
public class MyselfPriceListParser extends Parser {
	/**
	 * Static, so the value is shared by every instance and overwritten by whichever parse last met
	 * a Count tag. A response without Count leaves the old value in place.
	 */
	public static String count = "";
	private ArrayList<MyselfPriceListBean>myselfpriceList;
	
	public Object chidParser(String input) throws Exception{
		GetMyselfPriceListParser getMyselfParser = new GetMyselfPriceListParser();
		getMyselfParser.setInput(input);
		getMyselfParser.parse();
		getMyselfParser.parse();
		myselfpriceList=getMyselfParser.getMyselfpriceList();
		return this;
	}

	
	static class GetMyselfPriceListParser extends XmlParser{
		ArrayList<MyselfPriceListBean>myselfpriceList = new ArrayList<MyselfPriceListBean>();
		MyselfPriceListBean temp=null;

		@Override
		public void onStartDocument() throws Exception {
			
			
		}

		@Override
		public void onEndDocument() throws Exception {
			
		}

		@Override
		public void onStartTag() throws Exception {
			// The else-if chain checks one tag name per event. The field setters need a
			// HotelSelfPrice element to be open; otherwise temp is null and they throw
			// NullPointerException.
			if(tagName.equals("Count")){
				count = getText();
			}else if (tagName.equals("MemberModel.HotelSelfPrice")){
				temp = new MyselfPriceListBean();		
			}else if (tagName.equals("HSPU_ID")){
				temp.setHSPU_ID(getText());
			}else if (tagName.equals("HSPU_USER_ID")){
				temp.setHSPU_USER_ID(getText());
			}else if (tagName.equals("HSPU_IS_USE")){
				temp.setHSPU_IS_USE(getText());
			}else if (tagName.equals("HSPU_END_DATE")){
				temp.setHSPU_END_DATE(getText());
			}else if (tagName.equals("HSP_NAME")){
				temp.setHSP_NAME(getText());
			}else if (tagName.equals("HSP_PRICE")){
				temp.setHSP_PRICE(getText());
			}else if ("HSPU_LINK".equals(tagName)) {
				temp.setHSPU_LINK(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			
			
			if (tagName.equals("MemberModel.HotelSelfPrice")){
			myselfpriceList.add(temp);
			// Clearing temp after each append means a field tag outside any element throws instead
			// of overwriting the bean already in the list.
			temp=null;
				}
		
		}
		
		public ArrayList<MyselfPriceListBean> getMyselfpriceList(){
			return myselfpriceList;
		}
		
	}
	public ArrayList<MyselfPriceListBean> getMyselfpriceList(){
		return myselfpriceList;
	}
}
