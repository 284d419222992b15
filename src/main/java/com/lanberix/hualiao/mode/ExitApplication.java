/*
 * Keeps a list of registered activities so that finishAll can call finish on each of them and then
 * end the process with System.exit(0).
 */
package com.lanberix.hualiao.mode;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExitApplication extends Application {

	private List activities = new LinkedList();

	private static ExitApplication instance;

	private ExitApplication() {
	}

	public static ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	// 向list中添加acitivity
	public final void addActivity(Activity activity) {
		activities.add(activity);
	}

	// 关闭所有activity，退出程序
	public final void finishAll() {
		for (Iterator i = activities.iterator(); i.hasNext();) {
			Activity activity = (Activity) i.next();
			activity.finish();
		}
		System.exit(0);
	}

	public final void removeActivity(Activity activity) {
		System.gc();
		// Matches by reference, so only that exact activity object is taken out of the list, not
		// one that is merely equal.
		for (int i = 0; i < activities.size(); i++) {
			if (activity == activities.get(i)) {
				activities.remove(i);
			}
		}
	}
}
