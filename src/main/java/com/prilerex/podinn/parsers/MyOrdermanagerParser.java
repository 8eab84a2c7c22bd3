/*
 * Builds the order list from an XML response as MyOrderManagerBean objects, one per CardOrder
 * element. chidParser runs a fresh GetOrdermanagerParser and keeps its list. Inside the handler, a
 * CardOrder start creates a bean, and the following tags set hotel, room, status, date and price
 * text on it. The CardOrder end appends the bean and clears temp.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.MyOrderManagerBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class MyOrdermanagerParser extends Parser {
	private ArrayList<MyOrderManagerBean> myordermanagerlist; // 需要返回的对象.

	@Override
	public Object chidParser(String source) throws Exception {
		GetOrdermanagerParser getOrderParser = new GetOrdermanagerParser();
		getOrderParser.setInput(source);
		getOrderParser.parse();
		myordermanagerlist = getOrderParser.getMyordermanagerlist();
		return this;
	}

	public ArrayList<MyOrderManagerBean> getMyordermanagerlist() {

		return myordermanagerlist;
	}

	static class GetOrdermanagerParser extends XmlParser {
		ArrayList<MyOrderManagerBean> myordermanagerlist = new ArrayList<MyOrderManagerBean>();
		MyOrderManagerBean temp = null;

		@Override
		public void onStartTag() throws Exception {
			// The checks are separate ifs, not else-if, but the names all differ, so each tag
			// still reaches at most one setter; field tags need an open CardOrder because temp is
			// null otherwise.
			if (tagName.equals("CardOrder")) {
				temp = new MyOrderManagerBean();
			}

			if (tagName.equals("HotelName")) { // 酒店名称
				temp.setHotelName(getText());
			}

			if (tagName.equals("room_order_id")) { // 订单编号

				temp.setRoom_order_id(getText());
			}

			if (tagName.equals("hotel_id")) { // 酒店编码

				temp.setHotel_id(getText());
			}

			if (tagName.equals("room_type_name")) { // 房间名称

				temp.setRoom_type_name(getText());
			}

			if (tagName.equals("order_status")) { // 订单描述状态 --状态名称
				
				temp.setOrder_status(getText());
			}
			
			if (tagName.equals("order_status_code")) { // 订单状态编码

				temp.setOrder_status_code(getText());
			}
			
			// Check-in, check-out and total price are kept as the raw text of their tags, with no
			// date or number parsing.
			if (tagName.equals("check_in_date")) { // 入住时间

				temp.setCheck_in_date(getText());
			}
			if (tagName.equals("check_out_date")) { //离店时间

				temp.setCheck_out_date(getText());
			}

			if (tagName.equals("total_price")) { // 订单总价

				temp.setTotal_price(getText());
			}

		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("CardOrder")) { // 处理完了
				myordermanagerlist.add(temp);
	
			myordermanagerlist.get(0).getRoom_order_id();
			
				// Clearing temp means a field tag arriving between orders cannot alter an order
				// already in the list.
				temp = null;

			}

		}

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public ArrayList<MyOrderManagerBean> getMyordermanagerlist() {
			return myordermanagerlist;
		}
	}
}
