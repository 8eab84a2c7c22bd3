/*
 * Checked IOException subtype that carries only a message, used for a Set-Cookie header that
 * cannot be accepted.
 */
package com.telrirel.net.http.cookie;

import java.io.IOException;

/**
 * A Set-Cookie header that can't be taken: it has no name.
 */
public class MalformedCookieException extends IOException {
	private static final long serialVersionUID = 1L;

	public MalformedCookieException(String message) {
		super(message);
	}
}
