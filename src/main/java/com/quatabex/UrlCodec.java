/*
 * Converts between URL query strings and key/value containers. parseUrl merges the query and
 * fragment of a URL into a Bundle, and three builders join a request's params, an OrderedBundle or
 * a Map into key=value pairs separated by &.
 */
package com.quatabex;

import android.os.Bundle;

import com.rentarex.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public final class UrlCodec {
	
	 public static Bundle parseUrl(String url) {
		 
		 // Each occurrence of the custom scheme token becomes http so java.net.URL accepts the
		 // string; input that still cannot be parsed gives an empty Bundle.
		 url = url.replace("weiboconnect", "http");
	     try {
	    	 
	    	 URL u = new URL(url);
	    	 Bundle b = UrlCodec.parseQuery(u.getQuery());
	    	 // Fragment pairs are added after query pairs, so on a duplicate key the fragment
	    	 // value wins.
	    	 b.putAll(UrlCodec.parseQuery(u.getRef()));
	    	 return b;
	     } catch (MalformedURLException e) {
	    	 return new Bundle();
	     }
	 }
	 
	 public static String buildQueryFromRequest(HttpRequest req) {
		 StringBuilder query = new StringBuilder();
		 if (req == null) {
			 return query.toString();
		 }
		 
		 Map params = req.getParams();
		 if (params != null && params.size() > 0) {
			 boolean hasParam = false;
			 for (Iterator iterator = params.keySet().iterator(); iterator.hasNext(); ) {
				 if (!hasParam) {
					 hasParam = true;
	             } else {
	            	 query.append("&");
	             }
				 String key = (String)iterator.next();
				 if (key != null && params.get(key)!= null) {
					 // Entries with a null key or a null value are left out. This builder and the
					 // OrderedBundle builder use the single-argument encode, which uses the
					 // platform default charset.
					 query.append((URLEncoder.encode(key)) + "=" + (URLEncoder.encode((String)params.get(key))));
				 }
			 }
		 }
		 
		 return query.toString();
	 }
	 
	 public static String buildQueryFromBundle(OrderedBundle bundle) {
		 if (bundle != null) {
			 StringBuilder query = new StringBuilder();
	        // Here hasParam starts true and turns false after the first pair, the reverse of the
	        // other builders, so & goes before every pair except the first. For example, {a=1,
	        // b=2} gives a=1&b=2.
	        boolean hasParam = true;
	        for (int i = 0;i < bundle.size();i++) {
	        	if(!hasParam){
	        		query.append("&");
                } else {
                    hasParam = false;
                }
	        	String key = bundle.getKey(i);
	        	query.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(bundle.getValue(i)));
	        	
	        }
	        return query.toString();
		 }
		 return "";
	 }
	 
	 public static String buildQuery(Map params) {
		 StringBuilder query = new StringBuilder();
		 if (params != null && params.size() > 0) {
			 boolean hasParam = false;
			 for (Iterator iterator = params.keySet().iterator(); iterator.hasNext();) {
				 String key;
				 if (!hasParam) {
					 hasParam = true;
	             } else {
	            	 query.append("&");
	             }
	             key = (String)iterator.next();
	             try {
	            	 // Encodes as UTF-8, and the Map's iteration order decides the pair order.
	            	 query.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode((String)params.get(key), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					 e.printStackTrace();
				}
			}
		 }
		 return query.toString();
	 }
	 
	 private static Bundle parseQuery(String qstr) {
		 Bundle bd = new Bundle();
		 if (qstr != null) {
			 String[]  array = qstr.split("&");
			 for (String pair : array) {
				 String[] param = pair.split("=");
				 bd.putString(URLDecoder.decode(param[0]), URLDecoder.decode(param[1]));
			 }
			 return bd;
		 }
		 
		 return bd;
	 }
	
}
