/*
 * Holds one pending item as plain mutable fields. Being Serializable, it can be put whole into a
 * Bundle or Intent extra.
 */
package com.lanberix.hualiao.model;

import java.io.Serializable;

/**
 * A system message or a friend request (type 1) waiting for the user; status 0 is unhandled, 1 handled.
 */
public class PendingMessage implements Serializable {
	private String jid;
	private long time;
	private String nickname;
	private String content;
	/**
	 * Only the value 1 (friend request) is described; other values are not interpreted anywhere in
	 * this class.
	 */
	private int type;
	/**
	 * Starts at 0, the unhandled state, until setStatus changes it.
	 */
	private int status;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
