/*
 * Parses help-centre XML into a list of HelpBean entries with number, type, question and answer.
 * chidParser runs the inner HelpCenter parser over the response and takes its list. A
 * HelpCenterModel.HelpCenter start tag opens a bean, the field tags fill it, and the matching end
 * tag appends it and clears the reference.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.HelpBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * @Description:帮助中心的解析类
 */
public class HelpParser extends Parser {

	private ArrayList<HelpBean> helpList;
	
	public ArrayList<HelpBean> getHelpList() {
		return helpList;
	}
	
	@Override
	public Object chidParser(String http_result) throws Exception {
		HelpCenter helpParser = new HelpCenter();
		helpParser.setInput(http_result);
		helpParser.parse();
		helpList = helpParser.getHelpList();
		return this;
	}

	class HelpCenter extends XmlParser{
		private HelpBean helpBean;
		private ArrayList<HelpBean> helpList = new ArrayList<HelpBean>();
		
		@Override
		public void onStartTag() throws Exception {
			if (tagName.equals("HelpCenterModel.HelpCenter")) {
				helpBean = new HelpBean();
			}
			if (tagName.equals("HC_NO")) {
				helpBean.setHC_NO(getText());
			}
			if (tagName.equals("HC_TYPE")) {
				helpBean.setHC_TYPE(getText());
			}
			if (tagName.equals("HC_QUESTION")) {
				helpBean.setHC_QUESTION(getText());
			}
			// The answer uses endsWith, so any tag name ending in HC_ANSWER fills the answer, not
			// only the exact name.
			if (tagName.endsWith("HC_ANSWER")) {
				helpBean.setHC_ANSWER(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("HelpCenterModel.HelpCenter")) {
				helpList.add(helpBean);
				helpBean = null;
			}
		}

		@Override
		public void onStartDocument() throws Exception {
			
		}

		@Override
		public void onEndDocument() throws Exception {
			
		}

		public ArrayList<HelpBean> getHelpList() {
			return helpList;
		}
		
	}
}
