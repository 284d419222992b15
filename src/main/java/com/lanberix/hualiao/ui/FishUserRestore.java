/*
 * Shows a full-screen wait while an account is restored from a device identifier. onCreate binds
 * the chat service through an explicit intent, starts a 60 s timeout and registers with
 * BusiFlowProvider for results. requestAccountRestore builds the identifier with getUuidAndType
 * and sends a device login request. onResult stores the returned credentials and cancels the
 * timeout, or pushes the profile and finishes. The back key is ignored, and the confirm button
 * stops the service and finishes every registered activity.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.IChatLogger;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import lib.core.util.uuid.DeviceIdentity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class FishUserRestore extends BaseActivity implements View.OnClickListener, ResultCallback {
	
	ChatService service;
	/**
	 * Set from the return value of bindService and cleared by clearServiceBound or onDestroy. It
	 * decides whether onDestroy calls unbindService.
	 */
	boolean serviceBound;
	
	private final ServiceConnection serviceConnection = new FishServiceConnection(this);
	
	/**
	 * This explicit component intent is shared by bindService and stopService.
	 */
	private static final Intent serviceIntent = new Intent();
	
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}

	/**
	 * Message codes for the handler: 0 is posted delayed as the timeout, and 1 is sent once
	 * credentials are saved.
	 */
	private static final int FEEDBACK_LOCIN_ERROR = 0;
	private static final int FEEDBACK_CONFIRM_BUTTON = 1;
	
	private TextView progressMessage;
	
	SharedPreferences preferences;
	private Handler handler = new FishRestoreHandler(this);
	
	/**
	 * Overwrites the file with a fresh lowercase id and returns the same string, so the caller and
	 * the file hold the same value.
	 */
	private static String writeUuid(File uuidFile) throws IOException {
		String uuid = DeviceIdentity.newUuid().toLowerCase();
		FileOutputStream fos = new FileOutputStream(uuidFile);
		fos.write(uuid.getBytes());
		fos.close();
		return uuid;
	}

	// Returns the device id and how it was obtained: 1 telephony, 2 stored file,
	// 3 newly written file, 4 generated without storage.
	public static List getUuidAndType(Context context) throws IOException {
		String deviceId;
		int type = 1;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony id is used when it is not blank. Only a blank id falls back to external
		// storage or a generated value.
		deviceId = tm.getDeviceId();
		if (AppUtils.isBlank(deviceId)) {
			String sdcardPath = BitmapCache.getSdPath();
			// With no storage path, the id is generated on every call and never stored, so it
			// differs from call to call (type 4).
			if(AppUtils.isBlank(sdcardPath)) {
				deviceId = DeviceIdentity.newUuid().toLowerCase();
				type = 4;
			} else {
				File uuidFile = new File(sdcardPath + "/hualiao/uuid.txt");
				
				
				if (uuidFile.exists()) {
					FileInputStream in = new FileInputStream(uuidFile);
					byte[] temp = new byte[in.available()];
					in.read(temp);
					in.close();
					// A file that exists but is empty gets a new id written (type 3). Otherwise
					// its bytes are used as is, without trimming (type 2).
					if(temp.length <= 0) {
						Log.i("FishUserRestore", "----uuidFile is exists but no content------3");
						deviceId = writeUuid(uuidFile);
						type = 3;
					} else {
						type = 2;
						deviceId = new String(temp);
					}
					
				} else {
					Log.i("FishUserRestore", "----uuidFile is not exists------3");
					uuidFile.createNewFile();
					deviceId = writeUuid(uuidFile);
					type = 3;
				}
			}
		} else {
			if ("000000000000000".equals(deviceId)) {
				Log.i("FishUserRestore", "test uuid");
				deviceId = "xiaoshitest3432";
			}
		}
		// Raw list: index 0 is the id string and index 1 the Integer type. requestAccountRestore
		// reads both back with toString.
		List deviceList = new ArrayList();
		deviceList.add(deviceId);
		deviceList.add(type);
		return deviceList;
	}

	void requestAccountRestore() throws PackageManager.NameNotFoundException, RemoteException,
			IOException {
		List paramList = getUuidAndType(this);
		int actionType = Integer.parseInt(paramList.get(1).toString());
		String uuid = paramList.get(0).toString();
		Log.i("FishUserRestore", "--------->actionType:" + actionType + ",uuid:" + uuid);
		String model = Build.MODEL;
		String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		String language = Locale.getDefault().getLanguage();
		// Uses the stored password, or a default value when none is saved.
		String password = preferences.getString("account_password", "123456");
		if (NetworkUtils2.isServiceReady(service) && service.getSession() != null) {
			service.getSession().sendDeviceLoginRequest(actionType, uuid, model, language, password, versionName);
		} else {
			AppUtils.showToast((Context) this, R.string.service_unavailable);
		}
	}

	/**
	 * Clearing the flag makes onDestroy skip unbindService.
	 */
	void clearServiceBound() {
		serviceBound = false;
	}

	@Override
	public final void onResult(ResponseData gResponse) {
		Log.i("FishUserRestore", "----------->gResponse.event:" + gResponse.code);
		// For code 1016 with subtype 2, the username and password are saved and login_flag is set.
		// The changes are committed synchronously before the timeout is cancelled and message 1 is
		// sent.
		if (1016 == gResponse.code) {
			try {
				int subType = gResponse.body.getInt("subtype");
				Log.i("FishUserRestore", "----------->subType:" + subType);
				if (2 == subType) {
					if(null == preferences) {
						preferences = PreferenceManager.getDefaultSharedPreferences(this);
					}
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("account_username", gResponse.body.getString("jid"));
					editor.putString("account_password", gResponse.body.getString("passwd"));
					editor.putBoolean("login_flag", true);
					editor.commit();
					handler.removeMessages(FEEDBACK_LOCIN_ERROR);
					handler.sendEmptyMessage(FEEDBACK_CONFIRM_BUTTON);
				} else if(3 == subType) {
					Log.i("FishUserRestore", "------------->subType:" + subType);
					if(NetworkUtils2.isServiceReady(service)) {
						IChatLogger session = service.getSession();
						if(null != session) {
							String gender = AppUtils.getSex(preferences);
							String gameGender = "0";
							// Gender maps to "1" for either boy string, "2" for either girl
							// string, and "0" otherwise.
							if (gender.equals(getString(R.string.boy))
									|| gender.equals(getString(R.string.boy1))) {
								gameGender = "1";
							} else if ((gender.equals(getString(R.string.girl))
									|| gender.equals(getString(R.string.girl1)))) {
								gameGender = "2";
							}
							Log.i("FishUserRestore", "--------gameAdapter != null-----gender:" + gameGender);
							Log.i("FishUserRestore", "--------gameAdapter != null-----age:" + AppUtils.getAge(preferences));
							session.sendUserMessageUpdateRequest(AppUtils.getNickname(preferences), 1);
							session.sendUserMessageUpdateRequest(AppUtils.getSignature(preferences), 2);
							session.sendUserMessageUpdateRequest(gameGender, 3);
							session.sendUserMessageUpdateRequest(AppUtils.getAge(preferences), 4);
							session.sendPingRequest();
							session.sendUserInfoRequest(preferences.getString("account_username", ""));
							
							// 0 is the default for a missing value; a 1010 response with subtype 1
							// stores the real code.
							if(preferences.getInt("my_invitation_code", 0) == 0) {
								session.sendInviteListRequest();
							}
						}
					}
					
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else if(1010 == gResponse.code) {
			try {
				int subType = gResponse.body.getInt("subtype");
				if(1 == subType) {
					int invCode = gResponse.body.getInt("invcode");
					preferences.edit().putInt("my_invitation_code", invCode).commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		Log.i("FishUserRestore", "click back btn");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_button:
			// Stops the service through the same explicit intent, then finishes all activities
			// registered with ExitApplication.
			stopService(serviceIntent);
			ExitApplication.getInstance().finishAll();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.window_layout);
		progressMessage = (TextView) findViewById(R.id.progress_message);
		progressMessage.setText(R.string.user_account_restore);
		// If no result ends the wait, FEEDBACK_LOCIN_ERROR is posted after 60000 ms (60 s); the
		// restored account (1016/2) cancels it.
		handler.sendEmptyMessageDelayed(FEEDBACK_LOCIN_ERROR, 60000);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Registers onResult for responses. onDestroy removes the listener.
		BusiFlowProvider.getInstance().addListener(this);
		ExitApplication.getInstance().addActivity(this);
		if (!serviceBound) {
			serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusiFlowProvider.getInstance().removeListener(this);
		ExitApplication.getInstance().removeActivity(this);
		// Unbinds only when a bind succeeded and was not cleared, then resets the flag.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}
}
