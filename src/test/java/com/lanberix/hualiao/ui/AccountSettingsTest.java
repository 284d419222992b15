/*
 * Drives AccountSettings with a real service logged in as alice against the in-process ImServer.
 * Each edit is checked both on the server's Account and in the default prefs. Every edit goes
 * through its field's dialog. The server answers on other threads, so results are polled with
 * AccountScreens.await. The guide test also flips the switch in SystemSettingActivity.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My profile in the settings tab: editing it (1006) with its input checks, and the novice guides. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
	private static final String ALICE = "alice@chat.example";
	private AccountSettings settings;
	/**
	 * Server-side record of alice; the assertions read its fields directly.
	 */
	private Account alice;
	private ChatService facade;

	@Before
	public void setUp() throws Exception {
		facade = AccountScreens.login(ALICE);
		alice = ImServer.get().account(ALICE);
		// The activity is built only after login, so the service it binds is already connected.
		settings = Robolectric.buildActivity(AccountSettings.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountSettings.class).putExtra("withtabs", true))
				.setup().get();
		// Binding completes asynchronously.
		AccountScreens.await("service bound", () -> settings.remoteService != null);
	}

	/**
	 * Taps the field, types into the newest dialog and confirms. The dialog is returned so a test
	 * can see whether the input was accepted (dialog closed) or refused (dialog still showing).
	 */
	private Dialog edit(View field, int editId, String text) {
		field.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(editId)).setText(text);
		dialog.findViewById(R.id.confirm_button).performClick();
		return dialog;
	}

	@Test
	public void nicknameAndAreaReachTheServerAndThePrefs() throws Exception {
		// The surrounding spaces are trimmed before the nickname is sent.
		Dialog dialog = edit(settings.nicknameView, R.id.nick_edit, " 小画家 ");
		assertFalse(dialog.isShowing());
		AccountScreens.await("nickname on the server", () -> "小画家".equals(alice.nickname));
		edit(settings.areaView, R.id.area_edit, "杭州");
		AccountScreens.await("area on the server", () -> "杭州".equals(alice.zone));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		assertEquals("小画家", prefs.getString("user_nickname", null));
		assertEquals("小画家", settings.nicknameView.getText().toString());
		assertEquals("杭州", prefs.getString("user_area", null));
		// Both prefs are cleared and user info is requested from the server. They refill with the
		// new values, which shows the server stored the change and not only the local prefs.
		prefs.edit().remove("user_nickname").remove("user_area").commit();
		facade.getSession().sendUserInfoRequest(ALICE);
		AccountScreens.await("user info (1011) shows the change", () -> "小画家".equals(prefs.getString("user_nickname", null))
				&& "杭州".equals(prefs.getString("user_area", null)));
	}

	@Test
	public void blockedTextIsRefusedAndEmptyTextIsNotSent() throws Exception {
		String before = alice.nickname;
		// A | is refused: the dialog stays open and the special_character toast appears.
		Dialog dialog = edit(settings.nicknameView, R.id.nick_edit, "a|b");
		assertTrue(dialog.isShowing());
		assertEquals(settings.getString(R.string.special_character), ShadowToast.getTextOfLatestToast());
		// A blank signature closes the dialog, yet alice.sign stays empty.
		dialog = edit(settings.signatureButton, R.id.signature_edit, "   ");
		assertFalse(dialog.isShowing());
		// Waiting for the age gives the server time to answer. The nickname and sign are then
		// compared with their earlier values.
		edit(settings.ageView, R.id.age_edit, "21");
		AccountScreens.await("age on the server", () -> alice.age == 21);
		assertEquals(before, alice.nickname);
		assertEquals("", alice.sign);
	}

	@Test
	public void theGuideShowsOnceAndComesBackFromTheSettings() throws Exception {
		// The guide shows on the first start only; the second start hides it.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.personal_setting_guide).getVisibility());
		AccountSettings again = Robolectric.buildActivity(AccountSettings.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.personal_setting_guide).getVisibility());

		SystemSettingActivity system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		View toggle = ((LinearLayout) system.findViewById(R.id.guide_slipButton)).getChildAt(0);
		// Two drags, right to left and then back, change the guide switch so that a third start
		// shows the guide again.
		toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 90, 10, 0));
		toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 90, 10, 0));
		AccountSettings third = Robolectric.buildActivity(AccountSettings.class).setup().get();
		assertEquals(View.VISIBLE, third.findViewById(R.id.personal_setting_guide).getVisibility());
	}
}
