/*
 * Process-wide singleton that keeps the telephony, Wi-Fi and connectivity services of the first
 * Context passed to getInstance, and supplies the device id with a fixed fallback.
 */
package com.sdk.open.platform.client.capability.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息
 *
 */
public final class DeviceInfo {
	private WifiManager wifi;
	private ConnectivityManager connectivity;
	private TelephonyManager telephony;
	private Context context;
	public static DeviceInfo instance;
	
	/**
	 * Services are looked up once here and may be null; getDeviceId checks for a null telephony
	 * manager.
	 */
	private DeviceInfo(Context context){
		telephony=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		wifi=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		connectivity=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.context=context;
	}
	
	/**
	 * Contexts passed after the first call are ignored; synchronization ensures only one instance
	 * is created.
	 */
	public static synchronized DeviceInfo getInstance(Context context){
		if (instance==null){
			instance=new DeviceInfo(context);
		}
		return instance;
	}
	
	/**
	 * 获取设备id
	 * @return
	 */
	public String getDeviceId(){
		String deviceId="";
		if (telephony!=null){
			deviceId=telephony.getDeviceId();
		}
		// A missing telephony service, or a null or empty id, returns "000000".
		if (TextUtils.isEmpty(deviceId)){
			deviceId="000000";
		}
		return deviceId;
	}
}
