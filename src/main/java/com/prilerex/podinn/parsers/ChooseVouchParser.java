/*
 * Turns an XML reply into a list of SelectListItem entries. chidParser feeds the string to a fresh
 * GetChooseVouch, runs parse, and keeps the list that was filled. The start-tag callback opens an
 * item and fills its Value, Text and Selected fields. The end-tag callback appends the finished
 * item to the list.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.SelectListItem;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class ChooseVouchParser extends Parser {
	private ArrayList<SelectListItem> selectListItem;
	@Override
	public Object chidParser(String str) throws Exception {

		GetChooseVouch get=new GetChooseVouch();
		get.setInput(str);
		get.parse();
		selectListItem = get.getSelectListItem();
		return this;
	}
	public ArrayList<SelectListItem> getSelectListItem() {
		return selectListItem;
	}
	
	static class GetChooseVouch extends XmlParser{
		ArrayList<SelectListItem> selectListItem = new ArrayList<SelectListItem>();
		SelectListItem temp = null;
		@Override
		public void onStartTag() throws Exception {
			// Value, Text and Selected tags must fall inside a SelectListItem element. Before the
			// first such element temp is null, so the setter call throws.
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
			// temp is not cleared here; the next SelectListItem start tag replaces it with a new
			// item.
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
