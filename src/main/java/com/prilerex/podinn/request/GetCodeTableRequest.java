/*
 * Describes a GetCodeTable call that always asks for the same code table and parses the reply with
 * GetCodeTableParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.GetCodeTableParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class GetCodeTableRequest implements Request {
	private PodinnActivity activity;

	public GetCodeTableRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public String getMethodName() {
		return "GetCodeTable";
	}

	@Override
	public HashMap<String, String> getParams() {

		HashMap<String, String> map = new HashMap<String, String>();
		// The table name is a constant, so every instance requests this one table; another table
		// needs a different value here.
		map.put("CodeTableName", "CD_HOTEL_PEN_DEST");
		return map;
	}

	@Override
	public Parser getParser() {
		return new GetCodeTableParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
