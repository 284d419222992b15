/*
 * Tests the share screen against a ShareSdkServer that is started before each test and stopped
 * after. Its address reaches the app through the hualiao.sdk.base system property, which tearDown
 * clears, and Alice is logged in first. One test checks that the SMS recommendation starts a
 * SENDTO intent carrying the recommend text. The other authorises a platform through the embedded
 * web view by following the sign-in service's redirects by hand. It then shares a screenshot,
 * checks what the server recorded, and unbinds the platform with a long press.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.Contact;
import com.sdk.open.platform.stub.ShareSdkServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Share: recommend the app by SMS; share a picture through the share SDK to its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	private ShareSdkServer sdk;

	@Before
	public void setUp() throws Exception {
		// Started with 0; baseUrl then gives the address the app must use, which is passed on
		// through a system property.
		sdk = ShareSdkServer.start(0);
		System.setProperty("hualiao.sdk.base", sdk.baseUrl());
		AccountScreens.login("alice@chat.example");
	}

	@After
	public void tearDown() {
		System.clearProperty("hualiao.sdk.base");
		sdk.stop();
	}

	@Test
	public void recommendsTheAppBySms() {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("sharereason", "sms"))
				.setup().get();
		share.findViewById(R.id.recommend_sms).performClick();
		// getNextStartedActivity returns the intent the click started, without launching anything.
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(share.getString(R.string.share_recommend_text), sms.getStringExtra("sms_body"));
	}

	/** What the browser does with a page of the sign-in service: its redirect. */
	private static String redirectOf(String url) throws Exception {
		// Redirects are not followed, so the 302's Location header can be read and handed to the
		// web view client.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		return page.getHeaderField("Location");
	}

	@Test
	public void bindsAPlatformSharesAScreenshotToItAndUnbinds() throws Exception {
		File shot = File.createTempFile("screen", ".png");
		Files.write(shot.toPath(), new byte[] { 1, 2, 3, 4 });
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("pic", shot.getPath())
						.putExtra("full", "yes").putExtra("contactJID", Contact.toUri("bob@chat.example").toString()))
				.setup().get();
		// The share button is enabled only once sign-in completes, so the test waits for it.
		AccountScreens.await("signed in", () -> share.findViewById(R.id.share_button).isEnabled());
		share.findViewById(R.id.sina_logo).performClick();
		WebView web = (WebView) share.findViewById(R.id.share_auth_view);
		// Two rounds, each taking the last URL the web view loaded, asking the server for its
		// redirect, and reporting that target to the web view client through onPageStarted.
		for (int page = 0; page < 2; page++)
			shadowOf(web).getWebViewClient().onPageStarted(web, redirectOf(shadowOf(web).getLastLoadedUrl()), null);
		// Runs any main-thread work posted by the callbacks before the authorisation flag and the
		// logo's selection are checked.
		ShadowLooper.idleMainLooper();
		assertTrue(ShareActivity.sinaAuthorized);
		assertTrue(share.findViewById(R.id.sina_logo).isSelected());
		share.findViewById(R.id.share_button).performClick();
		AccountScreens.await("shared", () -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
		// Each recorded status is an array of platform key, text and picture URL; the text ends
		// with @bob from the contactJID extra, and the URL lies under the server's /fs/files/
		// path.
		List<String[]> posted = sdk.statuses();
		assertEquals(1, posted.size());
		assertEquals("sina", posted.get(0)[0]);
		assertEquals(share.getString(R.string.share_picture_text) + " @bob", posted.get(0)[1]);
		assertTrue(posted.get(0)[2].startsWith(sdk.baseUrl() + "/fs/files/"));

		// A long press on the logo unbinds, and idling the looper lets that take effect before the
		// flag and selection are checked.
		share.findViewById(R.id.sina_logo).performLongClick();
		ShadowLooper.idleMainLooper();
		assertFalse(ShareActivity.sinaAuthorized);
		assertFalse(share.findViewById(R.id.sina_logo).isSelected());
	}
}
