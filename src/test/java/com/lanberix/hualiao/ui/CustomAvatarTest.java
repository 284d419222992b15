/*
 * Drives the avatar-drawing activity under Robolectric against a local share-SDK server and the
 * in-process IM server. setUp starts the SDK server, points the app at it through a system
 * property, mounts external storage and signs the user in. tearDown removes the property and stops
 * the server. drawn() opens the activity, waits until its remote service is bound and a token
 * exists, then sends one down-move-up gesture, so each test has a stroke to save, share or reset.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BrushConfig;
import com.sdk.open.platform.client.capability.CapabilityBase;
import com.sdk.open.platform.stub.ShareSdkServer;

import imserver.Account;
import imserver.ImServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Changing the avatar: draw it, save and upload it through the share SDK, then 1006/6; share it. */
@RunWith(RobolectricTestRunner.class)
public class CustomAvatarTest {
	private static final String ALICE = "alice@chat.example";
	private ShareSdkServer sdk;

	@Before
	public void setUp() throws Exception {
		sdk = ShareSdkServer.start(0);
		// The upload-failure test depends on this property: it rewrites the property after the
		// activity is already up.
		System.setProperty("hualiao.sdk.base", sdk.baseUrl());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		// Clearing the shared token means drawn() waits for this activity's own sign-in, not for a
		// token left by an earlier test.
		CapabilityBase.token = "";
		AccountScreens.login(ALICE);
	}

	@After
	public void tearDown() {
		System.clearProperty("hualiao.sdk.base");
		sdk.stop();
	}

	private CustomAvatar drawn() throws Exception {
		CustomAvatar avatar = Robolectric.buildActivity(CustomAvatar.class).setup().get();
		// Both conditions are polled together, so the gesture is sent only once the service
		// reference is set and the token is non-empty.
		AccountScreens.await("bound and signed in", () -> avatar.remoteService != null
				&& CapabilityBase.getToken().length() > 0);
		View canvas = avatar.findViewById(R.id.avatar_canvas);
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 60, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 80, 90, 0));
		return avatar;
	}

	@Test
	public void savedAvatarIsUploadedAndItsUrlSentAsSubtype6ThenReset() throws Exception {
		CustomAvatar avatar = drawn();
		avatar.findViewById(R.id.avatar_save).performClick();
		Account alice = ImServer.get().account(ALICE);
		// The face becomes a file URL under the SDK server's base. This shows the upload went
		// through that server before the result code is checked.
		AccountScreens.await("avatar URL on the server", () -> alice.face.startsWith(sdk.baseUrl() + "/fs/files/"));
		AccountScreens.await("finished", avatar::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(avatar).getResultCode());
		// The saved picture stays on external storage, and the reset below has to delete it.
		File face = new File(Environment.getExternalStorageDirectory(), "hualiao/face.png");
		assertTrue(face.length() > 0);

		CustomAvatar again = drawn();
		again.findViewById(R.id.avatar_reset).performClick();
		// Reset asks for confirmation. Confirming removes the file and empties the brush strokes.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		assertFalse(face.exists());
		assertEquals(0, BrushConfig.getInstance().getStrokes().size());
	}

	@Test
	public void aFailedUploadReturnsCanceled() throws Exception {
		CustomAvatar avatar = drawn();
		// With the base pointing at a path the server does not serve, the upload fails while the
		// activity is already set up.
		System.setProperty("hualiao.sdk.base", sdk.baseUrl() + "/gone");
		avatar.findViewById(R.id.avatar_save).performClick();
		AccountScreens.await("finished", avatar::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(avatar).getResultCode());
		// After the failed upload, the account's face on the server is unchanged.
		assertEquals("", ImServer.get().account(ALICE).face);
	}

	@Test
	public void shareOpensTheShareScreenWithTheFace() throws Exception {
		CustomAvatar avatar = drawn();
		avatar.findViewById(R.id.avatar_share).performClick();
		AccountScreens.await("share started", avatar::isFinishing);
		Intent share = shadowOf(avatar).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share intent carries the saved face file path and a full flag of yes.
		assertTrue(share.getStringExtra("pic").endsWith("/hualiao/face.png"));
		assertEquals("yes", share.getStringExtra("full"));
	}
}
