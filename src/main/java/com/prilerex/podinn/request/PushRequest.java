/*
 * Builds the parameters for a push-receive registration sent to a fixed HTTP address rather than a
 * named web-service method, and reads the reply with a PushParser. Device id, MAC id and the
 * receive flag come from the constructor, while product code, OS name and the empty time window
 * are fixed in fields.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PushParser;
import com.prilerex.podinn.webservice.HttpRequestHelper;
import com.prilerex.podinn.webservice.Parser;

import java.util.HashMap;

public class PushRequest implements HttpRequestHelper {
	private PodinnActivity activity;
	private String productcode = "podinn";
	private String Udid;
	private String macid;
	private String osname = "android";
	private String isRecevice;
	/**
	 * No setter or constructor argument changes these two, so every request sends both time keys
	 * as empty strings.
	 */
	private String receviceStartTime = "";
	private String receviceEndTime = "";

	public PushRequest(String udid, String macid, String isRecevice,
			PodinnActivity activity) {
		super();
		this.Udid = udid;
		this.macid = macid;
		this.isRecevice = isRecevice;
		this.activity = activity;
	}

	@Override
	public String getServerURL() {
		return "http://push.example/mob_push_deviceid_api/pushRecevice.php";
	}

	@Override
	public HashMap<String, String> getParams() {
		// A fresh map is built on each call, holding the seven keys with the current field values,
		// so edits to the returned map do not reach this object.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("productcode", productcode);
		hm.put("udid", Udid);
		hm.put("macid", macid);
		hm.put("osname", osname);
		hm.put("isRecevice", isRecevice);
		hm.put("receviceStartTime", receviceStartTime);
		hm.put("receviceEndTime", receviceEndTime);
		return hm;
	}

	@Override
	public HashMap<String, String> getHeads() {
		// No extra headers are supplied; null is returned instead of an empty map.
		return null;
	}

	@Override
	public Parser getParser() {
		return new PushParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
