/*
 * Posts the platform and client version to an HTTP address read from the app's string resources,
 * and parses the answer with VersionsParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.VersionsParser;
import com.prilerex.podinn.webservice.HttpRequestHelper;
import com.prilerex.podinn.webservice.Parser;

import java.util.HashMap;

public class VersionRequest implements HttpRequestHelper {

	private PodinnActivity activity;
	private String platform;
	private String clientver;

	public VersionRequest(PodinnActivity activity, String platform,
			String clientver) {
		super();
		this.activity = activity;
		this.platform = platform;
		this.clientver = clientver;
	}

	@Override
	public Parser getParser() {
		return new VersionsParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

	@Override
	public String getServerURL() {
		// The address is looked up from R.string.urln on every call, so activity must be non-null
		// here; a null activity throws NullPointerException.
		return activity.getString(R.string.urln);
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("platform", platform);
		parmas.put("clientver", clientver);
		return parmas;
	}

	@Override
	public HashMap<String, String> getHeads() {
		// No extra headers are supplied; null is returned rather than an empty map.
		return null;
	}

}
