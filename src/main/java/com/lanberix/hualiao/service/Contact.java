/*
 * A value object for one roster entry that also crosses the binder as a Parcelable. The String
 * constructor splits an optional "/resource" off the jid, and the name defaults to the bare jid.
 * RosterAdapter fills the name, groups, status and status message from roster and presence
 * packets. writeToParcel and CREATOR must keep the same field order.
 */
package com.lanberix.hualiao.service;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A roster contact: bare JID, name, resource, groups and presence (status 500 available, 100
 * offline, with the status message). Its Uri is xmpp:jid.
 */
public final class Contact implements Parcelable {
	public static final int STATUS_AVAILABLE = 500;
	public static final int STATUS_OFFLINE = 100;

	private String jid;
	private String name;
	private String resource = "";
	/**
	 * getGroups hands out this mutable list itself; RosterAdapter clears and refills it in place.
	 */
	private List<String> groups = new ArrayList<String>();
	private int status = STATUS_OFFLINE;
	private String statusMessage;

	public Contact(String jid) {
		// Example: "a@h/phone" gives jid "a@h" and resource "phone", and "a@h" keeps the resource
		// empty; only the first slash splits, so "a@h/x/y" gets resource "x/y".
		int slash = jid.indexOf('/');
		this.jid = slash < 0 ? jid : jid.substring(0, slash);
		if (slash >= 0)
			resource = jid.substring(slash + 1);
		name = this.jid;
	}

	/** The contact of an xmpp:jid Uri. */
	public Contact(Uri uri) {
		// For the Uri xmpp:a@h, the scheme-specific part is "a@h".
		this(uri.getSchemeSpecificPart());
	}

	public static Uri toUri(String jid) {
		return Uri.parse("xmpp:" + jid);
	}

	public Uri toUri() {
		return toUri(jid);
	}

	public String getId() {
		return jid;
	}

	public String getJid() {
		return jid;
	}

	public String getFullJid() {
		// A null or empty resource yields the bare jid, otherwise jid/resource.
		return resource == null || resource.isEmpty() ? jid : jid + "/" + resource;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// A null or empty name falls back to the jid, so after this call the name is never empty.
		this.name = name == null || name.isEmpty() ? jid : name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public List<String> getGroups() {
		return groups;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	/** The status message the contact published (its nickname and sign). */
	public String getVerifyInfo() {
		return statusMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(jid);
		dest.writeString(name);
		dest.writeString(resource);
		dest.writeStringList(groups);
		dest.writeInt(status);
		dest.writeString(statusMessage);
	}

	public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
		@Override
		public Contact createFromParcel(Parcel source) {
			// The constructor re-derives jid and default name; name and resource are then
			// overwritten with the parcelled values, read in the order writeToParcel wrote them.
			Contact contact = new Contact(source.readString());
			contact.name = source.readString();
			contact.resource = source.readString();
			// readStringList appends into the still-empty groups list of the new contact.
			source.readStringList(contact.groups);
			contact.status = source.readInt();
			contact.statusMessage = source.readString();
			return contact;
		}

		@Override
		public Contact[] newArray(int size) {
			return new Contact[size];
		}
	};
}
