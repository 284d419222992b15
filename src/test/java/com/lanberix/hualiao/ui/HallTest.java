/*
 * Runs the hall screen of Login through the Hall helpers against ImServer, with sdk 35. Each test
 * starts from Hall.reset(), which clears the app's singletons and the server. Each then logs in an
 * account marked as having logged in before and waits until the hall is visible. Events are pushed
 * from the server, from a second directly bound service, or as broadcasts, and Hall.until polls
 * the looper until the hall reacts. The tests check views, started intents, dialogs and
 * preferences.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.ChatHistoryStore;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.service.Message;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

import imserver.ImServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The hall: announcement, unread badge, tab bar, recent-chats popup, storage warnings. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HallTest {
	private Application app;

	@Before
	public void setUp() {
		Hall.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void announcementAndUnreadBadge() throws Exception {
		Login login = Hall.hall("alice@chat.example");
		ImServer.get().announce();
		// The expected text comes from the same announcement.json the server announces, and the
		// screen prefixes it with "1. ".
		String text = new JSONObject(ImServer.data("announcement.json")).getString("ctext");
		Hall.until("the announcement shows", () -> ("1. " + text).equals(login.announcementText.getText().toString()));
		assertEquals(View.VISIBLE, login.announcementImage.getVisibility());
		ImServer.get().systemNotice("alice@chat.example", "欢迎");
		TextView badge = (TextView) login.findViewById(R.id.msg_num);
		// Only a positive count is asserted once the badge appears, not an exact number.
		Hall.until("the badge counts the notice", () -> badge.getVisibility() == View.VISIBLE);
		assertTrue(Integer.parseInt(badge.getText().toString()) > 0);
	}

	@Test
	public void tabsSwitchScreens() throws Exception {
		Login login = Hall.hall("bob@chat.example");
		login.findViewById(R.id.helptab).performClick();
		Intent next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(SystemHelp.class.getName(), next.getComponent().getClassName());
		// The help tab starts SystemHelp with "withtabs" true and finishes Login.
		assertTrue(next.getBooleanExtra("withtabs", false));
		assertTrue(login.isFinishing());
	}

	@Test
	public void recentChatsPopupOpensAndClosesAChat() throws Exception {
		// The sender's account is written to the prefs first, so the directly bound HuaLiaoService
		// connects as the sender. Hall.hall then overwrites the prefs with the receiving account.
		Hall.account("carol@chat.example", "pw", true);
		ChatService carol = XmppFacadeStub.asInterface(Robolectric.setupService(HuaLiaoService.class).onBind(null));
		carol.connect();
		Login login = Hall.hall("dave@chat.example");
		// Addressed to the receiver's full JID with the HuaLiao resource.
		Message message = new Message("dave@chat.example/HuaLiao", 200);
		message.setBody("来画画");
		carol.getChatManager().openChat(new Contact("dave@chat.example")).sendMessage(message);
		// One entry in FriendList2 shows that the message reached the hall.
		Hall.until("the unread icon shows", () -> FriendList2.getInstance().getFriends().size() == 1);
		login.msmButton.performClick();
		assertTrue(login.contactPopup.isShowing());
		ListView list = (ListView) login.contactPopup.getContentView().findViewById(R.id.talkpersonlist);
		// The popup's list is given a frame by hand before its adapter count is checked and its
		// item is clicked.
		list.layout(0, 0, 100, 1000);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(DrawPad.class.getName(), next.getComponent().getClassName());
		assertEquals(Contact.toUri("carol@chat.example"), next.getData());

		// A long click opens extraDialog. Confirming it removes the sender from FriendList2 and
		// closes the dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		login.extraDialog.findViewById(R.id.confirm_button).performClick();
		assertEquals(0, FriendList2.getInstance().getFriends().size());
		assertFalse(login.extraDialog.isShowing());
	}

	/** Saving a chat without an SD card tells so once; the flag comes back at the next login. */
	@Test
	public void noSdcardIsToldOnce() throws Exception {
		Login login = Hall.hall("fay@chat.example");
		// With external storage reported as removed, saveMessage leads the hall to show
		// errorDialog with R.string.no_sd_save_fail.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ChatHistoryStore.getInstance(app).saveMessage(0, "gus@chat.example", "你好");
		Hall.until("the warning shows", () -> login.errorDialog != null && login.errorDialog.isShowing());
		assertEquals(app.getString(R.string.no_sd_save_fail),
				((TextView) login.errorDialog.findViewById(R.id.sd_text)).getText().toString());
		login.errorDialog.findViewById(R.id.confirm_button).performClick();
		// A second save after the warning is confirmed must not broadcast again, so exactly one
		// "no.sdcard.action" is counted among all broadcasts.
		ChatHistoryStore.getInstance(app).saveMessage(0, "gus@chat.example", "再见");
		int sent = 0;
		for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents())
			if ("no.sdcard.action".equals(intent.getAction()))
				sent++;
		assertEquals(1, sent);
	}

	@Test
	public void storageWarningShowsOnce() throws Exception {
		Login login = Hall.hall("erin@chat.example");
		// "no.sdcard.space.action" shows the no-space text and stores no_space as false.
		app.sendBroadcast(new Intent("no.sdcard.space.action"));
		Hall.until("the warning shows", () -> login.errorDialog != null && login.errorDialog.isShowing());
		Dialog first = login.errorDialog;
		assertEquals(app.getString(R.string.no_space_save_fail),
				((TextView) first.findViewById(R.id.sd_text)).getText().toString());
		// getBoolean defaults to true here, so false means the key was written as false.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("no_space", true));
		// "write.sdcard.error.action" only clears write_error. The same dialog stays both current
		// and latest, so no second dialog was made.
		app.sendBroadcast(new Intent("write.sdcard.error.action"));
		Hall.until("handled", () -> !PreferenceManager.getDefaultSharedPreferences(app).getBoolean("write_error", true));
		assertTrue(first == login.errorDialog);
		assertTrue(first == ShadowDialog.getLatestDialog());
	}
}
