/*
 * Checks that SystemSettingActivity writes each choice to the default shared preferences and
 * applies it, and that its cache dialog reports and deletes the screenshot folder. slide() drags
 * the first child of a switch's LinearLayout, pressing at one x and releasing at another. The
 * second test creates files under external storage, so it marks the storage as mounted first.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanberix.hualiao.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** System settings: skin, switches and brightness kept in the prefs and applied; the cache clearing. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {
	private SystemSettingActivity settings;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(settings);
	}

	private void slide(int switchId, float fromX, float toX) {
		View toggle = ((LinearLayout) settings.findViewById(switchId)).getChildAt(0);
		// Pressing at 90 and releasing at 10 turns a switch off; from 10 to 90 turns it on again,
		// as the pref asserts show. The events are not recycled.
		toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	@Test
	public void choicesAreKeptAndApplied() {
		// Each switch's touch target must have been laid out with a width, or the slides below
		// would land outside it.
		for (int id : new int[] { R.id.guide_slipButton, R.id.sound_slipButton, R.id.notification_slipButton,
				R.id.fullscreen_slipButton })
			assertTrue(((LinearLayout) settings.findViewById(id).getParent()).getChildAt(0).getWidth() > 0);
		settings.findViewById(R.id.green_skin).performClick();
		// The green skin is stored as 2 under skin_flag.
		assertEquals(2, prefs.getInt("skin_flag", -1));
		slide(R.id.sound_slipButton, 90, 10);
		slide(R.id.fullscreen_slipButton, 90, 10);
		assertFalse(prefs.getBoolean("sount_effects", true));
		assertFalse(prefs.getBoolean("if_fullscreen", true));
		slide(R.id.sound_slipButton, 10, 90);
		assertTrue(prefs.getBoolean("sount_effects", false));
		((SeekBar) settings.findViewById(R.id.brightseek)).setProgress(5);
		// Progress 5 gives 0.1, both in the prefs and on the window's screenBrightness.
		assertEquals(0.1f, prefs.getFloat("screen_bright", 0), 0.001f);
		assertEquals(0.1f, settings.getWindow().getAttributes().screenBrightness, 0.001f);
		SystemSettingActivity again = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		// A new activity reads the stored value and shows its bar at 10.
		assertEquals(10, ((SeekBar) again.findViewById(R.id.brightseek)).getProgress());
	}

	@Test
	public void clearsTheScreenshotCache() throws Exception {
		// The activity looks for the screenshot folder only when external storage is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File screens = new File(Environment.getExternalStorageDirectory(), "hualiao/screen");
		screens.mkdirs();
		// 2048 bytes make the dialog text report "2KB".
		Files.write(new File(screens, "a.png").toPath(), new byte[2048]);
		settings.findViewById(R.id.clear_camera_cache).performClick();
		// getRootView reaches the dialog's whole view tree, where the confirm button lives.
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.clear2).getRootView();
		assertEquals(settings.getString(R.string.clear_capture, "2KB"),
				((TextView) dialog.findViewById(R.id.clear2)).getText().toString());
		dialog.findViewById(R.id.clear_confirm).performClick();
		// The whole screen folder is removed, not only its file.
		assertFalse(screens.exists());
		assertEquals(settings.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
	}
}
