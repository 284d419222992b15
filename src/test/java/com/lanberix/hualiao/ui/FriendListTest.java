/*
 * Drives the friends tab of FriendList against the in-process ImServer. setUp creates two accounts
 * that list each other with both subscription flags set, logs the app in as ALICE, opens the tab
 * and waits for the single roster row. Each test reads that row through row(), which lays the
 * ListView out before asking the adapter for a view. The first test checks the row's text and that
 * a click starts DrawPad for BOB. The second walks the long-press menu through remark, group move
 * and delete, checking the cache, the started intent and the server roster.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

import imserver.Account;
import imserver.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The friends tab: the roster with presence, opening a chat, a remark, deleting a friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {
	private static final String ALICE = "alice@chat.example";
	private static final String BOB = "bob@chat.example";
	private FriendList list;
	private ListView rows;

	@Before
	public void setUp() throws Exception {
		// Clears accounts left by an earlier test, so the roster entries below start from empty.
		ImServer.reset();
		// ALICE is logged in once and disconnected at once, so only the app's later login is
		// connected as ALICE, while BOB's phone stays online.
		new FriendPhone(ALICE, "a").client.disconnect();
		new FriendPhone(BOB, "b");
		// The nickname is set before the loop, so item.name copies "小波" into ALICE's roster entry,
		// which is the text the row shows.
		ImServer.get().account(BOB).nickname = "小波";
		// Each pair is {owner, friend}: the first puts BOB in ALICE's roster and the second puts
		// ALICE in BOB's, both with to and from true.
		for (String[] pair : new String[][] { { ALICE, BOB }, { BOB, ALICE } }) {
			Account.Item item = new Account.Item();
			item.name = ImServer.get().account(pair[1]).nickname;
			item.to = true;
			item.from = true;
			ImServer.get().account(pair[0]).roster.put(pair[1], item);
		}
		// The app logs in only after both rosters are filled, so its first roster fetch already
		// holds BOB.
		FriendPhone.loginApp(ALICE, "a");
		list = Robolectric.buildActivity(FriendList.class,
				new Intent().putExtra("withtabs", true)).setup().get();
		list.findViewById(R.id.friend_list_guide).performClick();
		rows = (ListView) list.findViewById(R.id.contactlist);
		// Fails if the adapter has not reached exactly one row within FriendPhone.await's 5-second
		// limit.
		FriendPhone.await("roster", () -> rows.getAdapter().getCount() == 1);
	}

	/**
	 * Builds a fresh view for row 0 from the adapter rather than reading a child. measure and
	 * layout in a 480×800 frame give the ListView a size first, so after each menu action the view
	 * shows the adapter's current data.
	 */
	private TextView row() {
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 800);
		return (TextView) rows.getAdapter().getView(0, null, rows);
	}

	@Test
	public void showsTheFriendOnlineAndOpensTheChat() throws Exception {
		// Waits until contactList holds one Contact whose getStatus() is 500 before the row is
		// checked.
		FriendPhone.await("presence", () -> list.contactList.size() == 1
				&& ((com.lanberix.hualiao.service.Contact) list.contactList.get(0)).getStatus() == 500);
		TextView row = row();
		assertEquals("小波", row.getText().toString());
		row.performClick();
		// getNextStartedActivity pops the latest start from the shadow's queue; the chat is
		// addressed by the URI "xmpp:" followed by the bare JID.
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(DrawPad.class.getName(), chat.getComponent().getClassName());
		assertEquals("xmpp:" + BOB, chat.getData().toString());
	}

	@Test
	public void setsARemarkAndDeletesTheFriend() throws Exception {
		// Menu item 1 opens the remark dialog. The confirmed text is stored in AppUtils.cacheMap
		// under BOB and replaces the nickname in the row.
		row().performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(1);
		Dialog remark = ShadowDialog.getLatestDialog();
		((EditText) remark.findViewById(R.id.remark_edit)).setText("画友");
		remark.findViewById(R.id.confirm_button).performClick();
		assertEquals("画友", AppUtils.cacheMap.get(BOB));
		assertEquals("画友", row().getText().toString());

		row().performLongClick();
		// Item 2 starts GroupList with the Contact passed as the "contact" parcelable.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent groups = shadowOf(list).getNextStartedActivity();
		assertEquals(GroupList.class.getName(), groups.getComponent().getClassName());
		assertEquals(BOB, ((com.lanberix.hualiao.service.Contact) groups.getParcelableExtra("contact")).getJid());

		row().performLongClick();
		// Item 0 asks for confirmation in deleteDialog. Confirming closes it and empties the
		// adapter at once, but the server drops BOB from ALICE's roster later, hence the await.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		list.deleteDialog.findViewById(R.id.confirm_button).performClick();
		assertFalse(list.deleteDialog.isShowing());
		assertEquals(0, rows.getAdapter().getCount());
		FriendPhone.await("removed", () -> ImServer.get().account(ALICE).roster.get(BOB) == null);
		assertNull(ImServer.get().account(ALICE).roster.get(BOB));
	}
}
