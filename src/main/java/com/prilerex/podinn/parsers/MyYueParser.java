/*
 * Splits a response of the form score|xml into two parts. The text before the first pipe becomes
 * the score, and the rest goes to a nested XML handler that turns each CardDepositLog element into
 * a YueBean. chidParser runs the whole flow and returns this, so callers then read getScore and
 * getYueList from the same object. Until it runs, those return "" and null.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.YueBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class MyYueParser extends Parser{
	private ArrayList<YueBean>YueItem;
	private String score = "";
	
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public Object chidParser(String input) throws Exception{
		// Both substrings split at the first pipe only, so for "120.5|<root>...</root>" the score
		// is "120.5" and any later pipes stay in the XML. With no pipe, indexOf gives -1 and
		// substring(0, -1) throws StringIndexOutOfBoundsException.
		score = input.substring(0, input.indexOf("|"));
		String xml = input.substring(input.indexOf("|") + 1,input.length());
		GetYueParser yueParser = new GetYueParser();
		yueParser.setInput(xml);
		yueParser.parse();
		YueItem = yueParser.getYueList();
		return this;
		
	}


	static class GetYueParser extends XmlParser{
		ArrayList<YueBean>YueItem = new ArrayList<YueBean>();
		YueBean temp=null;

		@Override
		public void onStartDocument() throws Exception {
			
			
		}

		@Override
		public void onEndDocument() throws Exception {
			
		}

		@Override
		public void onStartTag() throws Exception {
			// A new bean starts at each CardDepositLog tag. A field tag that arrives before the
			// first one finds temp null, and its setter throws NullPointerException.
			if (tagName.equals("CardDepositLog")){
				temp = new YueBean();		
			}
			if (tagName.equals("card_no")){
				temp.setCard_no(getText());
			}
			if (tagName.equals("card_type_id")){
				temp.setCard_type_id(getText());
			}
			if (tagName.equals("log_date")){
				temp.setLog_date(getText());
			}
			if (tagName.equals("log_time")){
				// Each T in the text is replaced by two spaces, so the separator between date and
				// time shows as a gap.
				temp.setLog_time(getText().replace("T", "  "));
			}
			if (tagName.equals("deposit_money")){
				temp.setDeposit_money(getText());
			}
			if (tagName.equals("operator_id")){
				temp.setOperator_id(getText());
			}
			if (tagName.equals("note")){
				temp.setNote(getText());
			}
			
		}

		@Override
		public void onEndTag() throws Exception {
			
			// The bean is appended at the end tag, but temp is not cleared, so it stays the
			// current bean until the next CardDepositLog starts.
			if (tagName.equals("CardDepositLog")){
				YueItem.add(temp);
			}
			
		}
		
		public ArrayList<YueBean> getYueList(){

			return YueItem;
		}
		
	}
	
	
	public ArrayList<YueBean> getYueList(){
		return YueItem;
	}

}
