/*
 * Reads an XML reply for room choice into a list of SelectListItem entries. chidParser runs a
 * fresh GetChoosesepicVouch over the string and keeps its list. Each SelectListItem element
 * becomes one entry, and its Value, Text and Selected children set the entry's fields. The entry
 * is appended when its closing tag is reached.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.SelectListItem;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * 功能说明:选房解析
 */
public class ChoosesepicvouchParser extends Parser {
	private ArrayList<SelectListItem> selectListItem;
	@Override
	public Object chidParser(String str) throws Exception {

		GetChoosesepicVouch get=new GetChoosesepicVouch();
		get.setInput(str);
		get.parse();
		selectListItem = get.getSelectListItem();
		return this;
	}
	public ArrayList<SelectListItem> getSelectListItem() {
		return selectListItem;
	}
	
	static class GetChoosesepicVouch extends XmlParser{
		/**
		 * The list starts empty for each inner parser, so an input with no SelectListItem element
		 * yields an empty list rather than null.
		 */
		ArrayList<SelectListItem> selectListItem = new ArrayList<SelectListItem>();
		SelectListItem temp = null;
		@Override
		public void onStartTag() throws Exception {
			// A new item starts at each SelectListItem tag. A field tag seen before the first one
			// finds temp null and throws.
			if(tagName.equals("SelectListItem")){
				temp=new SelectListItem();
			}
			if(tagName.equals("Value")){
				temp.setValue(getText());
			}
			if(tagName.equals("Text")){
				temp.setText(getText());
			}
			if(tagName.equals("Selected")){
				temp.setSelected(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if(tagName.equals("SelectListItem")){
				selectListItem.add(temp);
			}
		}

		@Override
		public void onStartDocument() throws Exception {
			
		}

		@Override
		public void onEndDocument() throws Exception {
			
		}
		public ArrayList<SelectListItem> getSelectListItem() {
			return selectListItem;
		}
	}

}
