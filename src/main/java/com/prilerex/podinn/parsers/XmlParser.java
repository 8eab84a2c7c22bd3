/*
 * Base for callback-style XML parsers built on Android's XmlPullParser. A subclass is first given
 * input through setInput, either as a string or as a stream, and then parse is called. parse walks
 * every pull event, refreshes tagName, tagNamespace and level, and dispatches to the four abstract
 * hooks. Subclasses pull element text with getText inside onStartTag. One pull parser is created
 * lazily and reused.
 */
package com.prilerex.podinn.parsers;

import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public abstract class XmlParser {
	protected XmlPullParser parser = null;
	protected InputStream is = null;

	protected String tagNamespace;
	protected String tagName;
	/**
	 * Depth of the current element, raised before onStartTag and lowered after onEndTag; for
	 * <a><b/></a>, a's start sees 1, b's start and end see 2, and a's end sees 1.
	 */
	protected int level;

	public abstract void onStartDocument() throws Exception;

	public abstract void onEndDocument() throws Exception;

	public abstract void onStartTag() throws Exception;

	public abstract void onEndTag() throws Exception;

	/**
	 * 返回解析实例
	 */
	public XmlPullParser parser() {
		init();
		return parser;
	}

	private void init() {

		// Creates the pull parser only once, so later setInput calls reuse the same instance.
		if (parser == null) {
			parser = Xml.newPullParser();
		}
	}

	/**
	 * 设置解析的XML数据源流
	 */
	private void setInput() throws Exception {
		init();
		parser.setInput(is, "utf-8");
	}

	public void setInput(InputStream is) throws Exception {
		this.is = is;
		setInput();
	}

	/**
	 * 获取当前tag值
	 * 
	 * @return
	 */
	protected String getText() {
		// nextText leaves the parser on this element's END_TAG and parse then calls next, so
		// onEndTag is not delivered for an element read here; any failure, such as child elements,
		// yields the empty string.
		String text = "";
		try {
			text = parser.nextText();
		} catch (Exception e) {
		}

		return text;
	}

	/**
	 * 开始解析
	 */
	public void parse() throws Exception {
		// setInput must run first: the stream is closed in the finally block, so each parse
		// consumes its input.
		level = 0;
		try {

			int xEvent = parser.getEventType();
			while (true) {
				tagName = parser.getName();
				tagNamespace = parser.getNamespace();
				switch (xEvent) {
				case XmlPullParser.START_DOCUMENT:
					onStartDocument();
					break;
				case XmlPullParser.END_DOCUMENT:
					onEndDocument();
					break;
				case XmlPullParser.START_TAG:
					level++;
					onStartTag();
					break;
				case XmlPullParser.END_TAG:
					onEndTag();
					level--;
					break;
				default:
					break;
				}
				// Checked after the switch so onEndDocument still runs before the loop stops.
				if (xEvent == XmlPullParser.END_DOCUMENT) {
					break;
				}
				xEvent = parser.next();
			}

		} catch (Exception e) {
			// The exception is printed and then rethrown, so callers still see the failure.
			e.printStackTrace();
			throw e;
		} finally {
			is.close();
		}
	}

	public synchronized void setInput(String source) throws Exception {
		// A null source is ignored, leaving whatever input was set before.
		if (source != null) {
			InputStream is = new BufferedInputStream(new ByteArrayInputStream(source.getBytes()));
			setInput(is);
		}
	}

}
