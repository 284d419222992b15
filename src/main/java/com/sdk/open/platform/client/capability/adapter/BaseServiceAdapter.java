/*
 * Abstract base for adapters that send an HttpRequest and report its outcome to a ResultListener.
 */
package com.sdk.open.platform.client.capability.adapter;

import com.rentarex.HttpRequest;

/**
 * 抽象HTTP服务的基类
 *
 */
public abstract class BaseServiceAdapter {
	protected HttpRequest request;
	
	public abstract void execute(final HttpRequest params,ResultListener listener);
}
