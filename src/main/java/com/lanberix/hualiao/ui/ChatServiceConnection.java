/*
 * Connects the pad to the chat service. It fetches the roster and chat manager and refreshes the
 * current contact, its name label, verification info and drawing state. It then registers the
 * pad's roster and chat listeners, opens a chat if needed and loads the avatar. Disconnecting
 * clears the service and removes both listeners. Every step reads or writes DrawPad fields, so the
 * roster lookup must come before the contact refresh.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.ImageCache;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class ChatServiceConnection implements ServiceConnection {
	
	final DrawPad pad;
	
	public ChatServiceConnection(DrawPad s) {
		pad = s;
	}
	
	public final void onServiceConnected(ComponentName componentName, IBinder iservice) {
		pad.chatService = XmppFacadeStub.asInterface(iservice);
		try {
			if (NetworkUtils2.isServiceReady(pad.chatService)) {
				pad.contactManager = pad.chatService.getRoster();
			}
			// The jid is read before the contact is replaced, so it can still be used to drop the
			// friend when the roster no longer returns it.
			String s = pad.currentContact.getJid();
			if (pad.contactManager != null) {
				pad.currentContact = pad.contactManager.getContact(s);
			}
			if (pad.currentContact == null) {
				FriendList2.getInstance().removeFriend(s);
			} else {
				int stt = pad.currentContact.getStatus();
				String st = pad.currentContact.getVerifyInfo();
				// The label is rewritten only when the jid differs from pendingText, so
				// reconnecting to the same contact keeps the label as it is.
				if (!pad.pendingText.equals(s)) {
					pad.pendingText = s;
					String nameText = pad.currentContact.getName();
					// A non-empty cached name overrides the roster name. Otherwise the roster name
					// is shown through stripSuffix.
					if (AppUtils.cacheMap.containsKey(s)) {
						String s1 = (String) AppUtils.cacheMap.get(s);
						if (s1 != null && !"".equals(s1))
							pad.nameText.setText(s1);
						else
							pad.nameText.setText(pad.stripSuffix(nameText));
					} else {
						pad.nameText.setText(pad.stripSuffix(nameText));
					}
				}
				pad.setVerifyInfo(st);
				if (500 == stt) {
					pad.setDrawingEnabled(true);
				} else {
					pad.setDrawingEnabled(false);
				}
				if (pad.contactManager != null) {
					pad.contactManager.addRosterListener(pad.contactListener);
				}
				if (pad.chatService != null) {
					pad.sessionFactory = pad.chatService.getChatManager();
				}
				if (pad.sessionFactory != null) {
					pad.sessionFactory.addListener(pad.sessionListener);
					// A chat is opened only when none exists, so a chat already adopted by the
					// chat listener is kept.
					if (pad.chatSession == null) {
						pad.chatSession = pad.sessionFactory.openChatWithListener(pad.currentContact, pad.messageListener);
						pad.chatSession.setOnline(true);
					}
					pad.changeCurrentChat(pad.currentContact);
				}
				String tu = DBAdapter.getInstance(pad).getPersonalUrl(
						pad.currentContact.getJid());
				Log.i("DrawPad", "===>onServiceConnected url==" + tu);
				Log.i("DrawPad", "===>onServiceConnected mUrl==" + pad.faceUrl);
				if (pad.historyList != null
						&& pad.historyList.getVisibility() == View.VISIBLE) {
					pad.historyList.setVisibility(View.GONE);
					pad.historyToggle
							.setImageResource(R.drawable.histroy_recors_show);
				}
				// With no stored avatar URL, a what=7 message goes to the UI handler and the
				// server is asked for the user info.
				if (tu == null || tu.equals("")) {
					Message m = new Message();
					m.what = 7;
					pad.uiHandler.sendMessage(m);
					pad.chatService.getSession().sendUserInfoRequest(pad.currentContact.getJid());
				} else {
					// The avatar is reloaded only for a URL longer than four characters that
					// differs from faceUrl. A cached image is decoded after the old thumbnail is
					// recycled. Otherwise an async load starts and AvatarLoadCallback later sets
					// the bitmap.
					if (tu.length() > 4 && !tu.equals(pad.faceUrl)) {
						if (ImageCache.getInstance().isCached(tu)) {
							if (pad.thumbBitmap != null && !pad.thumbBitmap.isRecycled()) {
								pad.thumbBitmap.recycle();
								pad.thumbBitmap = null;
							}
							pad.thumbBitmap = ImageCache.getInstance().decodeCachedBitmap(tu);
							if (pad.thumbBitmap != null)
								pad.faceButton
										.setImageBitmap(pad.thumbBitmap);
							else
								pad.faceButton.setImageResource(R.drawable.default_select);
						} else {
							Bitmap b = ImageCache.getInstance().loadBitmap(tu, new AvatarLoadCallback(this));
							pad.faceButton.setImageBitmap(b);
						}
						pad.faceUrl = tu;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void onServiceDisconnected(ComponentName componentname) {
		pad.chatService = null;
		
		try {
			if (pad.contactManager != null) {
				pad.contactManager.removeRosterListener(pad.contactListener);
			}
			if (pad.sessionFactory != null) {
				pad.sessionFactory.removeListener(pad.sessionListener);
			}
		} catch (RemoteException remoteexcept) {
			remoteexcept.printStackTrace();
		}
	}
}
