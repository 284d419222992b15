/*
 * Bitmap-load callback for one plate row's image; it applies the bitmap only if the row still
 * expects this request.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Bitmap;

import com.lanberix.hualiao.mode.BitmapCallback;

final class PlateImageCallback
    implements BitmapCallback
{

    final ForumMainActivity activity;
    PlateViewHolder holder;

    public PlateImageCallback(ForumMainActivity forumMainActivity, PlateViewHolder plateViewHolder)
    {
        activity = forumMainActivity;
        holder = plateViewHolder;
        // The image view is tagged with this callback to mark it as the newest request. A recycled
        // row takes a new callback, so a late bitmap for an earlier topic fails the check below.
        holder.image.setTag(this);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap)
    {
        if (holder.image.getTag() != this)
        {
            return;
        }
        holder.image.setImageBitmap(bitmap);
    }
}
