/*
 * Packages the "LoadCardsWithFenAndMoney" call, which takes no caller input beyond the owning
 * activity. Its only parameter is dataType set to xml, and a MyMemberParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MyMemberParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class MyMemberCardRequest implements Request{

	private PodinnActivity activity;

	public MyMemberCardRequest(PodinnActivity activity) {

		this.activity = activity;
	}
	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Compare MemberParforPriceRequest, which calls LoadCardFenAndMoney with one card's number
		// and type; this request names no card at all.
		map.put("dataType", "xml");
		return map;
	}

	@Override
	public String getMethodName() {
		return "LoadCardsWithFenAndMoney";
	}

	@Override
	public Parser getParser() {
		return new MyMemberParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
