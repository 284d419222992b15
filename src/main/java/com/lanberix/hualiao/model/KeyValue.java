package com.lanberix.hualiao.model;

/**
 * A key and its value, one row of the key-value table (a remark by contact).
 */
public class KeyValue {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
