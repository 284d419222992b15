/*
 * Holds one note comment as plain mutable fields with no checks. Every field keeps its Java
 * default (0, 0L or null) until its setter runs.
 */
package com.lanberix.hualiao.model;

/**
 * A comment on a note: the note, who wrote it, the text and when, and whether it was read.
 */
public class ChatRecord {
	/**
	 * Together with noteType this names the note being commented on, matching the two note columns
	 * of the comment table.
	 */
	private int noteId;
	private int noteType;
	private String jid;
	private String nickname;
	private String content;
	private long time;
	private String title;
	/**
	 * The read state is an int rather than a boolean, like the integer read column whose default
	 * is 0.
	 */
	private int read;

	public int getNoteId() {
		return noteId;
	}

	public void setNoteId(int noteId) {
		this.noteId = noteId;
	}

	public int getNoteType() {
		return noteType;
	}

	public void setNoteType(int noteType) {
		this.noteType = noteType;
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

}
