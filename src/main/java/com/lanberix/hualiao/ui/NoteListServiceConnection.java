/*
 * Binds the note list to the remote service. On connect it stores the XmppFacadeStub interface in
 * serviceClient and loads the first notes from id 0. On disconnect it sets serviceClient to null,
 * so later users of that field find null.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class NoteListServiceConnection implements ServiceConnection {
    final PersonalNoteListActivity activity;

    public NoteListServiceConnection(PersonalNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.serviceClient = XmppFacadeStub.asInterface(service);
        PersonalNoteListActivity.loadNotes(this.activity, activity.jid, 0);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.serviceClient = null;
    }
}
