package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.model.Note;

/**
 * Opens the tapped note in NoteReadActivity.
 */
final class NoteItemOpenListener implements AdapterView.OnItemClickListener {
    final PersonalNoteListActivity activity;

    NoteItemOpenListener(PersonalNoteListActivity paramPersonalNoteListActivity) {
        this.activity = paramPersonalNoteListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // If either mode flag is set, the matching action is broadcast before the new screen
        // starts.
        if (this.activity.drawMode)
            activity.sendBroadcast(new Intent(
                    "com.lanberix.hualiao.ui.DrawPad"));
        if (this.activity.noteReadMode)
            activity.sendBroadcast(new Intent(
                    "com.lanberix.hualiao.ui.NoteReadActivity"));
        Intent localIntent = new Intent(this.activity, NoteReadActivity.class);
        localIntent.putExtra("jid", this.activity.jid);
        localIntent.putExtra("readById", true);
        // paramInt must be a valid index into displayedNotes. Both extras read the same note.
        localIntent.putExtra("noteType", ((Note) this.activity.displayedNotes.get(paramInt)).getNoteType());
        localIntent.putExtra("rankList", true);
        localIntent.putExtra("noteId", ((Note) this.activity.displayedNotes.get(paramInt)).getNoteId());
        localIntent.putExtra("needSave", false);
        activity.startActivity(localIntent);
    }
}
