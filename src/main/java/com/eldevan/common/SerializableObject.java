/*
 * Serializable holder that wraps one Serializable value, so it can be passed where a single object
 * is expected.
 */
package com.eldevan.common;

import java.io.Serializable;

public class SerializableObject implements Serializable {

	private Serializable object;

	public final void setObject(Serializable object) {
		this.object = object;
	}
	public final Serializable getObject() {
		return this.object;
	}
}
