/*
 * An immutable pair of an int type and a string value that crosses the binder as a Parcelable,
 * written and read in the same order.
 */
package com.lanberix.hualiao.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a privacy list: its type and value.
 */
public final class PrivacyListItem implements Parcelable {
	private final int type;
	private final String value;

	public PrivacyListItem(int type, String value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(value);
	}

	public static final Parcelable.Creator<PrivacyListItem> CREATOR = new Parcelable.Creator<PrivacyListItem>() {
		@Override
		public PrivacyListItem createFromParcel(Parcel source) {
			// Reads type then value, the order writeToParcel writes them.
			return new PrivacyListItem(source.readInt(), source.readString());
		}

		@Override
		public PrivacyListItem[] newArray(int size) {
			return new PrivacyListItem[size];
		}
	};
}
