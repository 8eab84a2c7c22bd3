/*
 * Turns a filled CommentHotelBean into the parameters of a "HotelComment2" call. The order and
 * hotel ids, four star ratings, the text and InDest are copied from the bean, two keys get fixed
 * values, and replies go to HotelCommentParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.bean.CommentHotelBean;
import com.prilerex.podinn.parsers.HotelCommentParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class HotelCommentRequest implements Request {

	private PodinnActivity activity;
	private CommentHotelBean bean;

	public HotelCommentRequest(PodinnActivity activity, CommentHotelBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public HashMap<String, String> getParams() {
		// The bean is read each time getParams is called, so later changes to it show up in the
		// next map built; a null bean makes the first getter call throw NullPointerException.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderID", this.bean.getOrderID());
		map.put("HotelID", this.bean.getHotelID());
		map.put("J_Star1", this.bean.getJ_Star1());
		map.put("J_Star2", this.bean.getJ_Star2());
		map.put("J_Star3", this.bean.getJ_Star3());
		map.put("J_Star4", this.bean.getJ_Star4());
		map.put("content", this.bean.getContent());
		map.put("InDest", this.bean.getInDest());
		// "pl" is "-1" and "hotelLike" is empty whatever the bean holds.
		map.put("pl", "-1");
		map.put("hotelLike", "");
		return map;
	}

	@Override
	public String getMethodName() {
		return "HotelComment2";
	}

	@Override
	public Parser getParser() {
		return new HotelCommentParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
