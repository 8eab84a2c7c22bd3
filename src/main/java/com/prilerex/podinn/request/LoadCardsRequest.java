/*
 * Fetches card data through "LoadCardsWithFenAndMoney" and reads the reply with a new CardsParser
 * for each getParser call.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.CardsParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class LoadCardsRequest implements Request {

	private PodinnActivity activity;
	
	public LoadCardsRequest(PodinnActivity activity) {
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The only parameter: dataType is fixed at "json" for this call, since no field or setter
		// changes it.
		map.put("dataType","json");
		return map;
	}

	@Override
	public String getMethodName() {
		return "LoadCardsWithFenAndMoney";
	}

	@Override
	public Parser getParser() {
		return new CardsParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
