package com.sdk.open.platform.client.capability.adapter;

/**
 * Passed unchanged from execute to HttpDispatcher.execute.
 */
public interface ResultListener {
	/**
	 * 操作请求成功回调
	 * @param result
	 */
	public void onSuccess(final String result);
	
	/**
	 * 操作请求失败回调
	 * @param error
	 */
	public void onFailure(final String error);
}
