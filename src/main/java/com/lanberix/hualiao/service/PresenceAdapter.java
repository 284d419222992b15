package com.lanberix.hualiao.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact's presence: its JID, status (500 available, 100 offline) and status message.
 */
public final class PresenceAdapter implements Parcelable {
	private final String jid;
	private final int status;
	private final String statusMessage;

	public PresenceAdapter(String jid, int status, String statusMessage) {
		this.jid = jid;
		this.status = status;
		this.statusMessage = statusMessage;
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
		dest.writeInt(status);
		dest.writeString(statusMessage);
	}

	public static final Parcelable.Creator<PresenceAdapter> CREATOR = new Parcelable.Creator<PresenceAdapter>() {
		@Override
		public PresenceAdapter createFromParcel(Parcel source) {
			return new PresenceAdapter(source.readString(), source.readInt(), source.readString());
		}

		@Override
		public PresenceAdapter[] newArray(int size) {
			return new PresenceAdapter[size];
		}
	};
}
