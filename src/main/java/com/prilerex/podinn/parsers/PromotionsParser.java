/*
 * Parses the promotion list XML into PromotionBean objects, one per HomeModel.Favourable element,
 * and stores the Count element's text in the static count field. chidParser runs a new nested
 * handler on each call and keeps its list for getPromotionlist, returning this.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.PromotionBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class PromotionsParser extends Parser{
	/**
	 * Static, so all instances share it, and each parse that reads a Count tag replaces it.
	 */
	public static String count="";
	private ArrayList<PromotionBean> promotionlist;
	
	public Object chidParser(String input) throws Exception {
		GetPromotion getPromotion = new GetPromotion();
		getPromotion.setInput(input);
		getPromotion.parse();
		promotionlist = getPromotion.getPromotionlist();
		return this;
	}

	static class GetPromotion extends XmlParser {
		ArrayList<PromotionBean> promotionlist = new ArrayList<PromotionBean>();
		PromotionBean temp=null;

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		@Override
		public void onStartTag() throws Exception {
			
			if (tagName.equals("Count")) {
				count = getText();
			}

			// The field tags below fill the bean opened by the latest HomeModel.Favourable start.
			// Before any such start, temp is null and the setter throws NullPointerException.
			if (tagName.equals("HomeModel.Favourable")) {
				temp = new PromotionBean();
			}

			if (tagName.equals("CL_ID")) {
				temp.setCL_ID(getText());// 促销ID
			}
			if (tagName.equals("CL_TITLE")) {
				temp.setCL_TITLE(getText());// 促销标题
			}
			if (tagName.equals("CL_DESC")) {
				temp.setCL_DESC(getText());// 促销描述
			}
			if (tagName.equals("CL_URL")) {
				temp.setCL_URL(getText());// 跳转地址
			}
			if (tagName.equals("CL_DATE")) {
				temp.setCL_DATE(getText());// 发布时间
			}
			if (tagName.equals("CL_FILE_PATH")) {
				temp.setCL_FILE_PATH(getText());// 路径
			}
			if (tagName.equals("CL_COUNT")) {
				temp.setCL_COUNT(getText());// 点击量
			}


		}

		@Override
		public void onEndTag() throws Exception {

			// temp stays set after the append until the next element starts.
			if (tagName.equals("HomeModel.Favourable")) {
				promotionlist.add(temp);

			}
		}

		public ArrayList<PromotionBean> getPromotionlist() {
			return promotionlist;
		}

	}
	public ArrayList<PromotionBean> getPromotionlist() {	//获得促销的list
		return promotionlist;
	}

}
