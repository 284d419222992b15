/*
 * Runs AddFriendActivity for alice against a fresh ImServer. Bob's phone asks the server for its
 * invitation code, alice types it in, and each roster gains the other. Malformed codes are caught
 * on the screen. An unknown but well-formed code is sent and then refused by the server.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanberix.hualiao.R;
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
import org.robolectric.shadows.ShadowToast;

/** Adding a friend by the 8-digit invitation code of the friend's phone. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {
	private static final String ALICE = "alice@chat.example";
	private static final String BOB = "bob@chat.example";
	private AddFriendActivity screen;

	@Before
	public void setUp() throws Exception {
		ImServer.reset();
		FriendPhone.loginApp(ALICE, "a");
		screen = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		FriendPhone.await("bound", () -> screen.serviceStub != null);
	}

	/**
	 * Types a code and the greeting 我是小爱, then taps confirm.
	 */
	private void add(String code) {
		EditText edit = (EditText) screen.findViewById(R.id.my_number_edit);
		shadowOf(screen).setCurrentFocus(edit);
		edit.setText(code);
		((EditText) screen.findViewById(R.id.friend_number_edit)).setText("我是小爱");
		screen.findViewById(R.id.add_confirm_button).performClick();
	}

	private void awaitToast(final String text) throws Exception {
		FriendPhone.await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theFriendsCodeMakesBothFriends() throws Exception {
		FriendPhone bob = new FriendPhone(BOB, "b");
		// Server replies reach every BusiFlowProvider listener. This one queues them so the invite
		// list reply can be awaited for up to five seconds. The finally block removes the listener
		// even when the wait fails.
		final BlockingQueue<ResponseData> replies = new LinkedBlockingQueue<ResponseData>();
		ResultCallback listener = data -> replies.add(data);
		BusiFlowProvider.getInstance().addListener(listener);
		int code;
		try {
			bob.session.sendInviteListRequest();
			code = replies.poll(5, TimeUnit.SECONDS).body.getInt("invcode");
		} finally {
			BusiFlowProvider.getInstance().removeListener(listener);
		}
		add(String.valueOf(code));
		awaitToast("您已通过邀请码与对方加为好友。");
		Account.Item mine = ImServer.get().account(ALICE).roster.get(BOB);
		// Alice's entry for bob is both to and from, and bob's entry for alice is from, so the
		// friendship is mutual.
		assertEquals(true, mine.to && mine.from && ImServer.get().account(BOB).roster.get(ALICE).from);
		// The greeting field is cleared after success.
		assertEquals("", ((EditText) screen.findViewById(R.id.friend_number_edit)).getText().toString());
	}

	@Test
	public void checksTheCodeAndReportsAnUnknownOne() throws Exception {
		// An empty code and a seven-digit code are rejected locally with their own toasts. Eight
		// digits pass the local check and are sent, and the server's failure toast follows because
		// 99999999 is nobody's code.
		add("");
		assertEquals(screen.getString(R.string.my_number_null), ShadowToast.getTextOfLatestToast());
		add("1234567");
		assertEquals(screen.getString(R.string.number_error), ShadowToast.getTextOfLatestToast());
		add("99999999");
		assertEquals(screen.getString(R.string.send_request_successs), ShadowToast.getTextOfLatestToast());
		awaitToast("添加好友失败，请确认邀请码是否正确。");
		assertNull(ImServer.get().account(ALICE).roster.get(BOB));
	}
}
