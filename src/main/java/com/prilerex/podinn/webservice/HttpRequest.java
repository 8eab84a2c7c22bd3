/*
 * Sends a form-encoded HTTP POST off the main thread, taking the URL, headers, parameters, parser
 * and receiving activity from a HttpRequestHelper. doInBackground builds and executes the request
 * and hands the body to the parser only on a 200 status. Any other status, or an I/O failure,
 * yields null. onPostExecute passes whatever came back, including null, to the activity's
 * onDataResult on the UI thread.
 */
package com.prilerex.podinn.webservice;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest extends AsyncTask<Void, Void, Object> {

	private HttpRequestHelper helper;

	public HttpRequest(HttpRequestHelper helper) {
		this.helper = helper;
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			HttpPost request = new HttpPost(helper.getServerURL());
			setHead(request, helper.getHeads());
			List<NameValuePair> list = getRequestParams(helper.getParams());
			request.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			// The body is read before the status check, so it is consumed even when the status is
			// not 200.
			String originalData = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Parser.parser passes empty or "ex"-prefixed text through unchanged, so the
				// activity may receive a marker String instead of parsed data.
				return helper.getParser().parser(originalData);
			} else {
				System.out.println("请求失败");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		helper.getActivity().onDataResult(result);
	}

	// 设置params
	private ArrayList<NameValuePair> getRequestParams(
			HashMap<String, String> params) {
		// Null params give an empty list, so the POST is still sent, with an empty form body.
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		if (params != null) {
			Set<Entry<String, String>> entrySet = params.entrySet();
			for (Entry<String, String> entry : entrySet) {
				System.out.println("podinns3.0_Reuqest:" + "__key:"
						+ entry.getKey() + "        value:" + entry.getValue());
				list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		return list;
	}

	// 设置Heads
	private void setHead(HttpPost request, HashMap<String, String> heads) {
		if (heads != null) {
			Set<Entry<String, String>> entrySet = heads.entrySet();
			for (Entry<String, String> entry : entrySet) {
				// setHeader replaces any earlier header of the same name, so each key is sent
				// once.
				request.setHeader(entry.getKey(), entry.getValue());
			}
		}
	}
}
