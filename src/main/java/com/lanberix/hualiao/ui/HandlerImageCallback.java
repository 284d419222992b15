/*
 * Sets a bitmap that the image cache finished loading, after PersonalPageHandler asked for it, on
 * the avatar view of the handler's activity.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Bitmap;

import com.lanberix.hualiao.mode.BitmapCallback;

final class HandlerImageCallback implements BitmapCallback {
    final PersonalPageHandler handler;

    HandlerImageCallback(
            PersonalPageHandler handler1) {
        handler = handler1;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        handler.activity.avatarView.setImageBitmap(bitmap);
    }
}
