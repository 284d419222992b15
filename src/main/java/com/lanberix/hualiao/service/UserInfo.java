/*
 * An immutable Parcelable pair of the user's jid and avatar id, which XmppFacade fills from the
 * account_username and user_url prefs.
 */
package com.lanberix.hualiao.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user: JID and avatar id (the avatar URL).
 */
public final class UserInfo implements Parcelable {
	private final String jid;
	private final String avatarId;

	public UserInfo(String jid, String avatarId) {
		this.jid = jid;
		this.avatarId = avatarId;
	}

	public String getAvatarId() {
		return avatarId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(jid);
		dest.writeString(avatarId);
	}

	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel source) {
			// Reads jid then avatar id, the order writeToParcel writes them.
			return new UserInfo(source.readString(), source.readString());
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};
}
