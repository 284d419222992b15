/*
 * Holds one lazily created service object that asks the platform for a token for the app.
 * requestToken stores the caller's Context, app id and key, and collects the device id, model and
 * OS details into static fields. It then sends all six values as GET parameters to the token
 * endpoint under baseUrl(), and a TokenCallback handles the reply. getContext returns null until
 * requestToken has run once.
 */
package com.a.a.a.a.common;

import android.content.Context;
import android.os.Build;

import com.sdk.open.platform.client.capability.CapabilityBase;
import com.sdk.open.platform.client.capability.adapter.ResultListener;
import com.sdk.open.platform.client.capability.device.DeviceInfo;
import com.rentarex.HttpRequest;
import com.log.Logger;

import java.util.HashMap;
import java.util.Map;

public final class AppContext extends CapabilityBase {
	private static Context context;
	private String appId;
	private String appKey;
	private static String deviceId;
	private static String deviceModel;
	private static String osType;
	private static String osVersion;
	private static AppContext instance;

	private AppContext() {
	}

	public static Context getContext() {
		return AppContext.context;
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static AppContext getInstance() {
		if (AppContext.instance == null)
			AppContext.instance = new AppContext();
		return AppContext.instance;
	}

	public final void requestToken(final Context context, final String appId,
			final String appKey, final ResultListener callback) {
		AppContext.context = context;
		this.appId = appId;
		this.appKey = appKey;
		AppContext.context = context;
		// The device fields are static, so each call overwrites the values that every later
		// request sees.
		AppContext.deviceId = DeviceInfo.getInstance(context).getDeviceId();
		AppContext.deviceModel = Build.MODEL;
		AppContext.osType = "Android";
		AppContext.osVersion = Build.VERSION.RELEASE;
		final HttpRequest req = new HttpRequest();
		final Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", appId);
		params.put("app_key", appKey);
		params.put("device_id", AppContext.deviceId);
		params.put("device_model", AppContext.deviceModel);
		params.put("os_type", AppContext.osType);
		params.put("os_version", AppContext.osVersion);
		req.setMethod("GET");
		req.setParams(params);
		req.setUrl(baseUrl() + "/auth/imax_token");
		Logger.logInfo("CommonService->getImaxToken", req.toString());
		// With no adapter set, nothing is sent and the callback is never called.
		if (this.adapter != null)
			this.adapter.execute(req, new TokenCallback(this, callback));
	}
}
