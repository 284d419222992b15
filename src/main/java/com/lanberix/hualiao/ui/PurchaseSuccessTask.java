/*
 * Shows a fixed toast. If the database reports the privilege for itemType as opened, it launches
 * the matching feature: type 1 opens text input, 4 opens the piano for the current contact, and 6
 * opens the gobang panel.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.widget.Toast;

import com.lanberix.hualiao.data.DBAdapter;

final class PurchaseSuccessTask implements Runnable {
	
	final DrawPad pad;
	private final String itemType;
	
	PurchaseSuccessTask(DrawPad drawPad, String s) {
		pad = drawPad;
		itemType = s;
	}
	
	public final void run() {
		Toast.makeText(pad, "\u8ba2\u8d2d\u6210\u529f\uff0c\u5feb\u6765\u4f53\u9a8c\u5427", Toast.LENGTH_LONG).show();
		if (DBAdapter.getInstance(pad).isPrivilegeOpened(itemType)) {
			if (itemType.equals("1")) {
				// The text input activity is not started while the pad's text input dialog is
				// showing.
				if (pad.textInputDialog == null || !pad.textInputDialog.isShowing()) {
					pad.launchingChild = true;
					Intent intent = new Intent(pad, TextInputActivity.class);
					pad.startActivityForResult(intent, 0);
				}
			} else if (itemType.equals("4")) {
				pad.launchingChild = true;
				pad.launchIntent = new Intent(pad, PianoActivity.class);
				// The piano activity gets the current contact both as a jid extra and as the
				// intent data URI.
				pad.launchIntent.putExtra("jid", pad.currentContact.getJid());
				pad.launchIntent.setData(pad.currentContact.toUri());
				pad.startActivity(pad.launchIntent);
			} else if (itemType.equals("6")) {
				pad.openGobangPanel();
			}
		}
	}
}
