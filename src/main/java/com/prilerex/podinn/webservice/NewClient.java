/*
 * Extends the cookie client so that the expires attribute is dropped from each Set-Cookie header
 * before cookies are parsed. getCookies collects headers from the connection through
 * extractHeaders, passes null headers when there is no connection, and lets the base class build
 * the jar.
 */
package com.prilerex.podinn.webservice;

import com.telrirel.net.http.Header;
import com.telrirel.net.http.cookie.Client;
import com.telrirel.net.http.cookie.CookieJar;
import com.telrirel.net.http.cookie.MalformedCookieException;

import java.net.URL;
import java.net.URLConnection;

/**
 * Cookie client that strips the expires attribute from Set-Cookie headers
 */
public class NewClient extends Client {
	// header whose expires attribute is stripped
	private static final String SET_COOKIE = "Set-Cookie";

	private static final long serialVersionUID = 1L;

	public NewClient() {
		super();
	}

	protected CookieJar getCookies(URLConnection urlConn, URL url)
			throws MalformedCookieException {
		Header headers;
		CookieJar jar;

		if (urlConn == null) {
			headers = null;

			jar = getCookies(headers, url);
		} else {
			headers = extractHeaders(urlConn);

			jar = getCookies(headers, url);
		}

		return jar;
	}

	public static Header extractHeaders(URLConnection urlConn) {
		if (urlConn == null) {
			throw new IllegalArgumentException("Null URLConnection");
		}

		Header header = new Header();
		header.setTopLine(urlConn.getHeaderField(0));

		// get header fields and values
		String key = null;

		// Field 0 is the status line, so keys are read from index 1 until the first null key. For
		// example "id=1; expires=X; path=/" becomes "id=1; path=/". Only a lowercase expires with
		// a space before it and a semicolon after it is removed.
		for (int i = 1; (key = urlConn.getHeaderFieldKey(i)) != null; i++) {
			if (SET_COOKIE.equalsIgnoreCase(key)) {
				header.add(key,
						urlConn.getHeaderField(i).replaceAll(" expires=[^;]*;", ""));
			} else {
				header.add(key,
						urlConn.getHeaderField(i));
			}
		}

		return header;

	}
}
