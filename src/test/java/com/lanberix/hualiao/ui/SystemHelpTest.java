/*
 * Tests the help screen with alice logged in to the ImServer. setUp publishes version 2, with
 * notes and a download address, through AccountAnswers.release. It then opens SystemHelp with
 * withtabs set and waits until AppService is bound. Each test clicks a view and reads the result
 * from Robolectric shadows: started intents, the version dialog, toasts, the exit dialog and
 * stopped services.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanberix.hualiao.R;

import imserver.AccountAnswers;
import imserver.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Help: its sub-screens, the version check (1013) with its download, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class SystemHelpTest {
	private SystemHelp help;

	@Before
	public void setUp() throws Exception {
		AccountScreens.login("alice@chat.example");
		// The notes use \r\n; the version test expects the dialog to show them with \n only.
		AccountAnswers.release(ImServer.get(), 2, "新画笔\r\n更快", "http://127.0.0.1/hualiao-2.apk");
		help = Robolectric.buildActivity(SystemHelp.class,
				new Intent(RuntimeEnvironment.getApplication(), SystemHelp.class).putExtra("withtabs", true))
				.setup().get();
		AccountScreens.await("service bound", () -> help.AppService != null);
	}

	@Test
	public void helpOpensItsScreens() {
		// items and screens are parallel arrays: clicking the item at index i must start the
		// screen at the same index.
		int[] items = { R.id.about_us, R.id.help_setting, R.id.recommend, R.id.feedback, R.id.question,
				R.id.system_notification };
		Class<?>[] screens = { AboutActivity.class, SystemSettingActivity.class, ShareActivity.class,
				FeedbackActivity.class, FrequentlyAskedQuestionsActivity.class, MessageList.class };
		for (int i = 0; i < items.length; i++) {
			help.findViewById(items[i]).performClick();
			Intent started = shadowOf(help).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void aNewerVersionIsOfferedAndTheCheckRunsAgain() throws Exception {
		help.findViewById(R.id.help_new_version).performClick();
		// The dialog appears only after the server answers, so its presence and showing state are
		// polled.
		AccountScreens.await("version dialog", () -> help.versionDialog != null && help.versionDialog.isShowing());
		Dialog dialog = help.versionDialog;
		assertEquals("新画笔\n更快", ((TextView) dialog.findViewById(R.id.new_version_text)).getText().toString());
		dialog.findViewById(R.id.confirm_button).performClick();
		Intent download = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1/hualiao-2.apk", download.getDataString());

		// After version 1 is published, a check must end in the newest_version toast. Idling the
		// looper first lets work left from the earlier check run out.
		AccountAnswers.release(ImServer.get(), 1, "", "");
		ShadowLooper.idleMainLooper();
		// Two checks in a row, with toasts reset before each, show that the check still works
		// after one has completed.
		for (int check = 0; check < 2; check++) {
			ShadowToast.reset();
			help.findViewById(R.id.help_new_version).performClick();
			AccountScreens.await("newest version toast", () -> ShadowToast.shownToastCount() > 0);
			assertEquals(help.getString(R.string.newest_version), ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * SecurityManager is deprecated for removal, hence the suppression.
	 */
	@Test
	@SuppressWarnings("removal")
	public void exitStopsTheServiceAndClosesTheScreens() {
		help.findViewById(R.id.exit_game).performClick();
		assertEquals(help.getString(R.string.exit_game_text),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog_text)).getText().toString());
		SecurityManager before = System.getSecurityManager();
		// The app ends its process with System.exit(0); the test keeps its own.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				// Turning the exit into an exception keeps the test JVM alive. The empty
				// checkPermission allows everything else, including restoring the previous manager
				// below.
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
			fail("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// Restored in finally, so later tests never run under this manager, whatever the click
			// throws.
			System.setSecurityManager(before);
		}
		assertTrue(help.isFinishing());
		// The exit must also stop the service that SystemHelp.serviceIntent names.
		assertEquals(SystemHelp.serviceIntent.getComponent(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
	}
}
