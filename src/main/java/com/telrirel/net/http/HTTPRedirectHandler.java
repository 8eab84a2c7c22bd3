/*
 * Wraps one HttpURLConnection and follows HTTP redirects by hand, carrying cookies and optional
 * POST data from hop to hop. Callers configure it with the setters, call connect once, and only
 * then read getInputStream or getConnection, which throw until connect has succeeded. connect
 * opens each hop through connectAndHandleCookies, which sends the cookies in the jar, turns off
 * the connection's own redirect following, writes any POST body and adds the response's cookies to
 * the same jar. Cookies set by an earlier hop are therefore sent to later ones.
 */
package com.telrirel.net.http;

import com.telrirel.net.http.cookie.Client;
import com.telrirel.net.http.cookie.CookieJar;
import com.telrirel.net.http.cookie.MalformedCookieException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPRedirectHandler {
	HttpURLConnection huc;
	InputStream is;
	CookieJar cj = new CookieJar();
	Client client = new Client();
	boolean bCookies = true;
	int successCode = HttpURLConnection.HTTP_OK;
	/**
	 * Consumed by connect: each followed redirect decrements it.
	 */
	int maxRedirects = 10;
	boolean bConnected = false;
	/**
	 * Set on entry to connect, so a second call fails even if the first one threw.
	 */
	boolean bConnectMethodAlreadyCalled = false;
	String postData = null;
	String postContentType = "application/x-www-form-urlencoded";

	
	public HTTPRedirectHandler(HttpURLConnection httpURLConnection) {
		if(httpURLConnection == null) {
			throw new NullPointerException();
		}
		this.huc = httpURLConnection;
	}
	
	public void setClient(Client client) {
		if(client == null) {
			throw new IllegalArgumentException("Null argument.");
		}
		// Locks on the previously held client while swapping it.
		synchronized(this.client) {
			this.client = client;
		}
	}
	
	public void handleCookies(boolean handle) {
		bCookies = handle;
	}
	
	public void setSuccessCode(int code) {
		if(code>0) {
			successCode=code;
		}
	}
	
	
	public void setCookieJar(CookieJar cj) {
		if(cj == null || cj.isEmpty()) return;
		this.cj = cj;		
	}
	
	public void addCookies(CookieJar cj) {
		if(cj == null || cj.isEmpty()) return;
		this.cj.addAll(cj);		
	}

	public CookieJar getCookieJar() {
		return cj;		
	}

	public InputStream getInputStream() {
		if(!bConnected) throw new IllegalStateException("Not Connected");
		return is;
	}
	
	public HttpURLConnection getConnection() {
		if(!bConnected) throw new IllegalStateException("Not Connected");
		return huc;
	}

	public void setMaxRedirects(int max) {
		if(max > 0 ) {
			maxRedirects = max;
		}
	}
	
	public void connect() throws IOException, MalformedCookieException {
		if(bConnectMethodAlreadyCalled) {
			throw new IllegalStateException("No can do.");
		}
		bConnectMethodAlreadyCalled = true;
		URL currentURL = null;
		int responseCode = -1;
		
		currentURL = connectAndHandleCookies(null);
		responseCode=huc.getResponseCode();
		// Example with the defaults: a 302 answer clears any POST data, resolves the Location
		// header against the current URL and retries. Ten such hops without a 200 end the loop and
		// throw. Any code outside 300–399 that is not the success code throws at once.
		while(responseCode != successCode && maxRedirects > 0) {
			if(responseCode < 300 || responseCode > 399)
				throw new IOException("Can't deal with this response code (" + responseCode + ").");
			// POST data is kept only across 300, 301 and 305 redirects; after any other 3xx code
			// the next hop is sent without a body.
			if(responseCode != HttpURLConnection.HTTP_MULT_CHOICE && responseCode != HttpURLConnection.HTTP_MOVED_PERM
					&& responseCode != HttpURLConnection.HTTP_USE_PROXY) {
				postData=null;
			}
			// The old stream is closed and the connection dropped before the next hop replaces
			// both fields.
			is.close();
			is=null;
			currentURL = new URL(currentURL, huc.getHeaderField("location"));
			huc.disconnect();
			huc = null;							
			currentURL = connectAndHandleCookies(currentURL);			
			responseCode=huc.getResponseCode();
			maxRedirects--;
		}
		if(maxRedirects <= 0 && responseCode != successCode) {
			throw new IOException("Max redirects exhausted.");
		}
		bConnected = true;
		
	}
	
	/**
	 * A null url reuses the connection given to the constructor and returns its URL; otherwise a
	 * fresh connection is opened for url. The returned URL is the base against which connect
	 * resolves the next Location header.
	 */
	private URL connectAndHandleCookies(URL url) throws IOException {
		if(url != null) {
			huc = (HttpURLConnection)url.openConnection();
		}
		else {
			url = huc.getURL();
		}
		if(!cj.isEmpty()) {
			client.setCookies(huc, cj);
		}
		// Redirects must come back as 3xx responses so connect can carry cookies and count hops
		// itself.
		huc.setInstanceFollowRedirects(false);
		
		
		if(postData != null) {
			huc.setDoOutput(true);
			huc.setDoInput(true);
			huc.setRequestProperty("Content-Type", postContentType);
			huc.setRequestMethod("POST");
			huc.connect();
			
			DataOutputStream wr = new DataOutputStream( huc.getOutputStream ());
			wr.writeBytes (postData);
			wr.flush ();
			wr.close ();
		}
		else {
			huc.connect();
		}

		
		is = huc.getInputStream();
		// Cookies from every hop, redirects included, are collected into the one jar.
		cj.addAll(client.getCookies(huc));
		return url;
	}

	public void setPostData(String data) {
		postData = data;
	}
	
	public void setPostContentType(String contentType) {
		this.postContentType=contentType;
	}
	
	public boolean isConnected() {
		return bConnected;
	}

}
