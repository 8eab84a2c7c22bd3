/*
 * Describes a feedback submission through HttpRequestHelper rather than Request. Instead of a
 * method name it gives a complete fixed server URL. It sends five form fields with no extra
 * headers and parses the reply with FeelbackParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.FeelbackParser;
import com.prilerex.podinn.webservice.HttpRequestHelper;
import com.prilerex.podinn.webservice.Parser;

import java.util.HashMap;

public class FeelbackRequest implements HttpRequestHelper {
	private String name;
	private String tel;
	private String email;
	private String title;
	private String description;
	private PodinnActivity activity;

	public FeelbackRequest(String name, String tel, String email, String title, String description,
			PodinnActivity activity) {
		this.name = name;
		this.tel = tel;
		this.email = email;
		this.title = title;
		this.description = description;
		this.activity = activity;
	}

	@Override
	public String getServerURL() {
		// The whole endpoint is fixed here, so pointing feedback at another server means editing
		// this string.
		return "http://feedback.example/Index/addreview";
	}

	@Override
	public HashMap<String, String> getParams() {
		// Each field is sent under its own name as the key; null fields are stored as null values.
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("name", name);
		parmas.put("tel", tel);
		parmas.put("email", email);
		parmas.put("title", title);
		parmas.put("description", description);
		return parmas;
	}

	@Override
	public HashMap<String, String> getHeads() {
		// Null means no extra headers are supplied.
		return null;
	}

	@Override
	public Parser getParser() {
		return new FeelbackParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
