package com.lanberix.hualiao.model;

/**
 * A note saved on the device: its name and the time it was stored.
 */
public class NativeFile {
	private String name;
	private long time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
