/*
 * Adapts the activity's displayedNotes list for a ListView and reads the list anew on every call,
 * so it shows whatever the activity currently holds. getView inflates historynote_item only when
 * no recycled row is given and keeps that row's three text views in a NoteViewHolder tag. Each
 * call then picks a badge drawable from the note type and fills in the title and a relative time.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.utils.AppUtils;

final class NoteListAdapter extends BaseAdapter {
    final PersonalNoteListActivity activity;
    /**
     * 数据填充器
     */
    private LayoutInflater inflater;

    public NoteListAdapter(PersonalNoteListActivity context) {
        activity=context;
        // Fetched once from the activity and reused for every new row.
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows instead of failing.
        return activity.displayedNotes != null ? activity.displayedNotes.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the note; code that needs the note reads displayedNotes
        // directly.
        return position;
    }

    @Override
    public final long getItemId(int position) { return position; }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Runs only when there is no recycled view; later calls reuse the holder stored in the
            // tag.
            convertView = inflater.inflate(R.layout.historynote_item, null);
            NoteViewHolder holder = new NoteViewHolder(this);
            holder.nounText = (TextView) convertView.findViewById(R.id.noun);
            holder.titleText = (TextView) convertView.findViewById(R.id.bill_title);
            holder.nameText = (TextView) convertView.findViewById(R.id.bill_name);
            convertView.setTag(holder);
        }
        NoteViewHolder rvl = (NoteViewHolder) convertView.getTag();
        int noteType = ((Note) activity.displayedNotes.get(position)).getNoteType();
        // Types 1 to 4 each get their own badge; for example, type 3 shows artistic_masterpiece.
        if (1 == noteType) {
            //心情言
            rvl.nounText.setVisibility(View.VISIBLE);
            rvl.nounText.setBackgroundResource(R.drawable.mood_essays);
        } else if (2 == noteType) {
            //寻人记
            rvl.nounText.setVisibility(View.VISIBLE);
            rvl.nounText.setBackgroundResource(R.drawable.seek_contacts);
        } else if (3 == noteType) {
            //创意图
            rvl.nounText.setVisibility(View.VISIBLE);
            rvl.nounText.setBackgroundResource(R.drawable.artistic_masterpiece);
        } else if (4 == noteType) {
            //涂鸦记
            rvl.nounText.setVisibility(View.VISIBLE);
            rvl.nounText.setBackgroundResource(R.drawable.graffiti_solitaire);
        } else {
            // Any other type hides all three views and returns early without setting any text.
            rvl.nounText.setVisibility(View.GONE);
            rvl.nameText.setVisibility(View.GONE);
            rvl.titleText.setVisibility(View.GONE);
            return convertView;
        }
        // Reached only for types 1 to 4. Visibility is set again because a recycled row may have
        // been hidden by the branch above.
        rvl.titleText.setVisibility(View.VISIBLE);
        rvl.titleText.setText(((Note) activity.displayedNotes.get(position)).getTitle());
        rvl.nameText.setVisibility(View.VISIBLE);
        rvl.nameText.setText(AppUtils.formatRelativeTime(
                ((Note) activity.displayedNotes.get(position)).getTime()));
        return convertView;
    }
}
