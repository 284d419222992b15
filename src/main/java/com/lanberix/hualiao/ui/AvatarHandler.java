/*
 * Main-thread handler for CustomAvatar that acts on three message codes. Code 0 refreshes the
 * contact list and shows the unread-message icon. Code 2 shows progress and saves the avatar. Code
 * 3 saves the avatar and then moves to sharing.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.utils.AppUtils;

final class AvatarHandler extends Handler {
	final CustomAvatar avatar;

	AvatarHandler(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			avatar.contactAdapter.notifyDataSetChanged();
			avatar.msmButton
					.setBackgroundResource(R.drawable.icon_have_noread_sms);
			// AvatarItemClickListener sets vibrateEnabled to true before it opens a drawing pad,
			// and this case clears it again.
			AppUtils.vibrateEnabled = false;
			break;
		case 2:
			CustomAvatar.showProgressDialog(avatar);
			CustomAvatar.saveAvatar(avatar, true);
			break;
		case 3:
			// Continues only when saveAvatar(avatar, false) returns true.
			if (CustomAvatar.saveAvatar(avatar, false)) {
				// sdcardPath is looked up once and then reused, so face.png resolves to the same
				// file that AvatarResetClickListener deletes.
				if(avatar.sdcardPath == null) {
					avatar.sdcardPath = BitmapCache.getSdPath();
				}
				avatar.paintIntent = new Intent(avatar,
						ShareActivity.class);
				avatar.paintIntent.putExtra("pic", avatar.sdcardPath
						+ "/hualiao/face.png");
				avatar.paintIntent.putExtra("full", "yes");
				avatar.startActivity(avatar.paintIntent);
				// Finishing removes the avatar screen from the back stack, so leaving
				// ShareActivity does not return here.
				avatar.finish();
			}
			break;
		}
	}
}
