/*
 * Covers InviteFriendsActivity and HistoryTextActivity. The invite test registers Contacts under
 * the contacts authority, so the picked contact resolves to a fixed number, and follows the pick
 * result into an SMS view intent. The history test saves two messages to the same key, one with 0
 * and one with 1 as the first argument. It then checks that the list shows them with "我" and the
 * passed name as speakers.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.ChatHistoryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Inviting a phone contact by SMS, and reading the text chat history with a friend. */
@RunWith(RobolectricTestRunner.class)
public class InviteAndHistoryTest {

	/** The phone's contacts, as the picker's result would be read. */
	public static final class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every query returns one row with a single PhoneLookup.NUMBER column holding
		 * "13800000000", whatever the uri, selection or order. The remaining operations change
		 * nothing.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.PhoneLookup.NUMBER });
			cursor.addRow(new Object[] { "13800000000" });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void invitesAPhoneContactBySms() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("my_invitation_code", 10000007).commit();
		// Registering under ContactsContract.AUTHORITY routes the activity's lookup of the picked
		// contact to Contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
		String text = ((TextView) invite.findViewById(R.id.friend_message_edit)).getText().toString();
		assertTrue(text, text.contains("10000007") && text.contains("http://"));
		invite.findViewById(R.id.select_friends).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(invite).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("vnd.android.cursor.dir/phone", pick.intent.getType());
		// Only the authority of the result URI matters, because Contacts.query ignores its path.
		// The result starts an SMS view with the number as "address" and the trimmed message as
		// "sms_body".
		shadowOf(invite).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("13800000000", sms.getStringExtra("address"));
		assertEquals(text.trim(), sms.getStringExtra("sms_body"));
	}

	@Test
	public void showsBothSidesOfTheTextHistory() {
		// Storage is set to mounted, unlike the removed state that makes saveMessage trigger the
		// no-card warning in HallTest. The account name is stored before the store is first
		// obtained.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_username", "alice@chat.example").commit();
		ChatHistoryStore store = ChatHistoryStore.getInstance(RuntimeEnvironment.getApplication());
		// Traced: the 0 message shows as "我: 你好", and the 1 message as "小波: 在吗\n画画", with the name
		// taken from the "name" extra and the newline kept within one row.
		store.saveMessage(0, "bob", "你好");
		store.saveMessage(1, "bob", "在吗\n画画");
		// The activity is keyed by the same "bob" string used when saving, so both saved messages
		// appear in its list.
		HistoryTextActivity history = Robolectric.buildActivity(HistoryTextActivity.class,
				new Intent().putExtra("jid", "bob").putExtra("name", "小波")).setup().get();
		ListView rows = (ListView) history.findViewById(R.id.listText);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("我: 你好", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.text)).getText().toString());
		assertEquals("小波: 在吗\n画画",
				((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.text)).getText().toString());
	}
}
