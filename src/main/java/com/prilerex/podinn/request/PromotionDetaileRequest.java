/*
 * Request for FavourableDetail that sends one id and parses the reply with PromotionDetaileParser;
 * unlike the list requests, it sends no dataType.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PromotionDetaileParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 优惠活动详情
 */
public class PromotionDetaileRequest implements Request {
	private PodinnActivity activity;
	private String id;

	public PromotionDetaileRequest(PodinnActivity activity, String id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public HashMap<String, String> getParams() {
		// The id is not checked, so an empty or null id reaches the request unchanged.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		return map;
	}

	@Override
	public String getMethodName() {
		return "FavourableDetail";
	}

	@Override
	public Parser getParser() {
		return new PromotionDetaileParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
