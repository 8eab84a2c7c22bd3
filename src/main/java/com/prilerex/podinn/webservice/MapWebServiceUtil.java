/*
 * Calls a SOAP web service in the background for the map screen and hands the parsed reply to the
 * MapPodinnActivity. CallWebService builds a SOAP 1.1 envelope from a method name and string
 * parameters, sends it with the cookie jar shared in PodinnApplication, and returns the primitive
 * reply as text. request chains that call, the permission check and the parser; doInBackground
 * turns any exception into null. onPostExecute sends a logged-in user to the login screen on the
 * no-permission marker and otherwise passes the result to checkData.
 */
package com.prilerex.podinn.webservice;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.prilerex.podinn.activity.PodLoginActivity;
import com.prilerex.podinn.activity.PodinnApplication;
import com.prilerex.podinn.tools.LoginState;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class MapWebServiceUtil extends AsyncTask<Void, Void, Object> {
	private static MapWebServiceUtil mInstance;
	// 服务器地址
	private static String url = "http://www.service.example/wapService.asmx";
	// 接口调用命名空间
	private static final String NAMESPACE = "http://tempuri.org/";
	private MapRequest request;

	private MapWebServiceUtil() {
	}

	/**
	 * Always creates a new instance, since an AsyncTask can run only once. setRequest must be
	 * called before execute, because both the background and post-execute steps read request.
	 */
	public static MapWebServiceUtil getInstance() {
		mInstance = new MapWebServiceUtil();
		return mInstance;
	}

	public void setRequest(MapRequest request) {
		this.request = request;
	}

	// * 执行webserver
	// *
	// * @param methodName
	// * @param params
	// * @return
	// * @throws IOException
	// * @throws XmlPullParserException
	public static String CallWebService(String methodName,
			HashMap<String, String> params) throws IOException,
			XmlPullParserException {
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		if (params != null) {
			Set<Entry<String, String>> entrySet = params.entrySet();
			for (Entry<String, String> entry : entrySet) {
				request.addProperty(entry.getKey(), entry.getValue());
			}
		}
		System.out.println("podinns3.0_Request:" + request.toString());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Makes ksoap2 encode the call the way an ASP.NET service expects.
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		NewAndroidHttpTransport httpTransport = new NewAndroidHttpTransport(url);
		// The call returns the cookie jar to keep, so session cookies from each reply are sent
		// with the next call.
		PodinnApplication.cookieJar = httpTransport.call(NAMESPACE
				+ methodName, envelope, PodinnApplication.cookieJar);
		SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
		String result = response.toString();
		System.out.println("podinns3.0_Result:" + result);
		return result;
	}

	// * 请求并解析得到数据
	// *
	// * @param request
	// * @return
	// * @throws IOException
	// * @throws XmlPullParserException
	public static Object request(MapRequest request) throws IOException,
			XmlPullParserException {
		String data = CallWebService(request.getMethodName(),
				request.getParams());
		// On the no-permission marker a service login runs synchronously here. The marker still
		// starts with "ex", so the parser returns it untouched and it reaches onPostExecute.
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
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverData;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The redirect happens only for a logged-in user; otherwise the marker goes to checkData
		// like any other result. FLAG_ACTIVITY_NO_HISTORY keeps the login screen out of the back
		// stack.
		if (result != null
				&& Exceptions.EX_NO_POWER.equalsIgnoreCase(result.toString())
				&& LoginState.isLogin(request.getActivity())) {
			Intent intent = new Intent();
			intent.setClass(request.getActivity(), PodLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			request.getActivity().startActivity(intent);
			Toast.makeText(request.getActivity(), "页面超时,请重新登录",
					Toast.LENGTH_LONG).show();
		} else {
			request.getActivity().checkData(result);
		}
	}
}
