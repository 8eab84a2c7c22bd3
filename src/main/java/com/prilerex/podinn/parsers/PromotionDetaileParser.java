/*
 * Parses a promotion-detail XML response into a single PromotionDetaileBean. The nested handler is
 * an inner class, so it writes straight into the outer promotionBean field and keeps no state of
 * its own. chidParser only runs the handler and returns this for getPromotionBean, which gives
 * null until a HomeModel.Favourable tag has been seen.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.PromotionDetaileBean;
import com.prilerex.podinn.webservice.Parser;

public class PromotionDetaileParser extends Parser {

	private PromotionDetaileBean promotionBean;
	
	public Object chidParser(String xmlString) throws Exception {
		PromotionDetaileType promotionType = new PromotionDetaileType();
		promotionType.setInput(xmlString);
		promotionType.parse();

		return this;
	}

	class PromotionDetaileType extends XmlParser {

		@Override
		public void onStartTag() throws Exception {
			// Each HomeModel.Favourable start replaces the bean, so when there are several
			// elements only the last one is kept. Field tags before the first one throw
			// NullPointerException on the null bean.
			if (tagName.equals("HomeModel.Favourable")) {
				promotionBean = new PromotionDetaileBean();// 促销
			}
			if (tagName.equals("CL_ID")) {
				promotionBean.setCL_ID(getText());// 促销ID
			}
			if (tagName.equals("CL_TITLE")) {
				promotionBean.setCL_TITLE(getText());// 促销标题
			}
			if (tagName.equals("CL_DESC")) {
				promotionBean.setCL_DESC(getText());// 促销描述
			}
			if (tagName.equals("CL_URL")) {
				promotionBean.setCL_URL(getText());// 跳转地址
			}
			if (tagName.equals("CL_DATE")) {
				promotionBean.setCL_DATE(getText());// 发布时间
			}
			if (tagName.equals("CL_FILE_PATH")) {
				promotionBean.setCL_FILE_PATH(getText());// 路径
			}
			if (tagName.equals("CL_COUNT")) {
				promotionBean.setCL_COUNT(getText());// 点击量
			}
		}

		@Override
		public void onEndTag() throws Exception {

		}

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

	}
	
	public PromotionDetaileBean getPromotionBean() {
		return promotionBean;
	}

}
