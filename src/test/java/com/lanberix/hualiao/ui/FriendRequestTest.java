/*
 * Exercises friend requests between the app, logged in as ALICE, and BOB's phone, a FriendPhone
 * client on the same ImServer. setUp gives BOB a nickname, gender 1 and a zone, so
 * PersonalPageActivity has a profile to show. Requests from either side are seen as
 * AddFriendReqActivity intents picked out by nextRequest, and the result on the server is read
 * back from each account's roster. Replies the UI does not show are caught by a ResultCallback on
 * BusiFlowProvider that feeds a queue. Each listener is removed in a finally block so it does not
 * outlive its test.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.PendingMessage;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;

import imserver.Account;
import imserver.ImServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal page, friend requests sent and answered, and reports, between the app and a friend's phone. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
	private static final String ALICE = "alice@chat.example";
	private static final String BOB = "bob@chat.example";
	/**
	 * nextRequest reads started activities from this application's shadow rather than from an
	 * activity's, because the request screen is not started by any activity the test holds.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private FriendPhone bob;

	@Before
	public void setUp() throws Exception {
		ImServer.reset();
		// The app logs in before BOB's phone connects. BOB's profile fields are written to his
		// server account afterwards, before any test opens the page.
		FriendPhone.loginApp(ALICE, "a");
		bob = new FriendPhone(BOB, "b");
		Account account = ImServer.get().account(BOB);
		account.nickname = "小波";
		account.gender = 1;
		account.zone = "上海";
	}

	/**
	 * Opens the page for BOB's full JID with the "/HuaLiao" resource and "addfriend" set. It
	 * returns only once the nickname view shows "小波", the value set in setUp, so the profile reply
	 * has arrived.
	 */
	private PersonalPageActivity openPage() throws Exception {
		final PersonalPageActivity page = Robolectric.buildActivity(PersonalPageActivity.class,
				new Intent(app, PersonalPageActivity.class).putExtra("jid", BOB + "/HuaLiao").putExtra("addfriend", true))
				.setup().get();
		final TextView nickname = (TextView) page.findViewById(R.id.person_nickname);
		FriendPhone.await("profile 1011", () -> "小波".equals(nickname.getText().toString()));
		return page;
	}

	/** The next AddFriendReqActivity that the 1009/7 push started, for the request of this JID. */
	private Intent nextRequest(final String from) throws Exception {
		// A one-element array lets the lambda hand back the matched intent, because a lambda
		// cannot assign a local variable.
		final Intent[] found = new Intent[1];
		FriendPhone.await("1009/7 push", () -> {
			// Each poll pops one started activity. Intents for other classes or other senders are
			// dropped and not put back, so an intent skipped here cannot be found by a later call.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && AddFriendReqActivity.class.getName().equals(next.getComponent().getClassName())
					&& from.equals(((PendingMessage) next.getSerializableExtra("feedkey")).getJid()))
				found[0] = next;
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void personalPageShowsTheProfileAndSendsAFriendRequest() throws Exception {
		PersonalPageActivity page = openPage();
		// Gender 1, set in setUp, is shown as R.string.boy.
		assertEquals(app.getString(R.string.boy), ((TextView) page.findViewById(R.id.person_gender)).getText().toString());
		assertEquals("上海", ((TextView) page.findViewById(R.id.person_zone)).getText().toString());
		page.findViewById(R.id.btn_personal_notes).performClick();
		Intent notes = shadowOf(page).getNextStartedActivity();
		assertEquals(PersonalNoteListActivity.class.getName(), notes.getComponent().getClassName());
		assertEquals(BOB, notes.getStringExtra("jid"));
		assertEquals("小波", notes.getStringExtra("nickname"));
		// The add button opens a remark dialog. Confirming it finishes the page, and the request
		// then appears as an AddFriendReqActivity whose PendingMessage comes from ALICE and
		// carries the remark as its content.
		page.findViewById(R.id.btn_add_friend).performClick();
		android.app.Dialog remark = ShadowDialog.getLatestDialog();
		((EditText) remark.findViewById(R.id.remark_edit)).setText("一起画画吧");
		remark.findViewById(R.id.confirm_button).performClick();
		assertTrue(page.isFinishing());
		PendingMessage request = (PendingMessage) nextRequest(ALICE).getSerializableExtra("feedkey");
		assertEquals("一起画画吧", request.getContent());
	}

	@Test
	public void acceptingARequestMakesBothFriends() throws Exception {
		// BOB sends the request from his phone with his nickname and a message. The resulting
		// intent is built into a real AddFriendReqActivity.
		bob.session.sendContactRemarkRequest(ALICE, "小波", "加我吧");
		AddFriendReqActivity dialog = Robolectric.buildActivity(AddFriendReqActivity.class, nextRequest(BOB)).setup().get();
		assertEquals("小波", ((TextView) dialog.findViewById(R.id.req_content1)).getText().toString());
		// req_content3 shows the R.string.req_content2 text followed directly by the message, for
		// example the prefix plus "加我吧".
		assertEquals(app.getString(R.string.req_content2) + "加我吧",
				((TextView) dialog.findViewById(R.id.req_content3)).getText().toString());
		// The test waits for serviceStub to be bound before clicking confirm, and later reads the
		// app's roster through it.
		FriendPhone.await("bound", () -> dialog.serviceStub != null);
		dialog.findViewById(R.id.req_confirm_button).performClick();
		assertTrue(dialog.isFinishing());
		// Both server rosters must hold the other account with to and from true. The app's own
		// roster is then checked separately through the service.
		FriendPhone.await("friends", () -> {
			Account.Item mine = ImServer.get().account(ALICE).roster.get(BOB);
			Account.Item theirs = ImServer.get().account(BOB).roster.get(ALICE);
			return mine != null && mine.to && mine.from && theirs != null && theirs.to && theirs.from;
		});
		FriendPhone.await("the app's roster", () -> dialog.serviceStub.getRoster().getContact(BOB) != null);
	}

	@Test
	public void refusingARequestLeavesNoFriendship() throws Exception {
		final BlockingQueue<ResponseData> replies = new LinkedBlockingQueue<ResponseData>();
		// The callback only adds to a blocking queue, so the test thread can wait with poll. poll
		// returns null after 5 seconds, and reply.code then fails with a NullPointerException.
		ResultCallback listener = data -> replies.add(data);
		bob.session.sendContactRemarkRequest(ALICE, "小波", "");
		AddFriendReqActivity dialog = Robolectric.buildActivity(AddFriendReqActivity.class, nextRequest(BOB)).setup().get();
		FriendPhone.await("bound", () -> dialog.serviceStub != null);
		// The listener is added only after the dialog is bound, so replies that arrived earlier
		// are not queued.
		BusiFlowProvider.getInstance().addListener(listener);
		try {
			dialog.findViewById(R.id.req_cancel_button).performClick();
			ResponseData reply = replies.poll(5, TimeUnit.SECONDS);
			// Refusal is seen as code 1010 with subtype 5 in the body, and afterwards neither
			// roster holds the other.
			assertEquals(1010, reply.code);
			assertEquals(5, reply.body.getInt("subtype"));
		} finally {
			BusiFlowProvider.getInstance().removeListener(listener);
		}
		assertNull(ImServer.get().account(ALICE).roster.get(BOB));
		assertNull(ImServer.get().account(BOB).roster.get(ALICE));
	}

	@Test
	public void reportReachesTheServer() throws Exception {
		final BlockingQueue<ResponseData> replies = new LinkedBlockingQueue<ResponseData>();
		ResultCallback listener = data -> replies.add(data);
		PersonalPageActivity page = openPage();
		page.findViewById(R.id.btn_report).performClick();
		// reportDialog is read straight from the activity's field. radio_btn2 picks the reason and
		// report_anymore carries the extra text.
		android.app.Dialog report = page.reportDialog;
		((RadioButton) report.findViewById(R.id.radio_btn2)).performClick();
		((EditText) report.findViewById(R.id.report_anymore)).setText("骂人");
		BusiFlowProvider.getInstance().addListener(listener);
		try {
			report.findViewById(R.id.report_confirm_button).performClick();
			// The success toast and hiddenVisibility of 2 are checked before the server's reply is
			// awaited.
			assertEquals(app.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
			assertEquals(2, page.hiddenVisibility);
			ResponseData reply = replies.poll(5, TimeUnit.SECONDS);
			// The server answers with code 1014 and resultcode 1 in the body, and the dialog is
			// expected closed afterwards.
			assertEquals(1014, reply.code);
			assertEquals(1, reply.body.getInt("resultcode"));
		} finally {
			BusiFlowProvider.getInstance().removeListener(listener);
		}
		assertFalse(report.isShowing());
	}

	@Test
	public void aUserFoundBySearchGetsTheRequest() throws Exception {
		final FriendGuideActivity guide = Robolectric.buildActivity(FriendGuideActivity.class).setup().get();
		// messageService must be bound before the search by nickname is started.
		FriendPhone.await("bound", () -> guide.messageService != null);
		((EditText) guide.findViewById(R.id.my_search_edit)).setText("小波");
		guide.findViewById(R.id.my_search_but).performClick();
		final android.widget.ListView found = (android.widget.ListView) guide.findViewById(R.id.searchList);
		FriendPhone.await("found", () -> found.getAdapter().getCount() == 1);
		// add_friend is clicked on the row view freshly built by getView, not on a laid-out child
		// of the list.
		found.getAdapter().getView(0, null, found).findViewById(R.id.add_friend).performClick();
		android.app.Dialog remark = ShadowDialog.getLatestDialog();
		((EditText) remark.findViewById(R.id.remark_edit)).setText("搜到你了");
		remark.findViewById(R.id.confirm_button).performClick();
		PendingMessage request = (PendingMessage) nextRequest(ALICE).getSerializableExtra("feedkey");
		assertEquals("搜到你了", request.getContent());
	}
}
