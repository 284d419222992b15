/*
 * Shows the OAuth2 authorization flow full screen inside a WebView and relays its outcome. The
 * caller must call initAuth before the dialog is first shown, because onCreate hands the web view
 * to the helper only when a helper exists. The helper reports back through this dialog's
 * onSuccess, onError and onCancel. Each of these destroys the web view and dismisses the dialog;
 * success also stores the token expiry in SharedPreferences named after the app key before the
 * outer listener is told.
 */
package com.lanberix.hualiao.mode;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.lanberix.hualiao.R;

// 授权窗口
public final class AuthDialog extends Dialog implements
		com.a.a.a.a.oauth.OAuth2Listener {
	private static int themeId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
	private com.a.a.a.a.oauth.OAuth2Listener listener;
	private com.a.a.a.a.oauth.OAuth2 authHelper;
	private WebView webView;
	private Context context;
	private String appKey;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public AuthDialog(Context context, com.a.a.a.a.oauth.OAuth2Listener authListener) {
		super(context, themeId);
		this.context = context;
		this.listener = authListener;
	}

	/**
	 * 授权完成
	 */
	@Override
	public void onSuccess() {
		Log.v("AuthDialog", "onSuccess");
		Log.v("AuthDialog", "access_token received");
		Log.v("AuthDialog",
				"expires_id = " + authHelper.getToken().getExpiresAt());
		Log.v("AuthDialog", "uid = " + authHelper.getUserId());

		// 保存至SharedPreferences
		SharedPreferences prefs = context.getSharedPreferences(appKey,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		// Expiry is stored as a decimal string under "expires" in preferences named by appKey, so
		// initAuth must have set appKey first. commit writes synchronously before the dialog
		// closes.
		editor.putString("expires",
				Long.toString(authHelper.getToken().getExpiresAt()));
		editor.commit();

		webView.destroy();
		this.dismiss();
		listener.onSuccess();
	}

	/**
	 * 初始化授权参数
	 * 
	 * @param key
	 * @param secret
	 * @param redirecturl
	 * @param scope
	 */
	public void initAuth(String key, String secret, String redirecturl,
			String scope) {
		this.appKey = key;
		authHelper = com.a.a.a.a.oauth.OAuth2.create(
				scope, appKey, secret, redirecturl);

	}

	/**
	 * 授权出错
	 */
	@Override
	public void onError() {
		Log.v("AuthDialog", "onError");
		Log.v("AuthDialog",
				"error_code = " + authHelper.getErrorCode());
		webView.destroy();
		this.dismiss();
		listener.onError();
	}

	/**
	 * 取消授权
	 */
	@Override
	public void onCancel() {
		// Cancel closes the dialog without calling the outer listener, unlike success and error.
		Log.v("AuthDialog", "onCancel");
		webView.destroy();
		this.dismiss();
	}

	/**
	 * 点击返回按键
	 */
	@Override
	public void onBackPressed() {
		if (webView != null)
			webView.destroy();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_dialog);

		webView = (WebView) findViewById(R.id.webview);
		// Without a prior initAuth the helper is null and no authorization starts, which leaves an
		// empty dialog.
		if (authHelper != null && webView != null)
			authHelper.authorize(webView, this);

	}
}
