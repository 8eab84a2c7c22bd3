/*
 * Packages the "MyFenHistory" call for a date range that ends at the current date. It asks for xml
 * data and reads the result with a MyJifenParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.MyJifenActivity;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MyJifenParser;
import com.prilerex.podinn.tools.TimeTools;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class MyJifenRequest implements Request {
	/**
	 * Held as a MyJifenActivity rather than the base type because getParams reads its dateSet
	 * field. getActivity still returns it widened to PodinnActivity.
	 */
	private MyJifenActivity activity;

	public MyJifenRequest(MyJifenActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dataType", "xml");
		map.put("endDate", TimeTools.getNowDate());
		// dateSet is read when getParams runs, not at construction. A change made to it on the
		// activity afterwards therefore shows up in the next parameter map built from this object.
		map.put("startDate", TimeTools.getSetDate(activity.dateSet));
		return map;
	}

	@Override
	public String getMethodName() {
		return "MyFenHistory";
	}

	@Override
	public Parser getParser() {
		return new MyJifenParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
