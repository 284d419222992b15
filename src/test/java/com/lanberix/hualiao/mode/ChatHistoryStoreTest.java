/*
 * Saves two messages to one friend's history file, reads them back as a list of name and text
 * maps, and deletes one by its position. The SD card is reported mounted and the account name
 * stored in the prefs before the store is fetched.
 */
package com.lanberix.hualiao.mode;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The per-friend text chat history kept in a file on the SD card. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryStoreTest {
	private ChatHistoryStore store;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("account_username", "me@im-server.example").commit();
		store = ChatHistoryStore.getInstance(context);
	}

	@Test
	public void savedMessagesReadBackInOrderWithTheirLineBreaksAndOneCanBeDeleted() {
		// Direction 0 is my own message and reads back under the name 我. Direction 1 reads back
		// under the friend's name. The line break survives the round trip through the file.
		store.saveMessage(0, "friend", "第一行\n第二行");
		store.saveMessage(1, "friend", "你好");

		ArrayList rows = store.readMessages("friend");
		assertEquals(2, rows.size());
		HashMap first = (HashMap) rows.get(0);
		assertEquals("我", first.get("name"));
		assertEquals("第一行\n第二行", first.get("text"));
		assertEquals("friend", ((HashMap) rows.get(1)).get("name"));

		// Index 0 removes the first message, leaving only 你好.
		store.removeMessage("friend", 0);
		rows = store.readMessages("friend");
		assertEquals(1, rows.size());
		assertEquals("你好", ((HashMap) rows.get(0)).get("text"));
	}
}
