/*
 * Runs one HTTP request on a scheduler thread and reports to a ResultListener. A 200 status calls
 * onSuccess with the response body as a string, and any other status calls onFailure with the
 * code. Exceptions thrown while executing are printed and no callback fires.
 */
package com.http;

import com.sdk.open.platform.client.capability.adapter.ResultListener;
import com.task.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public final class HttpTask implements Task {
	private HttpClient mClient = null;
	private HttpUriRequest mRequest = null;
	private ResultListener mCallback = null;
	public HttpTask(HttpClient client, HttpUriRequest request, ResultListener callback) {
		mClient = client;
		mRequest = request;
		mCallback = callback;
	}
	
	private static String readResponseBody(HttpResponse response) {
		InputStream content = null;
		InputStream gzi = null;
		try {
			content = response.getEntity().getContent();
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			Header header = response.getFirstHeader("Content-Encoding");
			// Content-Encoding is matched case-insensitively as a substring, so values such as
			// GZIP or x-gzip are decompressed; any other value is read raw.
			if (header != null && header.getValue().toLowerCase().indexOf("gzip") >= 0) {	
				gzi = new GZIPInputStream(content);
			} else {
				gzi = content;
			}
			
			byte[] buff = new byte[512];
			int len = -1;
			while ((len = gzi.read(buff)) != -1) {
				bao.write(buff, 0, len);
			}
			
			// Bytes are decoded with the platform default charset.
			return new String(bao.toByteArray());
			
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		// A read failure returns an empty string, so onSuccess still fires, with an empty body.
		return "";
	}

	@Override
	public final void run() {
		try {
			HttpResponse response = mClient.execute(mRequest);
			int res = response.getStatusLine().getStatusCode();
			if (res == HttpStatus.SC_OK) {
				String json = readResponseBody(response);
				mCallback.onSuccess(json);
			} else {
				mCallback.onFailure("http error:" + res);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
