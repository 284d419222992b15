/*
 * Mutable holder for a request's URL, method, parameter map and file path;
 * UrlCodec.buildQueryFromRequest reads its map to build a query string.
 */
package com.rentarex;

import java.util.Iterator;
import java.util.Map;

public final class HttpRequest {
	private String url;
	private String method;
	private Map params;
	private String filePath;

	public HttpRequest() {}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setParams(Map params) {
		this.params = params;
	}

	public final String getMethod() {
		return method;
	}

	public final void setMethod(String method) {
		this.method = method;
	}

	public final Map getParams() {
		return params;
	}

	public final void setFilePath(String p) {
		filePath = p;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final String toString() {
		StringBuffer b = new StringBuffer();
		b.append((new StringBuilder("mUrl=")).append(url).toString());
		
		b.append(",");
		b.append((new StringBuilder("mMethod=")).append(method).toString());
		
		b.append(",");
		b.append((new StringBuilder("mFilePath=")).append(filePath).toString());
		
		if (params != null && params.size() > 0) {
			String k;
			// The loop body adds a comma and takes the next key, then the update clause appends
			// that pair. Unset fields print as null, so the result looks like
			// mUrl=u,mMethod=GET,mFilePath=null,a=1,b=2.
			for (Iterator iterator = params.keySet().iterator(); iterator.hasNext(); 
					b.append((new StringBuilder(String.valueOf(k))).append("=")
							.append((String) params.get(k)).toString())) {
				b.append(",");
				k = (String) iterator.next();
			}

		}
		return b.toString();
	}
}
