/*
 * Turns Set-Cookie lines into cookies tied to the responding host and a path, and picks a jar's
 * cookies for a request URL by exact host and path prefix. Client uses parseCookies on responses
 * and getCookiesFor plus getCookieString on requests. Attributes other than Path, such as Domain
 * or Expires, are ignored, so a cookie never goes to another host and is kept for as long as its
 * jar exists.
 */
package com.telrirel.net.http.cookie;

import com.telrirel.net.http.Header;

import java.io.Serializable;
import java.net.URL;

/**
 * Reads Set-Cookie headers (name=value and Path) and decides which cookies go with a request: those
 * its host set, under their path.
 */
public class CookieParser implements Serializable {
	private static final long serialVersionUID = 1L;

	public CookieJar parseCookies(Header header, URL url) throws MalformedCookieException {
		CookieJar jar = new CookieJar();
		if (header == null) {
			return jar;
		}
		for (String line : header.getValues("Set-Cookie")) {
			// Each response gets its own jar, so a later line with the same name, domain and path
			// replaces an earlier one.
			jar.add(parseCookie(line, url));
		}
		return jar;
	}

	public Cookie parseCookie(String line, URL url) throws MalformedCookieException {
		String[] parts = line.split(";");
		int eq = parts[0].indexOf('=');
		// A missing '=' or an empty name (eq is 0) throws, and one bad line fails the whole parse.
		if (eq <= 0) {
			throw new MalformedCookieException("No name in cookie: " + line);
		}
		// Everything after the first '=' is the value: "a=b=c" gives name a and value b=c.
		Cookie cookie = new Cookie(parts[0].substring(0, eq).trim(), parts[0].substring(eq + 1).trim());
		cookie.setDomain(url.getHost());
		// The default path is root, so the cookie goes with every request to its host unless a
		// Path attribute narrows it.
		cookie.setPath("/");
		for (int i = 1; i < parts.length; i++) {
			String attr = parts[i].trim();
			// Only paths starting with "/" are accepted. substring(5) drops "path=" and keeps the
			// value in its original case, so "Path=/app" gives "/app".
			if (attr.toLowerCase().startsWith("path=/")) {
				cookie.setPath(attr.substring(5));
			}
		}
		return cookie;
	}

	/**
	 * The cookies of the jar that go with a request to the url.
	 */
	public CookieJar getCookiesFor(CookieJar jar, URL url) {
		CookieJar matching = new CookieJar();
		for (Cookie cookie : jar) {
			// The host must match exactly. The path test is a plain prefix check, so a cookie with
			// path "/app" also goes with "/apple".
			if (url.getHost().equalsIgnoreCase(cookie.getDomain()) && url.getPath().startsWith(cookie.getPath())) {
				matching.add(cookie);
			}
		}
		return matching;
	}

	/**
	 * The value of a Cookie request header for the jar.
	 */
	public String getCookieString(CookieJar jar) {
		StringBuilder buf = new StringBuilder();
		for (Cookie cookie : jar) {
			if (buf.length() > 0) {
				// Pairs are joined with "; ", as in "a=1; b=2".
				buf.append("; ");
			}
			buf.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		return buf.toString();
	}
}
