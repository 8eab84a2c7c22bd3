/*
 * A name/value pair plus the domain and path that CookieParser assigns. toString writes back only
 * name=value, and sameKey defines the identity CookieJar uses to replace cookies.
 */
package com.telrirel.net.http.cookie;

import java.io.Serializable;

/**
 * One cookie as a server set it; it goes back to the host that set it, under its path.
 */
public class Cookie implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String domain;
	private String path;

	public Cookie(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Same name, domain and path: a later one replaces the earlier.
	 */
	boolean sameKey(Cookie other) {
		// Domain is compared ignoring case, while name and path must match exactly. Both domain
		// and path must already be set, as parseCookie always does.
		return name.equals(other.name) && domain.equalsIgnoreCase(other.domain) && path.equals(other.path);
	}

	@Override
	public String toString() {
		// This is the form used in a Cookie request header.
		return name + "=" + value;
	}
}
