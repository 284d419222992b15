/*
 * Holds one post's listing data as independent mutable fields. Nothing links or validates them,
 * and each stays 0, 0L or null until set.
 */
package com.lanberix.hualiao.model;

/**
 * A forum post as the plate lists it.
 */
public class ForumReply {
	private int id;
	private String name;
	private String jid;
	private String nickname;
	/**
	 * Keeps whatever count the setter gives; nothing here bounds or increments it.
	 */
	private int pv;
	private int replyCount;
	/**
	 * A long that stays 0 until set; no time unit is enforced here.
	 */
	private long commentTime;
	/**
	 * The status is free text, and no allowed values are checked here.
	 */
	private String status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getPv() {
		return pv;
	}

	public void setPv(int pv) {
		this.pv = pv;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public long getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
