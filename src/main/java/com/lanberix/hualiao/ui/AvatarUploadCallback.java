package com.lanberix.hualiao.ui;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.sdk.open.platform.client.capability.adapter.ResultListener;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import org.json.JSONObject;

/**
 * Handles the upload result. Both paths dismiss the progress dialog and finish; only an upload
 * that reached the server returns RESULT_OK.
 */
final class AvatarUploadCallback implements ResultListener {
	final CustomAvatar avatar;

	AvatarUploadCallback(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}

	// upload failed
	public final void onFailure(String s) {
		Log.e("CustomAvatar", "图片上传错误");
		// Gives the calling (pooled) thread a looper so the toast can be made there, once.
		if (Looper.myLooper() == null)
			Looper.prepare();
		AppUtils.showToast((Context) avatar, R.string.bad_request);
		avatar.setResult(android.app.Activity.RESULT_CANCELED);
		avatar.dismissProgressDialog();
		avatar.finish();
	}

	// upload succeeded
	public final void onSuccess(String s) {
		Log.v("CustomAvatar", (new StringBuilder("图片上传成功 result==")).append(s)
				.toString());
		try {
			JSONObject jsonobject = new JSONObject(s);
			// A reply without a "url" key throws and ends up in the catch below.
			String s1 = jsonobject.getString("url");
			Log.d("CustomAvatar", (new StringBuilder("url==")).append(s1)
					.toString());
			ChatService chatservice = avatar.remoteService;
			// Without an available service the URL is dropped and only a toast is shown.
			if (NetworkUtils2.isServiceReady(chatservice))
				avatar.remoteService.getSession().sendUserMessageUpdateRequest(s1, 6);
			else {
				if (Looper.myLooper() == null)
					Looper.prepare();
				AppUtils.showToast((Context) avatar, R.string.service_unavailable);
			}
		} catch (Exception e) {
			Log.e("CustomAvatar", (new StringBuilder("Exception="))
					.append("onComplete=").toString());
			if (Looper.myLooper() == null)
				Looper.prepare();
			AppUtils.showToast((Context) avatar, R.string.service_unavailable);
			e.printStackTrace();
		}
		// Runs after success, a missing service or an exception alike.
		avatar.setResult(-1);
		avatar.dismissProgressDialog();
		avatar.finish();
	}
}
