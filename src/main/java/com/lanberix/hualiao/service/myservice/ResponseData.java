/*
 * Holds an int result code together with its JSON response body; both fields are public and
 * mutable.
 */
package com.lanberix.hualiao.service.myservice;

import org.json.JSONObject;

public final class ResponseData {
	public JSONObject body;
	public int  code;
	public ResponseData(int code, JSONObject jsonObject)
	{
	    this.code = code;
	    this.body = jsonObject;
	}
}
