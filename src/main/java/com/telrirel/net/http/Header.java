/*
 * Keeps the fields of a response header in arrival order, in two parallel name and value lists.
 * Repeated names are kept as separate entries, and getValues collects all of them, which is what
 * CookieParser needs to see several Set-Cookie lines.
 */
package com.telrirel.net.http;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of an HTTP message: its top line and its fields in order. Field names are compared
 * without regard to case.
 */
public class Header {
	private String topLine;
	/**
	 * add is the only writer, so the two lists always have the same length and index i in one
	 * matches index i in the other.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> values = new ArrayList<String>();

	public Header() {
	}

	public void setTopLine(String line) {
		topLine = line;
	}

	public void add(String name, String value) {
		names.add(name);
		values.add(value);
	}

	/**
	 * Every value of the named field, in the order they came.
	 */
	public List<String> getValues(String name) {
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < names.size(); i++) {
			// The match ignores case, so "set-cookie" and "Set-Cookie" both match.
			if (names.get(i).equalsIgnoreCase(name)) {
				found.add(values.get(i));
			}
		}
		// Returns an empty list, never null, when the field is absent.
		return found;
	}
}
