/*
 * Holds one boolean behind synchronized accessors in a lazily created shared instance;
 * createInstance rechecks null under the class lock, so concurrent first calls create only one
 * object.
 */
package com.lanberix.hualiao.mode;

public final class ThreadSafeFlag {

	private boolean flag = false;

	private static ThreadSafeFlag instance = null;

	public static ThreadSafeFlag getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new ThreadSafeFlag();
		}
	}

	public final synchronized void setFlag(boolean mFlag) {
		flag = mFlag;
	}

	public final synchronized boolean isFlag() {
		return flag;
	}

}
