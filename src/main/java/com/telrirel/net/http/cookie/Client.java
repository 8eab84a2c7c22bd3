/*
 * Connects URLConnection and CookieParser. getCookies copies a connection's response header fields
 * into a Header and lets the parser turn its Set-Cookie lines into a new jar. setCookies picks the
 * jar's cookies for the connection's URL and writes them as one Cookie request header. setCookies
 * must run before the connection is made and getCookies after it; the protected overloads let a
 * subclass supply a different URL or header.
 */
package com.telrirel.net.http.cookie;

import com.telrirel.net.http.Header;

import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

/**
 * Takes the cookies a response sets and puts the matching ones of a jar on a request, by the rules
 * of its CookieParser.
 */
public class Client implements Serializable {
	private static final long serialVersionUID = 1L;

	private CookieParser cookieParser = new CookieParser();

	public Client() {
	}

	public void setCookieParser(CookieParser cp) {
		// A null parser is rejected, so later calls never reach a null parser.
		if (cp == null) {
			throw new IllegalArgumentException("Null CookieParser");
		}
		cookieParser = cp;
	}

	/**
	 * The cookies the connection's response sets. Connects if it hasn't yet.
	 */
	public CookieJar getCookies(URLConnection urlConn) throws MalformedCookieException {
		return getCookies(urlConn, urlConn.getURL());
	}

	protected CookieJar getCookies(URLConnection urlConn, URL url) throws MalformedCookieException {
		Header header = new Header();
		// Field 0 is the status line, which has no key.
		header.setTopLine(urlConn.getHeaderField(0));
		String key;
		// Fields are read until getHeaderFieldKey returns null. A repeated field appears once per
		// index, so every Set-Cookie line is kept.
		for (int i = 1; (key = urlConn.getHeaderFieldKey(i)) != null; i++) {
			header.add(key, urlConn.getHeaderField(i));
		}
		return getCookies(header, url);
	}

	protected CookieJar getCookies(Header header, URL url) throws MalformedCookieException {
		return cookieParser.parseCookies(header, url);
	}

	/**
	 * Puts the jar's cookies that match the connection's URL into its Cookie header, before it
	 * connects, and returns them.
	 */
	public CookieJar setCookies(URLConnection urlConn, CookieJar jar) {
		CookieJar sent = cookieParser.getCookiesFor(jar, urlConn.getURL());
		// When nothing matches, no header is set, so an existing Cookie property is left
		// unchanged.
		if (!sent.isEmpty()) {
			urlConn.setRequestProperty("Cookie", cookieParser.getCookieString(sent));
		}
		return sent;
	}
}
