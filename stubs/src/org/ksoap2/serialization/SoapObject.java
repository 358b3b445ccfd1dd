// Stand-in for ksoap2-android (org.ksoap2.serialization.SoapObject): a SOAP element with a
// namespace, a name and ordered named properties. Outgoing, it holds the call's parameters;
// incoming, the reply's children (text as String, nested elements as SoapObject).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores only names and values, with no per-property type information, unlike ksoap2's SoapObject,
 * which keeps each property as a PropertyInfo.
 */
public class SoapObject {
	protected String namespace;
	protected String name;
	private List<String> names = new ArrayList<String>();
	private List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public int getPropertyCount() {
		return values.size();
	}

	String getPropertyName(int index) {
		return names.get(index);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
