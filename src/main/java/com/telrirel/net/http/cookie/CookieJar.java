/*
 * A thread-safe list of cookies. Adding a cookie with the same name, domain and path as an
 * existing one replaces it in its original position. Iteration runs over a snapshot.
 */
package com.telrirel.net.http.cookie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cookies kept between connections. A cookie replaces the one of the same name, domain and path.
 */
public class CookieJar implements Serializable, Iterable<Cookie> {
	private static final long serialVersionUID = 1L;

	private List<Cookie> cookies = new ArrayList<Cookie>();

	public CookieJar() {
	}

	public synchronized boolean isEmpty() {
		return cookies.isEmpty();
	}

	public synchronized void add(Cookie cookie) {
		// A linear scan. Example: adding cookie sid twice for the same host and path leaves one
		// entry holding the newer value.
		for (int i = 0; i < cookies.size(); i++) {
			if (cookies.get(i).sameKey(cookie)) {
				cookies.set(i, cookie);
				return;
			}
		}
		cookies.add(cookie);
	}

	public boolean addAll(CookieJar jar) {
		// Adding a jar to itself is refused and returns false.
		if (jar == null || jar == this) {
			return false;
		}
		// The merge is not atomic as a whole: each add locks on its own, and jar is read through
		// its snapshot iterator.
		for (Cookie cookie : jar) {
			add(cookie);
		}
		// Returns true whenever the other jar had any cookies, even if all of them only replaced
		// existing entries.
		return !jar.isEmpty();
	}

	/**
	 * Iterates over a copy, so other threads may add meanwhile.
	 */
	public synchronized Iterator<Cookie> iterator() {
		return new ArrayList<Cookie>(cookies).iterator();
	}
}
