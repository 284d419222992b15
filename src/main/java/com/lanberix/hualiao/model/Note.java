package com.lanberix.hualiao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A note: a row of the local note and favourite tables, a note listed by the server, or a note
 * attached to a forum post (its id, type and title).
 */
public class Note implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	/** The favourite row id (collect list); 0 elsewhere. */
	private int id;
	private int noteId;
	private int noteType;
	private String title;
	/** The author jid. */
	private String jid;
	/** The author name. */
	private String nickname;
	/** The writer key of a saved note. */
	private String key;
	private String date;
	/** The note file path, or the text. */
	private String content;
	/** Creation or save time in epoch milliseconds. */
	private long time;
	/** The folder: 1 sent, 2 inbox, 3 from the rank list, 4 draft. */
	private int group;
	private int anonymous;
	private int flag;
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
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

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(noteId);
		dest.writeInt(noteType);
		dest.writeString(title);
		dest.writeString(jid);
		dest.writeString(nickname);
		dest.writeString(key);
		dest.writeString(date);
		dest.writeString(content);
		dest.writeLong(time);
		dest.writeInt(group);
		dest.writeInt(anonymous);
		dest.writeInt(flag);
		dest.writeInt(checked ? 1 : 0);
	}

	public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
		public Note createFromParcel(Parcel in) {
			Note note = new Note();
			note.id = in.readInt();
			note.noteId = in.readInt();
			note.noteType = in.readInt();
			note.title = in.readString();
			note.jid = in.readString();
			note.nickname = in.readString();
			note.key = in.readString();
			note.date = in.readString();
			note.content = in.readString();
			note.time = in.readLong();
			note.group = in.readInt();
			note.anonymous = in.readInt();
			note.flag = in.readInt();
			note.checked = in.readInt() != 0;
			return note;
		}

		public Note[] newArray(int size) {
			return new Note[size];
		}
	};
}
