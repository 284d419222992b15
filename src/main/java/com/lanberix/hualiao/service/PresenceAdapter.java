/*
 * An immutable, Parcelable presence given to PresenceListeners and sent back into the facade. The
 * two public constructors derive the type name and numeric status, one from a library presence
 * object and one from the user's own status. Both pass their values to a private constructor,
 * which CREATOR also uses. From a library presence, status is 500 only for type available and 100
 * for any other type.
 */
package com.lanberix.hualiao.service;

import android.os.Parcel;
import android.os.Parcelable;

import b.c.a.c.k;
import b.c.a.c.m;

/**
 * A presence: the contact's JID (its sender, or its addressee when there is one), type, status
 * (500 available, 100 offline) and status message.
 */
public final class PresenceAdapter implements Parcelable {
	private final String jid;
	private final String type;
	private final int status;
	private final String statusMessage;

	public PresenceAdapter(k presence) {
		// getTo() is used when set, else j(); the type is stored by its enum name so it can be
		// parcelled as a string.
		this(presence.getTo() != null ? presence.getTo() : presence.j(), presence.getType().name(),
				presence.getType() == m.available ? Contact.STATUS_AVAILABLE : Contact.STATUS_OFFLINE,
				presence.getStatus());
	}

	/** The user's own presence: offline for status 100, else online. */
	public PresenceAdapter(String jid, int status, String statusMessage) {
		// Any status other than 100 gives type available while the number itself is kept, e.g. 300
		// yields type available with status 300.
		this(jid, (status == Contact.STATUS_OFFLINE ? m.unavailable : m.available).name(), status, statusMessage);
	}

	private PresenceAdapter(String jid, String type, int status, String statusMessage) {
		this.jid = jid;
		this.type = type;
		this.status = status;
		this.statusMessage = statusMessage;
	}

	/** The presence type (available, unavailable, subscribed...). */
	public String getType() {
		return type;
	}

	public String getJid() {
		return jid;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(jid);
		dest.writeString(type);
		dest.writeInt(status);
		dest.writeString(statusMessage);
	}

	public static final Parcelable.Creator<PresenceAdapter> CREATOR = new Parcelable.Creator<PresenceAdapter>() {
		@Override
		public PresenceAdapter createFromParcel(Parcel source) {
			// Reads in the write order: jid, type, status, message.
			return new PresenceAdapter(source.readString(), source.readString(), source.readInt(), source.readString());
		}

		@Override
		public PresenceAdapter[] newArray(int size) {
			return new PresenceAdapter[size];
		}
	};
}
