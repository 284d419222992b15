/*
 * Wraps an Android Bundle of string values with a key list that keeps insertion order. Entries can
 * then be read by index and rendered as a query string through UrlCodec.
 */
package com.quatabex;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class OrderedBundle {
	
	private Bundle bundle = new Bundle();
	
	private List keys = new ArrayList();
	
	public final int size() {
		return keys.size();
	}
	
	public final String getKey(int n) {
        if (n >= 0 && n < keys.size()) {
            return (String)keys.get(n);
        } else {
            return "";
        }
    }
	
	public final void put(String key, String value) {
        // Putting an existing key again overwrites its value but keeps its first position.
        if (keys.contains(key)) {
            bundle.putString(key, value);
        } else {
            keys.add(key);
            bundle.putString(key, value);
        }
    }
	
	public final String getValue(int n) {
        String key = (String)keys.get(n);
        return bundle.getString(key);
    }
	
	public final String toString() {
        return UrlCodec.buildQueryFromBundle(this);
    }
}
