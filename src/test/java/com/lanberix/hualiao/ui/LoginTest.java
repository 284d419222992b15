/*
 * Drives the Login activity under Robolectric against the in-process ImServer, covering login,
 * errors, registration, matching, reconnect and restart. Each test prepares accounts or a second
 * raw session through Hall and ImServer, launches Login, acts on its views, and then waits with
 * Hall.until, because login, registration and matching finish asynchronously. Results are read
 * from the shadow application's started-activity queue, the latest toast, the latest dialog and
 * ImServer's online state. setUp calls Hall.reset before every test, so each test starts from that
 * reset state rather than from the previous test's accounts.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.service.myservice.RestartService;

import imserver.ImServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Login, the launcher: logging in, the invitation code, the partner match, reconnect, restart. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginTest {
	/**
	 * The Robolectric application for the current test, fetched again in setUp after the reset. It
	 * serves string resources, default preferences, broadcasts and the shadow queue of started
	 * activities.
	 */
	private Application app;

	@Before
	public void setUp() {
		Hall.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Returns the text of the TextView with this id in the most recently created dialog. It
	 * returns null when there is no dialog, when the dialog is no longer showing, or when the
	 * dialog lacks the view. Returning null instead of throwing lets Hall.until conditions compare
	 * a constant with equals and keep polling until the dialog appears.
	 */
	private static String dialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
				? ((TextView) dialog.findViewById(id)).getText().toString() : null;
	}

	@Test
	public void startLogsInAnnouncesOnlineAndShowsTheHall() throws Exception {
		Login login = Hall.hall("alice@chat.example");
		// The profile arrives after the login answer, so the test polls default preferences for
		// the nickname "alice" under user_nickname. Only after that does it check online state and
		// the selected game tab.
		Hall.until("the profile (1011) is in the prefs",
				() -> "alice".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("user_nickname", null)));
		assertTrue(ImServer.get().isOnline("alice@chat.example"));
		assertTrue(login.findViewById(R.id.gametab).isSelected());
	}

	@Test
	public void wrongPasswordShowsTheLoginError() throws Exception {
		// The third argument is true here, while the registration tests pass false and get the
		// invitation-code dialog. A first service connection logs in with the right password and
		// is reset before the account is switched to "wrong".
		Hall.account("bob@chat.example", "right", true);
		// The service is bound directly through onBind(null) and wrapped with
		// XmppFacadeStub.asInterface, so connect and reset run on one ChatService without any
		// activity bound to it.
		ChatService first = XmppFacadeStub.asInterface(Robolectric.setupService(HuaLiaoService.class).onBind(null));
		first.connect();
		first.reset();
		Hall.account("bob@chat.example", "wrong", true);
		Login login = Hall.launch();
		// The forum entry is tapped while loading still shows, and the test expects no activity to
		// have started from it.
		tapWhileLoading(login, R.id.hall_forum);
		assertNull(Shadows.shadowOf(app).peekNextStartedActivity());
		String failed = app.getString(R.string.login_failed);
		Hall.until("the error shows", () -> failed.equals(dialogText(R.id.sd_text)));
		// After the error dialog, connectionReady is awaited. The enter button must then answer
		// with the service_unavailable toast rather than start anything.
		Hall.until("the hall shows when the replay ends", () -> login.connectionReady);
		login.loginEnter.performClick();
		assertEquals(app.getString(R.string.service_unavailable), ShadowToast.getTextOfLatestToast());
	}

	/** A tap where the view is, as a finger would, while the loading window still shows. */
	private static void tapWhileLoading(Login login, int id) {
		// Fails at once if loading has already ended, because the tap is meant to meet the loading
		// window.
		assertEquals(View.VISIBLE, login.loadingWindowContent.getVisibility());
		View view = login.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Aims at the centre of the view in window coordinates. For example, a view at (100, 200)
		// sized 80x40 is tapped at (140, 220).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View root = login.getWindow().getDecorView();
		// The events go through the decor view, not through view.performClick, so whatever lies on
		// top at that point gets to handle them as it would a real finger. Down and up both use
		// time 0 and meta state 0.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the main-looper work that the touch may have posted, so the caller's next assertion
		// sees its effect.
		ShadowLooper.idleMainLooper();
	}

	/** First login: the invitation-code dialog, its rules, the server's answer, the notice. */
	@Test
	public void registerWithAnInvitationCode() throws Exception {
		Hall.account("carol@chat.example", "pw", false);
		Login login = Hall.launch();
		Hall.until("the register dialog shows", () -> login.registerDialog != null && login.registerDialog.isShowing());
		EditText code = (EditText) login.registerDialog.findViewById(R.id.register_code);
		Button submit = (Button) login.registerDialog.findViewById(R.id.register_submit);
		// Each toast is asserted right after its click, without waiting. An empty code gives
		// my_number_null, and the five digits "12345" give number_error while the dialog stays
		// open.
		submit.performClick();
		assertEquals(app.getString(R.string.my_number_null), ShadowToast.getTextOfLatestToast());
		code.setText("12345");
		submit.performClick();
		assertEquals(app.getString(R.string.number_error), ShadowToast.getTextOfLatestToast());
		assertTrue(login.registerDialog.isShowing());

		// The test expects the server to refuse 999999 with register_failed in exit_dialog_text.
		// Confirming that dialog brings the register dialog back.
		code.setText("999999");
		submit.performClick();
		String failed = app.getString(R.string.register_failed);
		Hall.until("the server refuses the code", () -> failed.equals(dialogText(R.id.exit_dialog_text)));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		Hall.until("the dialog comes back", () -> login.registerDialog.isShowing());

		// The field is fetched again from the reopened dialog, not reused from the earlier lookup,
		// before the accepted code 260101 is entered.
		code = (EditText) login.registerDialog.findViewById(R.id.register_code);
		code.setText("260101");
		login.registerDialog.findViewById(R.id.register_submit).performClick();
		Hall.until("the notice opens", () -> {
			// peek leaves the intent queued, so getNextStartedActivity below can take the same
			// ChangeInfoActivity intent.
			Intent next = Shadows.shadowOf(app).peekNextStartedActivity();
			return next != null && ChangeInfoActivity.class.getName().equals(next.getComponent().getClassName());
		});
		Intent notice = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals("carol", notice.getStringExtra("nickname"));
		// The notice is built from the exact intent that Login started. Its nickname extra "carol"
		// therefore yields "carol" followed by change_info_str2.
		ChangeInfoActivity info = Robolectric.buildActivity(ChangeInfoActivity.class, notice).setup().get();
		assertEquals("carol" + app.getString(R.string.change_info_str2),
				((TextView) info.findViewById(R.id.change_info_tv1)).getText().toString());
		info.confirmButton.performClick();
		assertTrue(info.isFinishing());
	}

	/** The partner is another phone on the server, waiting for a match of its own. */
	@Test
	public void enterTheGamePairsTwoWaitingAccounts() throws Exception {
		// Collects every stanza ImServer sends to dave's session. A CopyOnWriteArrayList lets the
		// server append while the test later reads it.
		List<String> toDave = new CopyOnWriteArrayList<String>();
		ImServer.Session dave = ImServer.get().open(toDave::add);
		// dave authenticates with a raw jabber:iq:auth IQ and then sends a busiflow request with
		// btype 1002 and gender 0, before erin's Login exists.
		dave.receive("<iq type=\"set\" id=\"a1\"><query xmlns=\"jabber:iq:auth\"><username>dave</username>"
				+ "<password>pw</password><resource>HuaLiao</resource></query></iq>");
		dave.receive("<iq type=\"set\" id=\"m1\"><busiflow xmlns=\"zhizhiyaya:iq:busiflow\"><jsoncon>"
				+ "{\"btype\":1002,\"gender\":0}</jsoncon></busiflow></iq>");
		Login login = Hall.hall("erin@chat.example");
		login.loginEnter.performClick();
		Hall.until("the draw pad opens on the partner", () -> {
			// getNextStartedActivity consumes one intent per poll, so intents for other screens
			// are dropped until the DrawPad intent carrying dave's contact URI shows up.
			Intent next = Shadows.shadowOf(app).getNextStartedActivity();
			return next != null && DrawPad.class.getName().equals(next.getComponent().getClassName())
					&& Contact.toUri("dave@chat.example").equals(next.getData());
		});
		// The match must be announced to dave as well: some stanza sent to him contains erin's
		// JID.
		assertTrue(toDave.toString().contains("erin@chat.example"));
	}

	/** A first login that skips the invitation code: the login's own timeout must not end the wait. */
	@Test
	public void enterWithNobodyWaitingTimesOut() throws Exception {
		Hall.account("frank@chat.example", "pw", false);
		Login login = Hall.launch();
		Hall.until("the register dialog shows", () -> login.registerDialog != null && login.registerDialog.isShowing());
		// Skipping registration still ends in the hall; the enter button is pressed only once
		// connectionReady holds.
		login.registerDialog.findViewById(R.id.register_skip).performClick();
		Hall.until("the hall is ready", () -> login.connectionReady);
		login.loginEnter.performClick();
		assertTrue(login.progressDialog.isShowing());
		// Advancing the main looper by 30 seconds lets the match wait run out. The test expects
		// the no_person toast while the progress dialog's Login stays open.
		ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(app.getString(R.string.no_person), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void reconnectLogsInAgain() throws Exception {
		Login login = Hall.hall("gina@chat.example");
		// Resetting the session takes gina offline on the server. The connectivity broadcast alone
		// must then log her in again.
		login.remoteSession.reset();
		assertFalse(ImServer.get().isOnline("gina@chat.example"));
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Hall.until("logged in again", () -> ImServer.get().isOnline("gina@chat.example"));
	}

	@Test
	public void restartStartsLoginWithTabs() throws Exception {
		// Creates RestartService and delivers one start command with flags 0 and startId 1. The
		// test expects Login to be started with withtabs set to true.
		Robolectric.buildService(RestartService.class).create().startCommand(0, 1);
		Hall.until("Login starts", () -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("withtabs", false));
	}
}
