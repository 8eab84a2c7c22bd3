/*
 * Packages a paged "FavourableSearchList" call. The caller's page index is sent with a fixed page
 * size of 10 and a fixed type of 5, and a PromotionsParser reads each page.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PromotionsParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class PromotionsRequest implements Request {
	private PodinnActivity activity;
	/**
	 * Unlike in MyMsgRequest, the page index is fixed at construction and has no setter, so each
	 * page needs a new PromotionsRequest.
	 */
	private String pageIndex;

	public PromotionsRequest(PodinnActivity activity, String pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("pageIndex", pageIndex);
		hm.put("pageSize", "10");
		hm.put("type", "5");
		return hm;
	}

	@Override
	public String getMethodName() {
		return "FavourableSearchList";
	}

	@Override
	public Parser getParser() {
		return new PromotionsParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
