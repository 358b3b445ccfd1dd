// Stand-in for ksoap2-android (org.ksoap2.serialization.SoapSerializationEnvelope): writes the
// SOAP 1.1 envelope of bodyOut and reads the reply's body into bodyIn (the first element in the
// body as a SoapObject; a soap Fault becomes an IOException).
package org.ksoap2.serialization;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope {
	public static final int VER11 = 110;

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";
	private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

	public Object bodyOut;
	public Object bodyIn;
	/** true: no xsi:type on the parameters. */
	public boolean implicitTypes;
	/** true: the parameters take the method's namespace, as .NET services expect. */
	public boolean dotNet;
	public int version;
	private boolean addAdornments = true;

	public SoapSerializationEnvelope(int version) {
		this.version = version;
	}

	public void setAddAdornments(boolean addAdornments) {
		this.addAdornments = addAdornments;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** the request document, UTF-8. */
	public byte[] createRequestData() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XmlSerializer xs = Xml.newSerializer();
		xs.setOutput(out, "UTF-8");
		xs.startDocument("UTF-8", null);
		xs.setPrefix("i", XSI);
		xs.setPrefix("d", XSD);
		xs.setPrefix("c", ENC);
		xs.setPrefix("v", ENV);
		xs.startTag(ENV, "Envelope");
		xs.startTag(ENV, "Header");
		xs.endTag(ENV, "Header");
		xs.startTag(ENV, "Body");
		if (bodyOut instanceof SoapObject) {
			writeObject(xs, (SoapObject) bodyOut, 0);
		}
		xs.endTag(ENV, "Body");
		xs.endTag(ENV, "Envelope");
		xs.endDocument();
		return out.toByteArray();
	}

	private int writeObject(XmlSerializer xs, SoapObject obj, int id) throws IOException {
		String ns = obj.getNamespace() == null ? "" : obj.getNamespace();
		xs.startTag(ns, obj.getName());
		if (addAdornments) {
			// the multi-ref markers of SOAP encoding: an id per object, root on the first
			xs.attribute("", "id", "o" + id);
			xs.attribute(ENC, "root", id == 0 ? "1" : "0");
		}
		id++;
		for (int i = 0; i < obj.getPropertyCount(); i++) {
			Object value = obj.getProperty(i);
			String pns = dotNet ? ns : "";
			if (value instanceof SoapObject) {
				// A nested SoapObject is written under its own name and namespace, and the
				// property name is ignored, whereas ksoap2 tags the element with the property's
				// name.
				id = writeObject(xs, (SoapObject) value, id);
				continue;
			}
			xs.startTag(pns, obj.getPropertyName(i));
			if (value == null) {
				xs.attribute(XSI, "nil", "true");
			} else {
				if (!implicitTypes) {
					xs.attribute(XSI, "type", "d:" + xsdType(value));
				}
				xs.text(value.toString());
			}
			xs.endTag(pns, obj.getPropertyName(i));
		}
		xs.endTag(ns, obj.getName());
		return id;
	}

	private static String xsdType(Object value) {
		if (value instanceof Integer) {
			return "int";
		} else if (value instanceof Long) {
			return "long";
		} else if (value instanceof Boolean) {
			return "boolean";
		}
		return "string";
	}

	/** reads the reply; sets bodyIn to the first element of the soap Body. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser p = Xml.newPullParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(in, null);
		bodyIn = null;
		int event;
		while ((event = p.next()) != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG && ENV.equals(p.getNamespace()) && "Body".equals(p.getName())) {
				while ((event = p.next()) != XmlPullParser.START_TAG) {
					if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
						return;
					}
				}
				SoapObject body = (SoapObject) readElement(p, true);
				// A Fault is thrown here as an IOException, unlike ksoap2, which parses it into a
				// SoapFault in bodyIn instead of throwing from parse.
				if ("Fault".equals(body.getName())) {
					throw new IOException("SOAP Fault: " + body);
				}
				bodyIn = body;
				return;
			}
		}
	}

	/**
	 * at a START_TAG: an element with child elements (or asObject) becomes a SoapObject, one with
	 * only text a String.
	 */
	private Object readElement(XmlPullParser p, boolean asObject) throws IOException, XmlPullParserException {
		SoapObject obj = new SoapObject(p.getNamespace(), p.getName());
		boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
		StringBuilder text = new StringBuilder();
		boolean hasChildren = false;
		int event;
		while ((event = p.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				hasChildren = true;
				String childName = p.getName();
				obj.addProperty(childName, readElement(p, false));
			} else if (event == XmlPullParser.TEXT) {
				text.append(p.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of the reply");
			}
		}
		if (hasChildren || asObject) {
			return obj;
		}
		// Text comes back as a plain String whatever its xsi:type, where ksoap2 gives a
		// SoapPrimitive or a typed value.
		return nil ? null : text.toString();
	}
}
