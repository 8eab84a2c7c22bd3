// Stand-in for ksoap2-android's transport base (org.ksoap2.transport.Transport): turns an envelope
// into the request bytes and reads a response stream back into it; subclasses do the HTTP.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public abstract class Transport {
	protected String url;

	public Transport(String url) {
		this.url = url;
	}

	protected byte[] createRequestData(SoapEnvelope envelope) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XmlSerializer writer;
		try {
			// Any serializer the factory finds is used; ksoap2's Transport always creates a
			// KXmlSerializer.
			writer = XmlPullParserFactory.newInstance().newSerializer();
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
		writer.setOutput(bos, "UTF-8");
		envelope.write(writer);
		writer.flush();
		return bos.toByteArray();
	}

	protected void parseResponse(SoapEnvelope envelope, InputStream is)
			throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(is, null);
		envelope.parse(parser);
	}
}
