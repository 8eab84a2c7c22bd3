// Stand-in for ksoap2-android's SoapSerializationEnvelope: writes a SoapObject as the request body
// (.NET style when dotNet is set: the method element declares the namespace as default, so its
// parameters are in it too; null values are written i:null="true") and reads the response element,
// each simple child a SoapPrimitive, nested ones a SoapObject.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The first property of the response element, or null when it has none. */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject response = (SoapObject) bodyIn;
		// Only the first of several properties is returned; ksoap2 returns them all in a Vector.
		return response.getPropertyCount() == 0 ? null : response.getProperty(0);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		SoapObject body = (SoapObject) bodyOut;
		String childNamespace;
		if (dotNet) {
			writer.setPrefix("", body.getNamespace());
			childNamespace = body.getNamespace();
		} else {
			writer.setPrefix("n0", body.getNamespace());
			childNamespace = "";
		}
		writer.startTag(body.getNamespace(), body.getName());
		for (int i = 0; i < body.getPropertyCount(); i++) {
			Object value = body.getProperty(i);
			writer.startTag(childNamespace, body.getPropertyName(i));
			if (value == null) {
				writer.attribute(XSI, "null", "true");
			} else {
				// No xsi:type attribute is written; ksoap2 writes one per value unless
				// implicitTypes is set.
				writer.text(value.toString());
			}
			writer.endTag(childNamespace, body.getPropertyName(i));
		}
		writer.endTag(body.getNamespace(), body.getName());
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			bodyIn = null;
			return;
		}
		if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
			// A fault is thrown here as a plain IOException; ksoap2 keeps it in bodyIn as a
			// SoapFault, which getResponse throws.
			throw new IOException("SOAP fault: " + readObject(parser));
		}
		bodyIn = readObject(parser);
	}

	/** Reads the element the parser is on, up to its end tag. */
	private Object readObject(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		boolean isNull = "true".equals(parser.getAttributeValue(XSI, "nil"))
				|| "true".equals(parser.getAttributeValue(XSI, "null"));
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(namespace, name);
				}
				object.addProperty(parser.getName(), readObject(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
		if (object != null) {
			return object;
		}
		return isNull ? null : new SoapPrimitive(text.toString());
	}
}
