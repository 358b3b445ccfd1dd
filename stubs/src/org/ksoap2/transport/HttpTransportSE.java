// Stand-in for ksoap2-android (org.ksoap2.transport.HttpTransportSE): posts the envelope's
// SOAP 1.1 request to the endpoint over HttpURLConnection (text/xml, SOAPAction header) and
// parses the reply into envelope.bodyIn. With debug on, requestDump and responseDump keep the
// two documents.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
	public boolean debug;
	public String requestDump;
	public String responseDump;

	private String url;
	private int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		byte[] request = envelope.createRequestData();
		if (debug) {
			requestDump = new String(request, "UTF-8");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// A non-null action is wrapped in double quotes here, whereas ksoap2 sends a non-null
			// soapAction exactly as passed and uses "" only for null.
			conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : "\"" + soapAction + "\"");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();

			int code = conn.getResponseCode();
			// a SOAP fault comes with status 500 and a body to read
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + code);
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			byte[] reply = buf.toByteArray();
			if (debug) {
				responseDump = new String(reply, "UTF-8");
			}
			if (code >= 400 && reply.length == 0) {
				throw new IOException("HTTP " + code);
			}
			envelope.parse(new ByteArrayInputStream(reply));
		} finally {
			conn.disconnect();
		}
	}
}
