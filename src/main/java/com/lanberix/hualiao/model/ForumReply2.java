/*
 * Holds one thread reply or reply notice as independent mutable fields with no checks. Unset
 * numbers stay 0 and unset references stay null, so readers of attachments must handle null.
 */
package com.lanberix.hualiao.model;

import java.util.List;

/**
 * A reply in a forum thread, or the notice of a reply to one of the user's posts.
 */
public class ForumReply2 {
	private int id;
	private String jid;
	private String nickname;
	/**
	 * The floor is kept as given; nothing here orders replies or checks for duplicate floors.
	 */
	private int floor;
	private String content;
	private long time;
	private String title;
	private int read;
	/**
	 * The type is an int that this class never interprets, so its meaning depends on whoever sets
	 * it.
	 */
	private int type;
	private String status;
	/**
	 * The setter stores the caller's list itself and the getter hands that same list back, so
	 * changes made through either side show in this reply.
	 */
	private List<Note> attachments;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Note> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<Note> attachments) {
		this.attachments = attachments;
	}

}
