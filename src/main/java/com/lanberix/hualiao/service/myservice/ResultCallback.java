/*
 * Declares one callback method that receives a ResponseData result.
 */
package com.lanberix.hualiao.service.myservice;

public abstract interface ResultCallback {
	public abstract void onResult(ResponseData responseData);
}
