/*
 * Confirm handler for resetting the drawn avatar. It closes the delete dialog, then removes the
 * current drawing from memory, from the shared cache and from external storage, in that order.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.BrushConfig;

import java.io.File;

/**
 * Resets the avatar by clearing strokes and cached images, then blanks the canvas with clearAvatar(avatarSize).
 */
final class AvatarResetClickListener implements View.OnClickListener {
	final CustomAvatar avatar;

	AvatarResetClickListener(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}

	public final void onClick(View arg0) {
		avatar.deleteDialog.dismiss();
		BrushConfig.getInstance().clearStrokes();
		if (avatar.sdcardPath == null) {
			avatar.sdcardPath = BitmapCache.getSdPath();
		}
		// face.png and server.png under the hualiao folder are each deleted only if they exist, so
		// a reset with nothing saved does no file work.
		avatar.avatarFile = new File((new StringBuilder(
				String.valueOf(avatar.sdcardPath))).append("/hualiao/face.png")
				.toString());
		if (avatar.avatarFile.exists())
			avatar.avatarFile.delete();
		File file = new File((new StringBuilder(String.valueOf(avatar.sdcardPath)))
				.append("/hualiao/server.png").toString());
		if (file.exists())
			file.delete();
		// The compilemap bitmap is dropped from the shared BitmapCache along with the files, so
		// memory and storage are both reset before the canvas is cleared.
		BitmapCache.getInstance().removeBitmap("compilemap");
		CustomAvatar.clearAvatar(avatar, avatar.avatarSize);
	}
}
