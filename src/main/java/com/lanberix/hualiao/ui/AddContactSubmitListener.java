/*
 * Adds a roster contact from the AddContact form. The login must match an address-shaped pattern,
 * and the optional group field fills the shared contacts list, which is then passed as the group
 * array. The roster is used only when NetworkUtils2.isServiceReady reports the stub ready. Results
 * are reported by toasts, and success closes the screen.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.ContactManager;
import com.lanberix.hualiao.utils.NetworkUtils2;

import java.util.regex.Pattern;

final class AddContactSubmitListener implements
		android.view.View.OnClickListener {
	public AddContactSubmitListener(AddContact contact) {
		this.contact = contact;
	}

	public final void onClick(View view) {
		String login = contact.getInputText(R.id.addc_login);
		if (!Pattern.matches(
				"[a-zA-Z0-9._%+-]+@(?:[a-zA-Z0-9-]+.)+[a-zA-Z]{2,4}", login)) {
			Toast.makeText(contact,
					contact.getString(R.string.AddCContactAddedLoginError), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		String alias = contact.getInputText(R.id.addc_alias);
		// The list is cleared on each click so that groups from an earlier attempt do not carry
		// over; an empty group field leaves it empty.
		contact.contacts.clear();
		if (contact.getInputText(R.id.addc_group).length() != 0)
			contact.contacts.add(contact.getInputText(R.id.addc_group));
		try {
			ChatService chatservice = contact.serviceStub;
			if (NetworkUtils2.isServiceReady(chatservice)) {
				ContactManager contactmanager = contact.serviceStub.getRoster();
				// An existing contact is not added again; its groups are merged into the list and
				// only the already-added toast is shown.
				if (contactmanager.getContact(login) != null) {
					contact.contacts.addAll(contactmanager.getContact(login).getGroups());
					Toast.makeText(contact,
							contact.getString(R.string.AddCContactAlready), Toast.LENGTH_SHORT)
							.show();
				} else if (!contactmanager.addContact(login, alias,
						(String[]) contact.contacts.toArray(new String[contact
								.contacts.size()]))) {
					Toast.makeText(contact,
							contact.getString(R.string.AddCContactAddedError),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(contact,
							contact.getString(R.string.AddCContactAdded), Toast.LENGTH_SHORT)
							.show();
					contact.finish();
				}
			}
		} catch (RemoteException remoteexception) {
			Toast.makeText(contact, remoteexception.getMessage(), Toast.LENGTH_SHORT).show();
			Log.e("AddContact", "Problem adding contact", remoteexception);
		} catch (NullPointerException nullpointerexception) {
			Toast.makeText(contact, nullpointerexception.getMessage(), Toast.LENGTH_SHORT)
					.show();
			nullpointerexception.printStackTrace();
		}
	}

	final AddContact contact;
}
