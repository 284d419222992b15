/*
 * Callback that receives one boolean result from an asynchronous operation.
 */
package com.lanberix.hualiao.ui;

public interface BooleanCallback {
	void onResult(boolean result);
}
