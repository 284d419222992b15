/*
 * Exercises the draw pad's chat side against the in-process IM server, with FriendPhone clients
 * standing in for other users' phones. Each test resets the server and creates accounts by
 * connecting and disconnecting. It then writes roster items with both to and from set, logs the
 * app in, and opens DrawPad with an xmpp: URI naming the friend, waiting on the pad's fields.
 * Stored lines are read through ChatHistoryStore under the friend's local name "bob". Talk-list
 * positions come from FriendList2 through talkEntry.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.ChatHistoryStore;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.utils.AppUtils;

import imserver.Account;
import imserver.ImServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lib.xmpp.client.packet.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Text chat with a friend from the draw pad, and the friend's presence followed there. */
@RunWith(RobolectricTestRunner.class)
public class DrawPadChatTest {
	private static final String ALICE = "alice@chat.example";
	private static final String BOB = "bob@chat.example";
	private static final String CAROL = "carol@chat.example";

	@Test
	public void textGoesBothWaysIntoTheHistoryAndPresenceIsFollowed() throws Exception {
		ImServer.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Connecting once creates the account on the server. Disconnecting leaves the app free to
		// sign in with it.
		new FriendPhone(ALICE, "a").client.disconnect();
		FriendPhone bob = new FriendPhone(BOB, "b");
		// Both directions are written, so each side is subscribed to the other's presence.
		for (String[] pair : new String[][] { { ALICE, BOB }, { BOB, ALICE } }) {
			Account.Item item = new Account.Item();
			item.to = true;
			item.from = true;
			ImServer.get().account(pair[0]).roster.put(pair[1], item);
		}
		final BlockingQueue<String> bobGot = new LinkedBlockingQueue<String>();
		// The listener given to a() queues the body of every Message packet Bob's phone receives.
		// The filter passes Message packets and nothing else.
		bob.client.a(packet -> bobGot.add(((Message) packet).getBody()), packet -> packet instanceof Message);
		FriendPhone.loginApp(ALICE, "a");
		// Text input is a bought privilege; the test starts behind the purchase.
		DBAdapter.getInstance(RuntimeEnvironment.getApplication()).saveOrderStatus("1", 1);

		final DrawPad pad = Robolectric.buildActivity(DrawPad.class,
				new Intent().setData(Uri.parse("xmpp:" + BOB))).setup().get();
		// drawingEnabled follows Bob's presence: it is awaited true here, and at the end of the
		// test it goes false after Bob disconnects.
		FriendPhone.await("chat and presence", () -> pad.chatSession != null && pad.drawingEnabled);

		pad.findViewById(R.id.input).performClick();
		// The input button starts TextInputActivity for a result. The test builds that activity
		// itself from the same intent and hands its result back to the pad with receiveResult.
		ShadowActivity.IntentForResult input = shadowOf(pad).getNextStartedActivityForResult();
		TextInputActivity text = Robolectric.buildActivity(TextInputActivity.class, input.intent).setup().get();
		((EditText) text.findViewById(R.id.inputedit)).setText("你好");
		text.findViewById(R.id.confirm_button).performClick();
		shadowOf(pad).receiveResult(input.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
		// Quotes in the received body arrive as &quot;, so they are restored before the JSON field
		// is searched for.
		String body = bobGot.poll(5, TimeUnit.SECONDS).replace("&quot;", "\"");
		assertTrue(body, body.contains("\"btype\":1003") && body.contains("你好"));

		Message reply = new Message();
		// Sent to Alice's full JID with the HuaLiao resource, as a chat message with a 1003 body
		// like the one just sent.
		reply.setTo(ALICE + "/HuaLiao");
		reply.setType("chat");
		reply.setBody("{\"btype\":1003,\"qId\":\"0\",\"qtext\":\"在的\"}");
		bob.client.sendPacket(reply);
		final ChatHistoryStore store = ChatHistoryStore.getInstance(pad);
		// Both the sent line and the received reply must be stored before their order is checked.
		FriendPhone.await("both sides", () -> {
			ArrayList lines = store.readMessages("bob");
			return lines != null && lines.size() == 2;
		});
		ArrayList lines = store.readMessages("bob");
		// The own line comes first under the name 我, followed by the friend's reply.
		assertEquals("我", ((HashMap) lines.get(0)).get("name"));
		assertEquals("你好", ((HashMap) lines.get(0)).get("text"));
		assertEquals("在的", ((HashMap) lines.get(1)).get("text"));
		// a reopened pad replays the chat without saving its text again, mine as his
		final DrawPad again = Robolectric.buildActivity(DrawPad.class,
				new Intent().setData(Uri.parse("xmpp:" + BOB))).setup().get();
		FriendPhone.await("chat again", () -> again.chatSession != null);
		// An empty task queued on the pad's executor is awaited as a marker that the work queued
		// before it has had its turn.
		Future<?> replayed = ((ExecutorService) again.executor).submit(() -> { });
		FriendPhone.await("replayed", replayed::isDone);
		// Still two lines, so replaying the chat did not store its text a second time.
		assertEquals(2, store.readMessages("bob").size());

		bob.client.disconnect();
		// Bob's disconnect reaches the first pad as presence and turns drawing off there.
		FriendPhone.await("offline", () -> !pad.drawingEnabled);
	}

	/** The talk list's position of this JID, or -1. */
	private static int talkEntry(String jid) {
		java.util.ArrayList friends = FriendList2.getInstance().getFriends();
		// Each talk-list entry is a Hashtable whose "friend" value is a SendFileInfo; getFileUrl
		// on it returns the JID. The index found is the ListView position of that entry.
		for (int n = 0; n < friends.size(); n++)
			if (jid.equals(((SendFileInfo) ((java.util.Hashtable) friends.get(n)).get("friend")).getFileUrl()))
				return n;
		return -1;
	}

	@Test
	public void anotherFriendsMessageOffersASwitchAndTheChatCanBeClosed() throws Exception {
		ImServer.reset();
		// All three accounts are created. Carol reconnects below, so her phone can send.
		for (String jid : new String[] { ALICE, BOB, CAROL })
			new FriendPhone(jid, "p").client.disconnect();
		for (String friend : new String[] { BOB, CAROL }) {
			Account.Item item = new Account.Item();
			item.to = true;
			item.from = true;
			// Only Alice's roster is filled here, with Bob and Carol.
			ImServer.get().account(ALICE).roster.put(friend, item);
		}
		FriendPhone carol = new FriendPhone(CAROL, "p");
		FriendPhone.loginApp(ALICE, "p");
		final DrawPad pad = Robolectric.buildActivity(DrawPad.class,
				new Intent().setData(Uri.parse("xmpp:" + BOB))).setup().get();
		FriendPhone.await("chat", () -> pad.chatSession != null);

		Message hello = new Message();
		hello.setTo(ALICE + "/HuaLiao");
		hello.setType("chat");
		// A plain, non-JSON body from a friend other than the one the pad is open on.
		hello.setBody("在吗");
		carol.client.sendPacket(hello);
		// Carol must show up in the talk list even though the pad belongs to Bob.
		FriendPhone.await("talk list", () -> talkEntry(CAROL) >= 0 && !AppUtils.vibrateEnabled);
		ListView talk = (ListView) pad.contactPopup.getContentView().findViewById(R.id.talkpersonlist);
		// Clicking Carol's row starts a new DrawPad for her xmpp: URI rather than changing this
		// pad.
		talk.performItemClick(null, talkEntry(CAROL), 0);
		Intent switched = shadowOf(pad).getNextStartedActivity();
		assertEquals(DrawPad.class.getName(), switched.getComponent().getClassName());
		assertEquals("xmpp:" + CAROL, switched.getDataString());

		int entry = talkEntry(CAROL);
		// A long click asks through the pad's alertDialog whether to close that chat. Confirming
		// removes Carol, so talkEntry then gives -1.
		talk.getOnItemLongClickListener().onItemLongClick(talk, null, entry, entry);
		pad.alertDialog.findViewById(R.id.confirm_button).performClick();
		assertEquals(-1, talkEntry(CAROL));
	}

	@Test
	public void theTextHistoryIsCopiedTrimmedAndCleared() throws Exception {
		ImServer.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new FriendPhone(ALICE, "a").client.disconnect();
		new FriendPhone(BOB, "b").client.disconnect();
		Account.Item item = new Account.Item();
		item.to = true;
		item.from = true;
		ImServer.get().account(ALICE).roster.put(BOB, item);
		FriendPhone.loginApp(ALICE, "a");
		ChatHistoryStore store = ChatHistoryStore.getInstance(RuntimeEnvironment.getApplication());
		// Three lines are stored before the pad opens: the first and third with 0 as the first
		// argument, the second with 1.
		store.saveMessage(0, "bob", "第一句");
		store.saveMessage(1, "bob", "第二句");
		store.saveMessage(0, "bob", "第三句");
		final DrawPad pad = Robolectric.buildActivity(DrawPad.class,
				new Intent().setData(Uri.parse("xmpp:" + BOB))).setup().get();
		FriendPhone.await("contact", () -> pad.currentContact != null && pad.chatSession != null);
		pad.findViewById(R.id.showhistroy).performClick();
		ListView rows = (ListView) pad.findViewById(R.id.talklistview);
		// The history list shows all three stored lines.
		assertEquals(3, rows.getAdapter().getCount());

		rows.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.copy_reply).performClick();
		// Copy puts the text of row 0 on the clipboard.
		assertEquals("第一句", ((android.text.ClipboardManager) pad.getSystemService("clipboard")).getText().toString());
		rows.performItemClick(null, 1, 1);
		// Row 1 is removed alone, and the third line moves up to index 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.read_note).performClick();
		ArrayList left = store.readMessages("bob");
		assertEquals(2, left.size());
		assertEquals("第三句", ((HashMap) left.get(1)).get("text"));
		rows.performItemClick(null, 0, 0);
		// This item, once its confirmation is accepted, clears the whole history with Bob.
		ShadowDialog.getLatestDialog().findViewById(R.id.auther_note).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		ArrayList none = store.readMessages("bob");
		assertTrue(none == null || none.isEmpty());
	}
}
