/*
 * Puts a bitmap delivered by the image loader's callback straight into the PersonalPageActivity's
 * avatar view, replacing whatever it showed.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Bitmap;

import com.lanberix.hualiao.mode.BitmapCallback;

final class ActivityImageCallback implements BitmapCallback {
    final PersonalPageActivity activity;

    ActivityImageCallback(
            PersonalPageActivity context) {
        activity = context;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        activity.avatarView.setImageBitmap(bitmap);
    }
}
