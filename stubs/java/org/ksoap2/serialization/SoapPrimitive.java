// Stand-in for ksoap2-android's SoapPrimitive: the text of a simple element of a SOAP response.
package org.ksoap2.serialization;

public class SoapPrimitive {
	protected String namespace;
	protected String name;
	protected String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
