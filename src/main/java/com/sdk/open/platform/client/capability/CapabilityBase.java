package com.sdk.open.platform.client.capability;

import com.sdk.open.platform.client.capability.adapter.BaseServiceAdapter;
import com.sdk.open.platform.client.capability.adapter.HttpServiceAdapter;
import com.log.Logger;

import java.util.Map;

/**
 * 抽象HTTP服务的基类
 *
 */
public class CapabilityBase {
    /**
     * Shared by every instance; putToken reads the value current at call time, so setting it
     * affects all later requests.
     */
    public static String token="";
    public static String fallbackToken="";
	private String ep_id = "";
	protected BaseServiceAdapter adapter;

	/**
	 * Each instance gets its own adapter.
	 */
	protected CapabilityBase() {
		this.adapter = HttpServiceAdapter.create();
	}
	
	/**
	 * Base address of the web service: the system property "hualiao.sdk.base" points it at
	 * another server (such as the stand-in on this machine); the service's own address is the
	 * default.
	 */
	public static String baseUrl() {
		return System.getProperty("hualiao.sdk.base", "https://imax.vmall.com");
	}

	/**
	 * 获取安全校验码
	 * @return
	 */
	public static String getToken(){
		return token;
	}
	
	/**
	 * web服务请求包含安全校验码
	 * @param params
	 */
	protected final void putToken(Map params) {
		// A null map is skipped; the token value itself is never logged.
		if (params != null) {
			params.put("imax_token", token);
			Logger.logInfo("Capability", "imax_token=<hidden>,ep_id=" + ep_id);	
		}
	}
}
