/*
 * Splits a response of the form score|xml. The text before the first bar becomes the score, and
 * the rest is parsed into JifenBean records, one per CardScoreLog element. chidParser runs a fresh
 * GetJifenParser over the XML part and keeps its list.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.JifenBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class MyJifenParser extends Parser {
	private ArrayList<JifenBean> JifenItem;
	private String score = "";

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	@Override
	public Object chidParser(String source) throws Exception {
		// For "120|<x/>" the bar is at index 3, so score is "120" and xml is "<x/>". The source
		// must contain a bar, because indexOf gives -1 otherwise and substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		score = source.substring(0, source.indexOf("|"));
		String xml = source.substring(source.indexOf("|") + 1, source.length());
		GetJifenParser jifenParser = new GetJifenParser();
		jifenParser.setInput(xml);
		jifenParser.parse();
		JifenItem = jifenParser.getJifenList();
		return this;
	}

	public ArrayList<JifenBean> getJifenList() {
		return JifenItem;
	}

	static class GetJifenParser extends XmlParser {
		ArrayList<JifenBean> JifenItem = new ArrayList<JifenBean>();
		JifenBean temp = null;

		@Override
		public void onStartTag() throws Exception {
			if (tagName.equals("CardScoreLog")) {
				temp = new JifenBean();
			}
			if (tagName.equals("card_no")) {
				temp.setCard_no(getText());
			}
			if (tagName.equals("card_type_id")) {
				temp.setCard_type_id(getText());
			}
			if (tagName.equals("log_date")) {
				temp.setLog_date(getText());
			}
			if (tagName.equals("log_time")) {
				// Every T in the time text becomes two spaces, so a date-time written with a T
				// separator shows its date and time apart.
				temp.setLog_time(getText().replace("T", "  "));
			}
			if (tagName.equals("score")) {
				temp.setScore(getText());
			}
			if (tagName.equals("operator_id")) {
				temp.setOperator_id(getText());
			}
			if (tagName.equals("note")) {
				temp.setNote(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("CardScoreLog")) {
				// temp is not cleared here; it still refers to the added bean until the next
				// CardScoreLog start replaces it.
				JifenItem.add(temp);
			}
		}

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public ArrayList<JifenBean> getJifenList() {
			return JifenItem;
		}

	}
}
