/*
 * Parses an XML response into a list of GetOrderEntryBean records holding card type ID, type name,
 * card number and money-flag text. chidParser feeds the string to the nested XmlParser subclass,
 * runs parse, then copies out its list. Each wrapper start tag opens a new bean, the card tags
 * fill it, and the matching wrapper end tag appends it to the list and clears the reference.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.GetOrderEntryBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * @Description:获取联系人
 */
public class GetOrderEntryParser extends Parser {
	
	/**
	 * Null until chidParser has run; afterwards it is the list built by the nested parser.
	 */
	private ArrayList<GetOrderEntryBean> getOrderEnteyList;

	@Override
	public Object chidParser(String http_result) throws Exception {
		GetOrderEntry getOrderEntry = new GetOrderEntry();
		getOrderEntry.setInput(http_result);
		getOrderEntry.parse();
		getOrderEnteyList = getOrderEntry.getOrderEnteyList;
		return this;
	}
	
	
	public ArrayList<GetOrderEntryBean> getGetOrderEnteyList() {
		return getOrderEnteyList;
	}

	static class GetOrderEntry extends XmlParser{
		ArrayList<GetOrderEntryBean> getOrderEnteyList = new ArrayList<GetOrderEntryBean>();
		GetOrderEntryBean temp = null;

		@Override
		public void onStartTag() throws Exception {
			if (tagName.equals("HotelModel.SearchAndEntryOfHotelBookModel.BookInfoQ0OmUAgs")) {
				temp = new GetOrderEntryBean();
			}
			// Card tags write into the bean opened by the latest wrapper start tag, so they must
			// sit inside a wrapper element.
			if (tagName.equals("CardTypeIsMoney")) {
				temp.setCardTypeIsMoney(getText());
			}
			if (tagName.equals("CardTypeName")) {
				temp.setCardTypeName(getText());
			}
			if (tagName.equals("CardNo")) {
				temp.setCardNo(getText());
			}
			if (tagName.equals("CardTypeID")) {
				temp.setCardTypeID(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("HotelModel.SearchAndEntryOfHotelBookModel.BookInfoQ0OmUAgs")) {
				getOrderEnteyList.add(temp);
				temp = null;
			}
		}

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public ArrayList<GetOrderEntryBean> getGetOrderEnteyList() {
			return getOrderEnteyList;
		}
	}

}
