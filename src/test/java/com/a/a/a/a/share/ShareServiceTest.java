/*
 * Runs the share SDK against a local ShareSdkServer whose base URL is published for the whole
 * class as the hualiao.sdk.base system property. Result turns each asynchronous callback into a
 * blocking wait. One test gets a token, shares a file to sina and reads the posted status back
 * from the server. The other checks that a refused key and a forged token both end in onFailure,
 * with the stored token unchanged and nothing posted.
 */
package com.a.a.a.a.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.a.a.a.a.common.AppContext;
import com.sdk.open.platform.client.capability.CapabilityBase;
import com.sdk.open.platform.client.capability.adapter.ResultListener;
import com.sdk.open.platform.stub.ShareSdkServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share SDK against its stand-in: token, file upload and status share, good and bad. */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {
	private static ShareSdkServer server;

	static final class Result implements ResultListener {
		/**
		 * Counts down on whichever callback comes first, so await returns after one answer.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		String success;
		String failure;

		public void onSuccess(String result) {
			success = result;
			done.countDown();
		}

		public void onFailure(String error) {
			failure = error;
			done.countDown();
		}

		Result await() throws InterruptedException {
			// Fails after 20 seconds without a callback instead of hanging.
			assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
			return this;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		server = ShareSdkServer.start(0);
		System.setProperty("hualiao.sdk.base", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		// Cleared so later test classes don't see this server's URL.
		System.clearProperty("hualiao.sdk.base");
		server.stop();
	}

	private static String requestToken(String appId, String appKey, Result result) throws Exception {
		AppContext.getInstance().requestToken(RuntimeEnvironment.getApplication(), appId, appKey, result);
		result.await();
		return result.success;
	}

	@Test
	public void tokenIsStoredAndAPictureStatusIsShared() throws Exception {
		String token = requestToken("hualiao", "key", new Result());
		// The token handed to onSuccess is the one CapabilityBase keeps.
		assertEquals(token, CapabilityBase.getToken());
		File pic = File.createTempFile("face", ".png");
		byte[] data = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 0, 4 };
		Files.write(pic.toPath(), data);

		Result share = new Result();
		ShareService.getInstance().uploadStatus("sina", "我的头像", pic.getPath(), share);
		share.await();
		assertNull(share.failure);
		// onSuccess gets a JSON array whose first entry has ret "0".
		assertEquals("0", new JSONArray(share.success).getJSONObject(0).getString("ret"));
		List<String[]> posted = server.statuses();
		// Takes the latest status, since statuses() keeps earlier ones too; its fields are
		// platform, text and a URL of the uploaded file.
		String[] status = posted.get(posted.size() - 1);
		assertEquals("sina", status[0]);
		assertEquals("我的头像", status[1]);
		try (InputStream in = new URL(status[2]).openStream()) {
			byte[] kept = in.readAllBytes();
			// Compares only the first data.length bytes, so the stored copy may be longer.
			assertArrayEquals(data, Arrays.copyOf(kept, data.length));
		}
	}

	@Test
	public void refusedTokenAndRefusedUploadReachOnFailure() throws Exception {
		String before = CapabilityBase.getToken();
		Result refused = new Result();
		requestToken("hualiao", "", refused);
		// An empty key is refused with "1" and leaves the token as it was.
		assertEquals("1", refused.failure);
		assertEquals(before, CapabilityBase.getToken());

		CapabilityBase.token = "forged";
		File pic = File.createTempFile("shot", ".png");
		Files.write(pic.toPath(), new byte[] { 1, 2, 3 });
		int posted = server.statuses().size();
		Result share = new Result();
		ShareService.getInstance().uploadStatus("default", "x", pic.getPath(), share);
		share.await();
		assertNull(share.success);
		assertTrue(share.failure, share.failure.contains("\"status\":\"1\""));
		// Equal counts before and after show that no status was posted.
		assertEquals(posted, server.statuses().size());
	}
}
