/*
 * Opens NoteReadActivity for a tapped item when the adapter's item is a Note, passing its id and
 * type and asking the reader to load by id without saving.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.model.Note;

final class NoteItemClickListener implements AdapterView.OnItemClickListener {
    final ForumActivity activity;

    NoteItemClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, NoteReadActivity.class);
        // An item that is not a Note falls through, and the prepared Intent is left unused.
        if ((parent.getAdapter().getItem(position) instanceof Note)) {
            intent.putExtra("noteId", ((Note) parent.getAdapter().getItem(position)).getNoteId());
            intent.putExtra("readById", true);
            intent.putExtra("needSave", false);
            intent.putExtra("noteType", ((Note) parent.getAdapter().getItem(position)).getNoteType());
            activity.startActivity(intent);

        }
    }
}
