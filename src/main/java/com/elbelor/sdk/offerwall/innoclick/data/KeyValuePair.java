/*
 * Pair of strings set once in the constructor; there are no setters, and either value may be null.
 */
package com.elbelor.sdk.offerwall.innoclick.data;

import java.io.Serializable;

public class KeyValuePair implements Serializable {
	private String key;
	private String value;
	
	public KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return key;
	}
	
	public String getValue() {
		return value;
	}
}
