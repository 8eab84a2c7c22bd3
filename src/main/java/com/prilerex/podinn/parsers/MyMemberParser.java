/*
 * Parses a member-card list response into MyMemberCardBean objects, one per CardWithP_M element.
 * chidParser runs a fresh GetMyMemberParser over the source and keeps its list for
 * getMyMemberCardList.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.MyMemberCardBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class MyMemberParser extends Parser {
	private ArrayList<MyMemberCardBean> myMemberCardList;

	@Override
	public Object chidParser(String source) throws Exception {
		GetMyMemberParser memberDetail = new GetMyMemberParser();
		memberDetail.setInput(source);
		memberDetail.parse();
		myMemberCardList = memberDetail.getMyMemberCardList();
		return this;
	}

	public ArrayList<MyMemberCardBean> getMyMemberCardList() {
		return myMemberCardList;
	}

	static class GetMyMemberParser extends XmlParser {
		ArrayList<MyMemberCardBean> myMemberCardList = new ArrayList<MyMemberCardBean>();
		MyMemberCardBean temp = null;

		@Override
		public void onStartTag() throws Exception {
			// A CardWithP_M start opens a new bean; the field tags after it need that bean, since
			// temp is null before the first card.
			if (tagName.equals("CardWithP_M")) {
				temp = new MyMemberCardBean();
			}else if (tagName.equals("MC_NO")) {
				temp.setMC_NO(getText());
			}else if (tagName.equals("CardTypeID")) {
				temp.setCardTypeID(getText());
			}else if (tagName.equals("CardTypeName")) {
				temp.setCardTypeName(getText());
			}else if (tagName.equals("CardPriceName")) {
				temp.setCardPriceName(getText());
			}else if (tagName.equals("IsMoneyCard")) {
				temp.setIsMoneyCard(getText());
			}else if (tagName.equals("Fen")) { // 积分
				temp.setFen(getText());
			}else if (tagName.equals("Money")) { // 金额
				temp.setMoney(getText());
			}else if ("CardDesc".equals(tagName)) {
                temp.setCardDesc(getText());

            }

		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("CardWithP_M")) {
				// The bean is added, but temp keeps pointing at it until the next card starts.
				myMemberCardList.add(temp);
			}
		}

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public ArrayList<MyMemberCardBean> getMyMemberCardList() {
			return myMemberCardList;
		}
	}

}
