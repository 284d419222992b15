/*
 * Turns the FriendList's contactList into one TextView row per contact, with an online or offline
 * icon. A row shows the remark cached in AppUtils.cacheMap when that remark is non-empty, and the
 * extracted nickname otherwise. A tap opens DrawPad with the contact's URI. A long press stores
 * the contact and position on the FriendList and opens a menu for delete, remark or groups.
 * showRemarkDialog leaves its dialog and EditText in the list's pendingDialog and inputEdit fields
 * and wires its buttons to the list's clickListener.
 */
package com.lanberix.hualiao.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.utils.AppUtils;

/**
 * The rows of the friend list: the contacts of the shown group with their remark or nickname and
 * their presence. A tap opens the chat with that friend; a long press offers delete, remark and
 * groups.
 */
final class FriendListAdapter extends BaseAdapter {
	final FriendList list;

	FriendListAdapter(FriendList list) {
		this.list = list;
	}

	public int getCount() {
		// A null contactList counts as empty; getItem and getView index it directly, and the list
		// only calls them while the count is above zero.
		return list.contactList == null ? 0 : list.contactList.size();
	}

	public Object getItem(int position) {
		return list.contactList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; its text, icon and both listeners are set again
		// below, so nothing of the previous contact remains.
		TextView row = convertView != null ? (TextView) convertView
				: (TextView) LayoutInflater.from(list).inflate(R.layout.common_list_item, null);
		final Contact contact = (Contact) list.contactList.get(position);
		String remark = (String) AppUtils.cacheMap.get(contact.getJid());
		row.setText(remark != null && remark.length() > 0 ? remark : FriendList.extractNickname(contact));
		// Only status 500 counts as online; every other value shows the offline icon.
		Drawable status = list.getResources().getDrawable(contact.getStatus() == 500
				? R.drawable.personal_status_online : R.drawable.personal_status_offline);
		// setCompoundDrawables uses the drawable's own bounds, so a fixed 24 by 24 box is set
		// first.
		status.setBounds(0, 0, 24, 24);
		row.setCompoundDrawables(status, null, null, null);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(list, DrawPad.class);
				// These flags bring an existing DrawPad to the front instead of stacking a new
				// one; the contact's URI travels as the intent data.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setData(contact.toUri());
				AppUtils.vibrateEnabled = true;
				list.startActivity(intent);
			}
		});
		row.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				// The contact and position are stored on the list before the menu opens, so the
				// dialogs it starts can find this row through the list.
				list.selectedContact = contact;
				list.deletePosition = position;
				new AlertDialog.Builder(list).setItems(R.array.friend_actions, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 deletes and item 1 edits the remark; any other item opens
						// GroupList with the contact as the "contact" extra.
						if (which == 0) {
							FriendList.showDeleteDialog(list);
						} else if (which == 1) {
							showRemarkDialog(list);
						} else {
							list.startActivity(new Intent(list, GroupList.class).putExtra("contact", contact));
						}
					}
				}).show();
				// Returning true consumes the long press, so no tap follows it.
				return true;
			}
		});
		return row;
	}

	/** The remark dialog for the selected contact, answered by the list's clickListener. */
	static void showRemarkDialog(FriendList list) {
		// Each call replaces pendingDialog and inputEdit with new ones.
		list.pendingDialog = new Dialog(list, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(list).inflate(R.layout.edit_remark_dialog, null);
		list.inputEdit = (EditText) view.findViewById(R.id.remark_edit);
		view.findViewById(R.id.confirm_button).setOnClickListener(list.clickListener);
		view.findViewById(R.id.cancel_button).setOnClickListener(list.clickListener);
		list.pendingDialog.setContentView(view);
		list.pendingDialog.show();
	}
}
