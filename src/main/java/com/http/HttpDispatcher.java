/*
 * Wraps a client, request and listener in an HttpTask and submits it to the shared HttpThreadPool;
 * a call with any null argument is dropped and nothing is notified.
 */
package com.http;

import com.sdk.open.platform.client.capability.adapter.ResultListener;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public final class HttpDispatcher {
	private static HttpThreadPool mPool = HttpThreadPool.getInstance();

	public static synchronized void execute(HttpClient client,
			HttpUriRequest request, ResultListener callback) {
		if (client == null || request == null || callback == null) {
			return;
		}

		HttpTask task = new HttpTask(client, request, callback);
		mPool.submit(task);
	}
}
