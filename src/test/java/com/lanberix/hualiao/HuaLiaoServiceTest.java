/*
 * Drives the real HuaLiaoService through its ChatService facade against ImServer, reset before
 * each test. Each test writes the login account to the default prefs right before that account
 * connects. bind() goes through BoundService and bindService as a screen would, while the first
 * account in a two-account test uses onBind directly. await polls for effects that arrive on other
 * threads: profile replies, login results, chat delivery, subscription answers and system notices.
 */
package com.lanberix.hualiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.service.Message;
import com.lanberix.hualiao.service.PresenceAdapter;
import com.lanberix.hualiao.service.aidl.Chat;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.MessageListenerStub;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;

import imserver.Account;
import imserver.ImServer;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HuaLiaoServiceTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		ImServer.reset();
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	private void account(String name, String password) {
		// commit writes synchronously, so the values are in place before the service is bound.
		prefs.edit().putString("account_username", name).putString("account_password", password).commit();
	}

	/** Binds HuaLiaoService as a screen does and returns its facade. */
	private ChatService bind() {
		BoundService.install();
		final ChatService[] facade = new ChatService[1];
		// The facade is kept in a one-element array, since the anonymous connection can only
		// assign through a final reference.
		app.bindService(new Intent(app, HuaLiaoService.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				facade[0] = XmppFacadeStub.asInterface(binder);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// Runs the pending main-looper work that delivers onServiceConnected; before this
		// facade[0] is still null.
		ShadowLooper.idleMainLooper();
		return facade[0];
	}

	private static void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms until the condition holds, failing with the label after 5 seconds.
		for (long end = System.currentTimeMillis() + 5000; !condition.call(); Thread.sleep(20))
			assertTrue(what, System.currentTimeMillis() < end);
	}

	@Test
	public void logsInAndTheProfileReplyLandsInThePrefs() throws Exception {
		account("alice@chat.example", "secret");
		ChatService facade = bind();
		facade.connect();
		// The server has the account once connect has logged in under the new name; its profile is
		// filled afterwards and read back through the requests below.
		Account alice = ImServer.get().account("alice@chat.example");
		alice.nickname = "小爱";
		alice.gender = 2;
		alice.age = 20;
		alice.zone = "北京";
		ImServer.get().grantPoints("alice@chat.example", 30);
		final BlockingQueue<Integer> replies = new LinkedBlockingQueue<Integer>();
		ResultCallback listener = new ResultCallback() {
			@Override
			public void onResult(ResponseData data) {
				replies.add(data.code);
			}
		};
		// Registered before the requests and removed in finally, since the BusiFlowProvider
		// instance outlives the test.
		BusiFlowProvider.getInstance().addListener(listener);
		try {
			facade.getSession().sendPingRequest();
			facade.getSession().sendUserInfoRequest("alice@chat.example");
			// The replies must arrive in request order: the ping's code 1000, then 1011 for the
			// user info.
			assertEquals(Integer.valueOf(1000), replies.poll(5, TimeUnit.SECONDS));
			assertEquals(Integer.valueOf(1011), replies.poll(5, TimeUnit.SECONDS));
		} finally {
			BusiFlowProvider.getInstance().removeListener(listener);
		}
		assertEquals("小爱", prefs.getString("user_nickname", null));
		assertEquals(30, prefs.getInt("my_points", -1));
		// Gender 2 is stored as the localized girl string, and the age as text.
		assertEquals(app.getString(R.string.girl), prefs.getString("user_sex", null));
		assertEquals("20", prefs.getString("user_age", null));
		assertEquals("北京", prefs.getString("user_area", null));
	}

	@Test
	public void wrongPasswordFailsTheLogin() throws Exception {
		account("bob@chat.example", "right");
		ChatService facade = bind();
		// The task run on the facade yields TRUE with the right password.
		assertEquals(Boolean.TRUE, new BaseAsyncTask() {
		}.execute(facade).get(10, TimeUnit.SECONDS));
		// reset comes between the two runs, and only then do the prefs change to the wrong
		// password.
		facade.reset();
		account("bob@chat.example", "wrong");
		assertEquals(Boolean.FALSE, new BaseAsyncTask() {
		}.execute(facade).get(10, TimeUnit.SECONDS));
	}

	@Test
	public void chatMessageReachesTheOtherAccount() throws Exception {
		account("alice@chat.example", "a");
		// This service is set up and its binder used directly, so it connects before the prefs
		// switch to the second account.
		ChatService alice = XmppFacadeStub.asInterface(Robolectric.setupService(HuaLiaoService.class).onBind(null));
		alice.connect();
		account("bob@chat.example", "b");
		ChatService bob = bind();
		bob.connect();
		final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
		bob.getChatManager().openChatWithListener(new Contact("alice@chat.example"), new MessageListenerStub() {
			@Override
			public void onMessageReceived(Chat chat, Message message) {
				received.add(message);
			}

			@Override
			public void onMessageError(String error) {
			}

			@Override
			public void onChatAttached(Chat chat) {
			}
		});
		Chat chat = alice.getChatManager().openChat(new Contact("bob@chat.example"));
		Message message = new Message("bob@chat.example/HuaLiao", 200);
		// The body holds a space and angle brackets, which must arrive unchanged.
		message.setBody("你好 <画>");
		chat.sendMessage(message);
		Message got = received.poll(5, TimeUnit.SECONDS);
		assertEquals("你好 <画>", got.getBody());
		assertEquals("alice@chat.example/HuaLiao", got.getFrom());
		// The receiving side broadcasts chang.chat.action; the first such broadcast must carry the
		// sender's bare JID as jid.
		await("chang.chat.action", () -> {
			List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
			for (Intent intent : sent)
				if ("chang.chat.action".equals(intent.getAction()))
					return "alice@chat.example".equals(intent.getStringExtra("jid"));
			return false;
		});
	}

	@Test
	public void friendRequestAcceptedBringsTheFriendOnline() throws Exception {
		account("alice@chat.example", "a");
		ChatService alice = XmppFacadeStub.asInterface(Robolectric.setupService(HuaLiaoService.class).onBind(null));
		alice.connect();
		account("bob@chat.example", "b");
		ChatService bob = bind();
		bob.connect();
		// addContact with a name and one group sends the request; the other side then starts a
		// screen whose extra from names the requester.
		assertTrue(alice.getRoster().addContact("bob@chat.example", "Bob", new String[] { "朋友" }));
		await("subscription screen", () -> {
			Intent started = Shadows.shadowOf(app).peekNextStartedActivity();
			return started != null && "alice@chat.example".equals(started.getStringExtra("from"));
		});
		b.c.a.c.k subscribed = new b.c.a.c.k(b.c.a.c.m.subscribed);
		subscribed.setTo("alice@chat.example");
		// The answer goes through updatePresence, as Subscription.updateSubscription does.
		bob.updatePresence(new PresenceAdapter(subscribed));
		// After the answer the contact turns available on the requester's roster, keeping the name
		// and group from addContact.
		await("bob online", () -> {
			Contact contact = alice.getRoster().getContact("bob@chat.example");
			return contact != null && contact.getStatus() == Contact.STATUS_AVAILABLE;
		});
		assertEquals("Bob", alice.getRoster().getContact("bob@chat.example").getName());
		assertEquals(java.util.Arrays.asList("朋友"), alice.getRoster().getGroups());
	}

	@Test
	public void systemNoticeIsBroadcastAndNotified() throws Exception {
		account("carol@chat.example", "c");
		bind().connect();
		ImServer.get().systemNotice("carol@chat.example", "今晚十点停机维护");
		// Polls for the notification under id 200, since the notice arrives asynchronously.
		await("notification", () -> Shadows.shadowOf((android.app.NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(200) != null);
		android.app.Notification notification = Shadows.shadowOf((android.app.NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(200);
		assertEquals("今晚十点停机维护", Shadows.shadowOf(notification).getContentText());
		// The notice is also broadcast as chang.system.action.
		await("chang.system.action", () -> {
			for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents())
				if ("chang.system.action".equals(intent.getAction()))
					return true;
			return false;
		});
	}
}
