/*
 * Holds a row's name text and two image views together with the owning adapter; the package
 * constructor ignores its byte argument.
 */
package com.lanberix.hualiao.mode;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView nameText;
    ImageView avatarImage,msgImage;
	final ContactListAdapter adapter;
    
    private ViewHolder(ContactListAdapter adapter) {
    	this.adapter = adapter;
    }

    ViewHolder(ContactListAdapter paramContactListAdapter, byte unused) {
        this(paramContactListAdapter);
    }
}
