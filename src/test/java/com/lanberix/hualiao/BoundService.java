package com.lanberix.hualiao;

import android.content.ComponentName;
import android.content.Intent;

import com.lanberix.hualiao.service.myservice.BusiFlowProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper for every screen: does the Android system's part of binding HuaLiaoService.
 * BoundService.install() creates the real HuaLiaoService and makes the app's bindService calls for
 * it connect with its binder (after ShadowLooper.idleMainLooper()). The stand-in server is
 * imserver.ImServer.get(); a login under a new name creates the account.
 */
public final class BoundService {
	private BoundService() {
	}

	public static HuaLiaoService install() {
		// BusiFlowProvider keeps the preferences of the application it first saw; each test has a
		// new application.
		ReflectionHelpers.setField(BusiFlowProvider.getInstance(), "preferences", null);
		HuaLiaoService service = Robolectric.setupService(HuaLiaoService.class);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), HuaLiaoService.class),
				service.onBind(new Intent(RuntimeEnvironment.getApplication(), HuaLiaoService.class)));
		return service;
	}
}
