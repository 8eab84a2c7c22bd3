/*
 * Deserialises a JSON response with Gson into one HotelListBean, which getHotelListBean returns.
 */
package com.prilerex.podinn.parsers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilerex.podinn.bean.HotelListBean;
import com.prilerex.podinn.webservice.Parser;

import java.lang.reflect.Type;

public class HotelListParser extends Parser {
	
	private HotelListBean hotelListBean = null;

	@Override
	public Object chidParser(String http_result) throws Exception {
		Gson gson = new Gson();
		// TypeToken captures the target type. Malformed JSON makes fromJson throw, and chidParser
		// passes the exception on.
		Type type = new TypeToken<HotelListBean>() {
		}.getType();
		hotelListBean = gson.fromJson(http_result, type);

		return this;
	}

	public HotelListBean getHotelListBean() {
		return hotelListBean;
	}
}
