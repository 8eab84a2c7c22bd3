/*
 * Reads code-table entries from an XML reply. chidParser runs a fresh GetCodeTable. Each CodeTable
 * element opens a GetCodeTableBean, CODE_VALUE and CODE_NAME fill it, and the closing tag appends
 * it. getCodeList then returns that list, or null before chidParser has run.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.GetCodeTableBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * 获取证件类型列表
 */
public class GetCodeTableParser extends Parser {
	private ArrayList<GetCodeTableBean> codeList;
	@Override
	public Object chidParser(String str) throws Exception {

		GetCodeTable get=new GetCodeTable();
		get.setInput(str);
		get.parse();
		codeList = get.getGetCodeTableBean();
		return this;
	}
	public ArrayList<GetCodeTableBean> getCodeList() {
		return codeList;
	}
	
	class GetCodeTable extends XmlParser{
		private ArrayList<GetCodeTableBean> getCodeTableBean = new ArrayList<GetCodeTableBean>();
		private GetCodeTableBean temp = null;
		@Override
		public void onStartTag() throws Exception {
			// CODE_VALUE or CODE_NAME outside a CodeTable element finds temp null and throws.
			if(tagName.equals("CodeTable")){
				temp = new GetCodeTableBean();
			}else if(tagName.equals("CODE_VALUE")){
				temp.setCODE_VALUE(getText());
			}else if(tagName.equals("CODE_NAME")){
				temp.setCODE_NAME(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if(tagName.equals("CodeTable")){
				getCodeTableBean.add(temp);
				// Clearing temp after each append stops one entry from taking another entry's
				// fields.
				temp = null;
			}
		}

		@Override
		public void onStartDocument() throws Exception {
	
		}

		@Override
		public void onEndDocument() throws Exception {
			
		}
		public ArrayList<GetCodeTableBean> getGetCodeTableBean() {
			return getCodeTableBean;
		}
	}

}
