/*
 * Shadows Activity's showDialog(int, Bundle) and removeDialog(int), keeping one dialog per id
 * inside the shadow. The first show of an id calls the activity's own two-argument onCreateDialog
 * by reflection, passing the Bundle along. Later shows reuse the cached dialog until removeDialog
 * dismisses it and drops it, so the next show creates it again.
 */
package com.lanberix.hualiao.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test helper: does Android's part of managed dialogs with arguments, as the platform does, where
 * Robolectric's ShadowActivity calls onCreateDialog(int) without them.
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {
	@RealObject
	private Activity activity;
	/**
	 * One created dialog per id; only removeDialog takes an entry out.
	 */
	private final Map<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		Dialog dialog = dialogs.get(id);
		if (dialog == null) {
			// Reflection reaches the protected two-argument onCreateDialog so the args Bundle is
			// passed through.
			dialog = ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onCreateDialog",
					ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
			// A null from onCreateDialog caches nothing, and the call reports false.
			if (dialog == null)
				return false;
			dialogs.put(id, dialog);
		}
		dialog.show();
		return true;
	}

	@Implementation
	protected void removeDialog(int id) {
		Dialog dialog = dialogs.remove(id);
		if (dialog != null)
			dialog.dismiss();
	}
}
