/*
 * Turns an order-detail XML response into a list of OrderManagerDetaileBean, one per
 * GetOrderDetailRsp element. chidParser creates a new nested handler on each call, parses the
 * input and keeps the handler's list. It returns this so getOrderManagerDetailelist can read the
 * list, which is null before any call.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.OrderManagerDetaileBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class OrderManagerDetaileParser extends Parser {

	private ArrayList<OrderManagerDetaileBean> OrderManagerDetailelist;

	public Object chidParser(String input) throws Exception {
		GetOrderManagerDetaile getOrderManagerDetaile = new GetOrderManagerDetaile();
		getOrderManagerDetaile.setInput(input);
		getOrderManagerDetaile.parse();
		OrderManagerDetailelist = getOrderManagerDetaile
				.getOrderManagerDetailelist();

		return this;
	}

	static class GetOrderManagerDetaile extends XmlParser {
		ArrayList<OrderManagerDetaileBean> OrderManagerDetailelist = new ArrayList<OrderManagerDetaileBean>();
		OrderManagerDetaileBean temp = null;

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		@Override
		public void onStartTag() throws Exception {
			// A bean opens at each GetOrderDetailRsp start tag, and each check below is a separate
			// if that copies one tag's text into it. A field tag with no open element finds temp
			// null and throws NullPointerException.
			if (tagName.equals("GetOrderDetailRsp")) {
				temp = new OrderManagerDetaileBean();

			}
			if (tagName.equals("room_order_id")) {
				temp.setRoom_order_id(getText());

			}
			if (tagName.equals("total_price")) {
				temp.setTotal_price(getText());

			}
			if (tagName.equals("deposit")) {
				temp.setDeposit(getText());
			}
			// order_status_code and order_status are separate tags stored in separate fields, and
			// so are payment_mode_id_code and payment_mode_id.
			if ("order_status_code".equals(tagName)) {
				temp.setOrder_status_code(getText());
			}
			if ("payment_mode_id_code".equals(tagName)) {
				temp.setPayment_mode_id_code(getText());
			}
			if (tagName.equals("payment_mode_id")) {
				temp.setPayment_mode_id(getText());

			}
			if (tagName.equals("room_type_name")) {
				temp.setRoom_type_name(getText());

			}
			if (tagName.equals("room_quantity")) {
				temp.setRoom_quantity(getText());

			}
			if (tagName.equals("check_in_date")) {
				temp.setCheck_in_date(getText());

			}
			if (tagName.equals("check_out_date")) {
				temp.setCheck_out_date(getText());

			}
			if (tagName.equals("booker_name")) {
				temp.setBooker_name(getText());

			}
			if (tagName.equals("mobile")) {
				temp.setMobile(getText());

			}
			if (tagName.equals("HotelName")) {
				temp.setHotelName(getText());
			}
			if (tagName.equals("HotelAddress")) {
				temp.setHotelAddress(getText());
			}
			if(tagName.equals("order_status")){
				temp.setOrder_status(getText());
			}
			if(tagName.equals("NC_CODE")){
				temp.setNC_CODE(getText());
			}

		}

		@Override
		public void onEndTag() throws Exception {

			// temp is cleared after the append, so a listed bean is final once its element closes
			// and stray field tags cannot change it.
			if (tagName.equals("GetOrderDetailRsp")) {
				OrderManagerDetailelist.add(temp);
				temp = null;
			}

		}

		public ArrayList<OrderManagerDetaileBean> getOrderManagerDetailelist() {
			return OrderManagerDetailelist;
		}

	}

	public ArrayList<OrderManagerDetaileBean> getOrderManagerDetailelist() {
		return OrderManagerDetailelist;
	}

}
