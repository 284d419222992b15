/*
 * A Parcelable chat message passed between the service and its binder clients; ChatAdapter and
 * ChatManagerAdapter convert it from and to library packets. to and type are fixed at
 * construction, from and body are set afterwards, and time is taken when the object is created.
 */
package com.lanberix.hualiao.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A chat message as the app sees it: to, from, type (200 chat, 400 error), body and time.
 */
public final class Message implements Parcelable {
	public static final int MSG_TYPE_CHAT = 200;
	public static final int MSG_TYPE_ERROR = 400;

	private final String to;
	private String from;
	private final int type;
	private String body;
	/**
	 * Defaults to the creation time; a parcelled copy restores the sender's timestamp instead.
	 */
	private Date time = new Date();

	public Message(String to, int type) {
		this.to = to;
		this.type = type;
	}

	public String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public int getType() {
		return type;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Date getTime() {
		return time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(to);
		dest.writeInt(type);
		dest.writeString(from);
		dest.writeString(body);
		dest.writeLong(time.getTime());
	}

	public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
		@Override
		public Message createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so to is read before type, matching the
			// write order.
			Message message = new Message(source.readString(), source.readInt());
			message.from = source.readString();
			message.body = source.readString();
			message.time = new Date(source.readLong());
			return message;
		}

		@Override
		public Message[] newArray(int size) {
			return new Message[size];
		}
	};
}
