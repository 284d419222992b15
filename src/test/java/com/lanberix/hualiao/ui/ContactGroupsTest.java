/*
 * Adds carol to alice's roster through AddContact, then edits her groups in GroupList, checking
 * each step on the in-process ImServer's roster item. The server applies changes on other threads,
 * so every roster check is polled with FriendPhone.await.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.Contact;

import imserver.Account;
import imserver.ImServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding a contact by its XMPP address, and putting it into and out of groups. */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupsTest {
	private static final String ALICE = "alice@chat.example";
	private static final String CAROL = "carol@chat.example";

	@Before
	public void setUp() throws Exception {
		ImServer.reset();
		FriendPhone.loginApp(ALICE, "a");
	}

	/**
	 * Opens AddContact with the given login, the alias 卡罗 and the group 同学 filled in.
	 */
	private AddContact fill(String login) {
		AddContact screen = Robolectric.buildActivity(AddContact.class).setup().get();
		((EditText) screen.findViewById(R.id.addc_login)).setText(login);
		((EditText) screen.findViewById(R.id.addc_alias)).setText("卡罗");
		((EditText) screen.findViewById(R.id.addc_group)).setText("同学");
		return screen;
	}

	@Test
	public void addsAContactAndMovesItBetweenGroups() throws Exception {
		final AddContact screen = fill(CAROL);
		// The add goes through the bound service, so binding is awaited before confirming.
		FriendPhone.await("bound", () -> screen.serviceStub != null);
		screen.findViewById(R.id.addc_ok).performClick();
		assertEquals(screen.getString(R.string.AddCContactAdded), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		FriendPhone.await("roster item", () -> {
			Account.Item item = ImServer.get().account(ALICE).roster.get(CAROL);
			return item != null && item.groups.equals(Arrays.asList("同学"));
		});

		Contact carol = new Contact(CAROL);
		final GroupList groups = Robolectric.buildActivity(GroupList.class,
				new Intent().putExtra("contact", carol)).setup().get();
		final ListView rows = groups.getListView();
		// Carol starts in one group, 同学, and its row is checked.
		FriendPhone.await("groups", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertTrue(rows.isItemChecked(0));
		EditText name = (EditText) groups.findViewById(R.id.GroupListText);
		name.setText("画友");
		// Enter on the name field adds a 画友 row at once, before any server answer.
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(2, rows.getAdapter().getCount());
		FriendPhone.await("rows shown", () -> rows.getChildCount() == 2);
		CheckedTextView row = (CheckedTextView) rows.getChildAt(1);
		// Tapping the new row checks it and adds carol to 画友.
		rows.performItemClick(row, 1, 1);
		assertTrue(row.isChecked());
		// The roster's answer comes before the next tap, as it does at a person's pace.
		FriendPhone.await("added", () -> groups.contactService.getContact(CAROL).getGroups().contains("画友"));
		// Tapping 同学 unchecks it, leaving 画友 as carol's only group on the server.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		FriendPhone.await("moved", () -> ImServer.get().account(ALICE).roster.get(CAROL).groups.equals(Arrays.asList("画友")));
	}

	@Test
	public void refusesAnAddressThatIsNotOne() throws Exception {
		// A login with no @server part is refused with AddCContactAddedLoginError. The screen
		// stays open and no roster item is created.
		AddContact screen = fill("carol");
		screen.findViewById(R.id.addc_ok).performClick();
		assertEquals(screen.getString(R.string.AddCContactAddedLoginError), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals(null, ImServer.get().account(ALICE).roster.get(CAROL));
	}
}
