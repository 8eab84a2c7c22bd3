/*
 * Logs in to the web service: it fetches a security key with GetSecurityKey, encrypts the fixed
 * user name and password with that key through AESUtil, and sends both to WebServiceLogin,
 * returning the server's reply. The static webServiceLogin can be called directly, as
 * MapWebServiceUtil does, or through this AsyncTask. The task gives its optional listener the
 * reply, or null if any step threw. The last key fetched is kept in a static field.
 */
package com.prilerex.podinn.webservice;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class WebServiceLogin extends AsyncTask<Void, Void, Void> {
	private static WebServiceLogin serviceLogin = null;
	private static String securityKey = null;

	private WebServiceLogin() {

	}

	public static WebServiceLogin getInstance() {
		serviceLogin = new WebServiceLogin();
		return serviceLogin;
	}

	public void setNotify(Notify notify) {
		this.notify = notify;
	}

	public interface Notify {
		void serviceLogin(String text);
	}

	private Notify notify;

	@Override
	protected Void doInBackground(Void... params) {
		String result = null;
		try {
			result = webServiceLogin();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listener runs inside doInBackground, not on the UI thread, so it must not touch
		// views directly.
		if (notify != null) {
			notify.serviceLogin(result);
		}
		return null;
	}

	/**
	 * * 获取服务器秘钥 *
	 * @return * @throws IOException * @throws XmlPullParserException
	 */
	private static String GetSecurityKey() throws IOException,
			XmlPullParserException {
		securityKey = WebServiceUtil.CallWebService("GetSecurityKey", null);
		return securityKey;
	}

	/**
	 * * 登陆成功后获得权限
	 * 
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static String webServiceLogin() throws IOException,
			XmlPullParserException {
		String key = GetSecurityKey();
		HashMap<String, String> serviceLoginMap = new HashMap<String, String>();
		serviceLoginMap.put("userName",
				AESUtil.encrypt("mobile_new", key));
		String passwrod = "YOUR_SERVICE_PASSWORD";
		serviceLoginMap.put("password",
				AESUtil.encrypt(passwrod, key));
		return WebServiceUtil.CallWebService("WebServiceLogin",
				serviceLoginMap);
	}
	/**
	 * 获取秘钥
	 * @return
	 */
	public static String getSecurityKey(){
		return securityKey;
	}
}
