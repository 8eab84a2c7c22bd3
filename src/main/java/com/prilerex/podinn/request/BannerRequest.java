/*
 * Describes a GetMobileAd call parsed by BannerParser, sending an ad type and a fixed dataType of
 * json.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.BannerParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class BannerRequest implements Request {

	/**
	 * Sent as 25 unless setAdType is called before getParams, which reads this field each time it
	 * builds the map.
	 */
	private String adType = "25";

	public void setAdType(String adType) {
		this.adType = adType;
	}

	private PodinnActivity activity;

	public BannerRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("adType", adType);
		hm.put("dataType", "json");
		return hm;
	}

	@Override
	public Parser getParser() {
		return new BannerParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

	@Override
	public String getMethodName() {
		return "GetMobileAd";
	}
}
