/*
 * Checks the screen opened by the server's device-restore push. setUp grants phone-state
 * permission and sets a device id, so every account in the test comes from the same device.
 * restoreFor triggers the push for a JID, waits for the app to start FishUserRestore, and builds
 * that activity from the started intent. The device's first account is kept and its screen
 * finishes. A second account on the device gets the first account's saved credentials written
 * back.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.ChatService;

import imserver.ImServer;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Restoring a device ('fish') account: 1016/1 opens the screen; 1016/3 keeps, 1016/2 restores. */
@RunWith(RobolectricTestRunner.class)
public class FishUserRestoreTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Reading the device id needs READ_PHONE_STATE, granted just above.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000042");
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** The server's 1016/1 push to the account, and the screen it opens. */
	private FishUserRestore restoreFor(String jid) throws Exception {
		ImServer.get().restoreDevice(jid);
		Intent[] opened = new Intent[1];
		// Polls the application's started activities until the push has opened one.
		AccountScreens.await("restore screen started", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		assertEquals(FishUserRestore.class.getName(), opened[0].getComponent().getClassName());
		return Robolectric.buildActivity(FishUserRestore.class, opened[0]).setup().get();
	}

	@Test
	public void theDevicesFirstAccountIsRestoredOnIt() throws Exception {
		ChatService facade = AccountScreens.login("alice@chat.example");
		FishUserRestore first = restoreFor("alice@chat.example");
		AccountScreens.await("device kept (1016/3)", first::isFinishing);

		// Between reset and connect the saved username is switched, so the service signs in again
		// as Bob on the same device.
		facade.reset();
		prefs.edit().putString("account_username", "bob@chat.example").commit();
		facade.connect();
		FishUserRestore second = restoreFor("bob@chat.example");
		AccountScreens.await("account restored (1016/2)",
				() -> "alice@chat.example".equals(prefs.getString("account_username", null)));
		// The restored account's password pw and login_flag are written back along with the
		// username.
		assertEquals("pw", prefs.getString("account_password", null));
		assertTrue(prefs.getBoolean("login_flag", false));
		AccountScreens.await("exit confirm shown", () -> second.findViewById(R.id.confirm_button) != null);
		assertEquals(second.getString(R.string.user_account_restored),
				((TextView) second.findViewById(R.id.exit_dialog_message)).getText().toString());
		// Idling the looper past 61 seconds shows the screen does not finish on its own while the
		// exit confirmation is up.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertFalse(second.isFinishing());
	}
}
