/*
 * Runs one Request as an AsyncTask. doInBackground calls the named web method, handles the
 * no-power reply and parses the result with the request's parser. onPostExecute, on the main
 * thread, either sends a logged-in user to the login screen or passes the result to the request's
 * activity through checkData. An AsyncTask can execute only once, so each call needs a fresh
 * getInstance, then setRequest, then execute.
 */
package com.prilerex.podinn.webservice;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.prilerex.podinn.activity.PodLoginActivity;
import com.prilerex.podinn.tools.LoginState;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class WebServiceUtil extends AsyncTask<Void, Void, Object> {
	private static WebServiceUtil mInstance;
	private Request request;

	private WebServiceUtil() {
	}

	public static WebServiceUtil getInstance() {
		// Each call creates a new instance; the static field only holds the most recent one.
		mInstance = new WebServiceUtil();
		return mInstance;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	// * 执行webserver
	public static String CallWebService(String methodName,
			HashMap<String, String> params) throws IOException,
			XmlPullParserException {
		return MapWebServiceUtil.CallWebService(methodName, params);
	}

	// * 请求并解析得到数据
	public static Object request(Request request) throws IOException,
			XmlPullParserException {
		String data = CallWebService(request.getMethodName(),
				request.getParams());
		// When the reply is the no-power marker, a web-service login runs before parsing, and the
		// reply itself still goes to the parser.
		check(data);
		return request.getParser().parser(data);
	}

	private static void check(String data) throws IOException,
			XmlPullParserException {
		if (data.equalsIgnoreCase(Exceptions.EX_NO_POWER)) {
			WebServiceLogin.webServiceLogin();
		}
	}

	@Override
	protected Object doInBackground(Void... params) {
		Object serverData = null;
		try {
			serverData = request(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverData;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The redirect to login happens only when the stored state says the user is logged in. In
		// every other case the result, null included, goes to checkData.
		if (result != null
				&& Exceptions.EX_NO_POWER.equalsIgnoreCase(result.toString())
				&& LoginState.isLogin(request.getActivity())) {
			Intent intent = new Intent();
			intent.setClass(request.getActivity(), PodLoginActivity.class);
			// NO_HISTORY keeps the login screen off the back stack once the user leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			request.getActivity().startActivity(intent);
			Toast.makeText(request.getActivity(), "页面超时,请重新登录",
					Toast.LENGTH_LONG).show();
		} else {
			request.getActivity().checkData(result);
		}
	}
}
