/*
 * Pairs one Client with one CookieJar so that cookies gathered from responses are sent on later
 * connections. getCookies parses a connection's cookies, adds them to the jar and returns only
 * that connection's set, while setCookies applies the whole jar through the client.
 */
package com.telrirel.net.http.cookie;

import java.io.Serializable;
import java.net.URLConnection;

public class Session implements Serializable {
	private CookieJar jar = new CookieJar();
	private Client client;
	
	public Session() {
		this.client = new Client();
	}
	
	public Session(Client client) {
		this.client = client;
	}
	
	/**
	 * Builds the default client first, then gives it the parser.
	 */
	public Session(CookieParser cp) {
		this();
		this.client.setCookieParser(cp);
	}
	
	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		synchronized(this.client) {
			this.client = client;
		}
	}

	public CookieJar getCookieJar() {
		return jar;
	}

	public void setCookieJar(CookieJar cj) {
		synchronized(jar) {
			jar = cj;
		}
	}

	public CookieJar getCookies(URLConnection urlConn) throws MalformedCookieException {
		CookieJar cj = client.getCookies(urlConn);
		jar.addAll(cj);
		return cj;
	}
	
	public CookieJar setCookies(URLConnection urlConn) {
		return client.setCookies(urlConn, jar);
	}

}
