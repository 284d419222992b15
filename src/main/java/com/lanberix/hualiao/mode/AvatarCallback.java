/*
 * Bitmap callback that puts a loaded bitmap into the avatar image view of the ViewHolder it was
 * built with, alongside the adapter reference.
 */
package com.lanberix.hualiao.mode;

import android.graphics.Bitmap;

final class AvatarCallback implements BitmapCallback {
	final ContactListAdapter adapter;
     private final ViewHolder holder;
     
    AvatarCallback(ContactListAdapter adapter, ViewHolder holder) {
    	this.adapter = adapter;
        this.holder = holder;
    }
     
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        holder.avatarImage.setImageBitmap(bitmap);
    }
	}
