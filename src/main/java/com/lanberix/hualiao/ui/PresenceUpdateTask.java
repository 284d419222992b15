/*
 * Applies a presence change on the handler thread. It looks the contact up in the roster,
 * refreshes the name label and verification info, copies status and status message onto the
 * current contact, enables drawing only for status 500 and refreshes the title.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;

import b.c.a.g.t;

import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.service.PresenceAdapter;
import com.lanberix.hualiao.utils.AppUtils;

final class PresenceUpdateTask implements Runnable {
	
	final PresenceCallbackImpl owner;
	private final PresenceAdapter presence;
	
	PresenceUpdateTask(PresenceCallbackImpl s, PresenceAdapter pres) {
		owner = s;
		presence = pres;
	}
	
	public final void run() {
		String chatJid = presence.getJid();
		try {
			// Nothing is updated while the roster is unavailable.
			if (owner.pad.contactManager!=null) {
				Contact contact = owner.pad.contactManager.getContact(t.d(chatJid));
				int status;
				status = presence.getStatus();
				String proposedName = contact.getName();
				// A non-empty cached name for the contact wins over the roster name, matching the
				// rule in the service connection.
				if (AppUtils.cacheMap.containsKey(contact.getJid())) {
					String s = (String) AppUtils.cacheMap.get(contact.getJid());
					if (s != null && !"".equals(s))
						owner.pad.nameText.setText(s);
					else
						owner.pad.nameText.setText(owner.pad
								.stripSuffix(proposedName));
				} else {
					owner.pad.nameText.setText(owner.pad
							.stripSuffix(proposedName));
				}

				owner.pad.setVerifyInfo(contact.getVerifyInfo());
				// The status is stored before updateTitle runs.
				owner.pad.currentContact.setStatus(presence.getStatus());
				owner.pad.currentContact.setStatusMessage(presence.getStatusMessage());
				if (500 == status) {
					owner.pad.setDrawingEnabled(true);
				} else {
					owner.pad.setDrawingEnabled(false);
				}
				owner.pad.updateTitle();
			}
		} catch (Exception e) {
			// Any failure is logged, and the remaining updates are skipped.
			Log.e("DrawPad", "Exception", e);
		}
	}
}
