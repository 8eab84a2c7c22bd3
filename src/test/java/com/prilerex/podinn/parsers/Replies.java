/*
 * Calls the package-private Parser.parser by reflection, so that a test can feed in a raw reply
 * string.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

import java.lang.reflect.Method;

/** Runs a reply through Parser.parser (package-private), as WebServiceUtil does. */
class Replies {
	static Object reply(Parser parser, String data) throws Exception {
		Method m = Parser.class.getDeclaredMethod("parser", String.class);
		m.setAccessible(true);
		return m.invoke(parser, data);
	}
}
