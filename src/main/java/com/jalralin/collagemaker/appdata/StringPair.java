/*
 * Holds two mutable public strings, both null until a caller sets them.
 */
package com.jalralin.collagemaker.appdata;

public final class StringPair {
	public String first = null;
	public String second = null;

	public StringPair() {
		
	}
}
