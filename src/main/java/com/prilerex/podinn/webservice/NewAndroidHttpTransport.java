/*
 * A ksoap2 Transport that posts a SOAP envelope over HttpURLConnection and carries cookies. The
 * cookies from the given jar that match the URL go out with the request, the response's Set-Cookie
 * headers are merged into that jar, and the envelope is filled from the response body. Passing the
 * returned jar into the next call keeps the session going.
 */
package com.prilerex.podinn.webservice;

import com.telrirel.net.http.cookie.CookieJar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.Transport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 带Cookie的SOAP请求：发送CookieJar中的Cookie，返回加上服务器新设Cookie的CookieJar
 */
public class NewAndroidHttpTransport extends Transport {

	public NewAndroidHttpTransport(String url) {
		super(url);
	}

	public CookieJar call(String soapAction, SoapEnvelope envelope,
			CookieJar cookieJar) throws IOException, XmlPullParserException {
		byte[] requestData = createRequestData(envelope);
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		NewClient client = new NewClient();
		// Cookies must be set before the output stream is opened, because request headers cannot
		// change once the connection is made.
		if (cookieJar != null) {
			client.setCookies(connection, cookieJar);
		}
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("SOAPAction", soapAction);
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		OutputStream os = connection.getOutputStream();
		os.write(requestData);
		os.close();
		int status = connection.getResponseCode();
		// Every status other than 200, including a SOAP fault sent with 500, ends here as an
		// IOException and the body is not parsed.
		if (status != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP request failed, HTTP status: " + status);
		}
		// Cookies are read after the status check and before the body is consumed.
		CookieJar newCookies = client.getCookies(connection);
		InputStream is = connection.getInputStream();
		try {
			parseResponse(envelope, is);
		} finally {
			is.close();
		}
		if (cookieJar == null) {
			// When no jar was passed in, a new one is created so the caller still receives the
			// server's cookies.
			cookieJar = new CookieJar();
		}
		// Merging replaces any cookie that has the same name, domain and path as a new one.
		cookieJar.addAll(newCookies);
		return cookieJar;
	}
}
