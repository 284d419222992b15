/*
 * Drives a subscribe request through the ImServer with bob logged in. asks() has another account
 * add bob as a contact, then waits for the app to start an activity. It checks that the activity
 * is Subscription, builds it from that intent, and waits until remoteService is bound. Each test
 * clicks one button, checks the toast, then polls the asking account's roster entry for bob,
 * because the answer reaches the server asynchronously.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.ChatService;

import imserver.Account;
import imserver.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A subscribe request opens Subscription; accepting or refusing answers the asking account. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
	private static final String BOB = "bob@chat.example";

	@Before
	public void setUp() throws Exception {
		AccountScreens.login(BOB);
	}

	private Subscription asks(String jid) throws Exception {
		ChatService other = AccountScreens.otherAccount(jid, jid);
		other.getRoster().addContact(BOB, "Bob", null);
		Intent[] opened = new Intent[1];
		// getNextStartedActivity hands out each started intent only once, so the lambda stores it
		// in the one-element array for use after the wait.
		AccountScreens.await("subscription screen", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		assertEquals(Subscription.class.getName(), opened[0].getComponent().getClassName());
		Subscription subscription = Robolectric.buildActivity(Subscription.class, opened[0]).setup().get();
		AccountScreens.await("bound", () -> subscription.remoteService != null);
		return subscription;
	}

	@Test
	public void acceptingSubscribesTheAskingAccount() throws Exception {
		Subscription subscription = asks("alice@chat.example");
		subscription.findViewById(R.id.SubscriptionAccept).performClick();
		assertEquals(subscription.getString(R.string.SubscriptAccept), ShadowToast.getTextOfLatestToast());
		assertTrue(subscription.isFinishing());
		Account alice = ImServer.get().account("alice@chat.example");
		// The wait ends when alice's roster entry for bob has to set.
		AccountScreens.await("alice sees bob", () -> alice.roster.get(BOB).to);
	}

	@Test
	public void refusingLeavesTheAskingAccountOut() throws Exception {
		Subscription subscription = asks("carol@chat.example");
		subscription.findViewById(R.id.SubscriptionRefuse).performClick();
		assertEquals(subscription.getString(R.string.SubscriptRefused), ShadowToast.getTextOfLatestToast());
		Account carol = ImServer.get().account("carol@chat.example");
		// The wait ends once the ask flag on carol's entry for bob clears. to must still be false
		// afterwards, so the refusal granted nothing.
		AccountScreens.await("carol's request refused", () -> !carol.roster.get(BOB).ask);
		assertFalse(carol.roster.get(BOB).to);
	}
}
