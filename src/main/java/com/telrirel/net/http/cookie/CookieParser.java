package com.telrirel.net.http.cookie;

import com.telrirel.net.http.Header;

import java.io.Serializable;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads Set-Cookie headers (name=value with Domain, Path, Expires, Max-Age and Secure) and decides
 * which cookies go with a request: the domain and path must match, a secure cookie goes over https
 * only, an expired one not at all.
 */
public class CookieParser implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final String[] DATE_FORMATS = { "EEE, dd MMM yyyy HH:mm:ss zzz",
			"EEE, dd-MMM-yyyy HH:mm:ss zzz", "EEE, dd-MMM-yy HH:mm:ss zzz", "EEE MMM d HH:mm:ss yyyy" };

	public CookieJar parseCookies(Header header, URL url) throws MalformedCookieException {
		CookieJar jar = new CookieJar();
		if (header == null) {
			return jar;
		}
		for (String line : header.getValues("Set-Cookie")) {
			jar.add(parseCookie(line, url));
		}
		return jar;
	}

	public Cookie parseCookie(String line, URL url) throws MalformedCookieException {
		String[] parts = line.split(";");
		int eq = parts[0].indexOf('=');
		if (eq <= 0) {
			throw new MalformedCookieException("No name in cookie: " + line);
		}
		Cookie cookie = new Cookie(parts[0].substring(0, eq).trim(), parts[0].substring(eq + 1).trim());
		String host = url.getHost().toLowerCase(Locale.US);
		cookie.setDomain(host, true);
		cookie.setPath(defaultPath(url.getPath()));
		boolean hasMaxAge = false;
		for (int i = 1; i < parts.length; i++) {
			String attr = parts[i].trim();
			int at = attr.indexOf('=');
			String name = (at < 0 ? attr : attr.substring(0, at)).trim().toLowerCase(Locale.US);
			String value = at < 0 ? "" : attr.substring(at + 1).trim();
			if (name.equals("domain") && value.length() > 0) {
				String domain = (value.startsWith(".") ? value.substring(1) : value).toLowerCase(Locale.US);
				if (!domainMatch(host, domain)) {
					throw new MalformedCookieException("Domain " + domain + " not allowed for host " + host);
				}
				cookie.setDomain(domain, false);
			} else if (name.equals("path") && value.startsWith("/")) {
				cookie.setPath(value);
			} else if (name.equals("max-age")) {
				try {
					long seconds = Long.parseLong(value);
					cookie.setExpires(seconds <= 0 ? 0 : System.currentTimeMillis() + seconds * 1000);
					hasMaxAge = true;
				} catch (NumberFormatException e) {
				}
			} else if (name.equals("expires") && !hasMaxAge) {
				long date = parseDate(value);
				if (date != -1) {
					cookie.setExpires(date);
				}
			} else if (name.equals("secure")) {
				cookie.setSecure(true);
			}
		}
		return cookie;
	}

	/**
	 * The cookies of the jar that go with a request to the url, longer paths first.
	 */
	public CookieJar getCookiesFor(CookieJar jar, URL url) {
		long now = System.currentTimeMillis();
		String host = url.getHost().toLowerCase(Locale.US);
		String path = url.getPath().length() == 0 ? "/" : url.getPath();
		List<Cookie> found = new ArrayList<Cookie>();
		for (Cookie cookie : jar) {
			boolean domainOk = cookie.isHostOnly() ? host.equals(cookie.getDomain())
					: domainMatch(host, cookie.getDomain());
			if (domainOk && pathMatch(path, cookie.getPath()) && !cookie.isExpired(now)
					&& (!cookie.isSecure() || "https".equalsIgnoreCase(url.getProtocol()))) {
				found.add(cookie);
			}
		}
		Collections.sort(found, new Comparator<Cookie>() {
			@Override
			public int compare(Cookie a, Cookie b) {
				return b.getPath().length() - a.getPath().length();
			}
		});
		CookieJar matching = new CookieJar();
		for (Cookie cookie : found) {
			matching.add(cookie);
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
				buf.append("; ");
			}
			buf.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		return buf.toString();
	}

	static boolean domainMatch(String host, String domain) {
		return host.equals(domain) || (host.endsWith("." + domain) && !host.matches("[0-9.]+"));
	}

	static boolean pathMatch(String requestPath, String cookiePath) {
		return requestPath.equals(cookiePath) || (requestPath.startsWith(cookiePath)
				&& (cookiePath.endsWith("/") || requestPath.charAt(cookiePath.length()) == '/'));
	}

	private static String defaultPath(String path) {
		int slash = path.lastIndexOf('/');
		return slash <= 0 ? "/" : path.substring(0, slash);
	}

	private static long parseDate(String value) {
		for (String format : DATE_FORMATS) {
			SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
			f.setTimeZone(TimeZone.getTimeZone("GMT"));
			try {
				return f.parse(value).getTime();
			} catch (ParseException e) {
			}
		}
		return -1;
	}
}
