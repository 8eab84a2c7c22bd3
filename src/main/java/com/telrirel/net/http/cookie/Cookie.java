package com.telrirel.net.http.cookie;

import java.io.Serializable;

/**
 * One cookie as a server set it. A host-only cookie goes back to its host alone; otherwise to the
 * domain and its subdomains. An expiry of -1 means it lasts the session.
 */
public class Cookie implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String domain;
	private boolean hostOnly = true;
	private String path;
	private long expires = -1;
	private boolean secure;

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

	public void setDomain(String domain, boolean hostOnly) {
		this.domain = domain;
		this.hostOnly = hostOnly;
	}

	public boolean isHostOnly() {
		return hostOnly;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setExpires(long millis) {
		expires = millis;
	}

	public boolean isExpired(long now) {
		return expires != -1 && expires <= now;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	/**
	 * Same name, domain and path: a later one replaces the earlier.
	 */
	boolean sameKey(Cookie c) {
		return name.equals(c.name) && domain.equalsIgnoreCase(c.domain) && path.equals(c.path);
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
