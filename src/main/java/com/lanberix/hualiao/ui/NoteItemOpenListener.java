/*
 * Opens a tapped note in NoteReadActivity, passing jid plus the note's type and id from
 * displayedNotes. It also passes fixed values: readById and rankList true, needSave false. Before
 * starting, it sends a broadcast when drawMode is set and another when noteReadMode is set, so up
 * to two go out.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.model.Note;

final class NoteItemOpenListener implements AdapterView.OnItemClickListener {
    final PersonalNoteListActivity activity;

    NoteItemOpenListener(PersonalNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.drawMode)
            activity.sendBroadcast(new Intent(
                    "com.lanberix.hualiao.ui.DrawPad"));
        if (this.activity.noteReadMode)
            activity.sendBroadcast(new Intent(
                    "com.lanberix.hualiao.ui.NoteReadActivity"));
        Intent intent = new Intent(this.activity, NoteReadActivity.class);
        intent.putExtra("jid", this.activity.jid);
        intent.putExtra("readById", true);
        // The position indexes displayedNotes, so the adapter must list that same collection in
        // the same order or the wrong note opens.
        intent.putExtra("noteType", ((Note) this.activity.displayedNotes.get(position)).getNoteType());
        intent.putExtra("rankList", true);
        intent.putExtra("noteId", ((Note) this.activity.displayedNotes.get(position)).getNoteId());
        intent.putExtra("needSave", false);
        activity.startActivity(intent);
    }
}
