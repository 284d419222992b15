/*
 * Feeds a list view with one row per Note in the owning HistoryNoteActivity's shownNotes list,
 * reading that list and the activity's isSent, isDraft and isInbox flags on every bind. Rows are
 * inflated once and then recycled through a HistoryNoteViewHolder kept as the view tag, so each
 * bind has to set the visibility of every view again. The mode flags decide whether the second
 * line shows the sender nickname or the note's time. In inbox mode that nickname also gets a
 * HistoryNoteItemClickListener2 bound to the row position.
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

final class HistoryNoteAdapter extends BaseAdapter {
    final HistoryNoteActivity activity;
    private LayoutInflater inflater;

    public HistoryNoteAdapter(HistoryNoteActivity historyNoteActivity)
    {
        activity=historyNoteActivity;
        inflater = (LayoutInflater)historyNoteActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount()
    {
        // A null list counts as empty, so the list can be attached before any notes are loaded.
        if (activity.shownNotes != null)
        {
            return activity.shownNotes.size();
        }
        return 0;
    }

    public final Object getItem(int position)
    {
        // Returns the boxed position, not the Note; code that needs the note reads shownNotes
        // directly.
        return position;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        HistoryNoteViewHolder holder;
        // With no recycled row, a new row is inflated and its three views are cached in a holder;
        // otherwise the holder is read back from the tag.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.historynote_item, null);
            // The byte argument only selects the non-private holder constructor; its value is not
            // used.
            holder = new HistoryNoteViewHolder(this, (byte)0);
            holder.nounView = ((TextView)convertView.findViewById(R.id.noun));
            holder.titleView = ((TextView)convertView.findViewById(R.id.bill_title));
            holder.nameView = ((TextView)convertView.findViewById(R.id.bill_name));
            convertView.setTag(holder);
        }
        else
        {
            holder = (HistoryNoteViewHolder)convertView.getTag();
        }
            // note types 1-4 each have their own badge; any other type hides the row's content
            if (1 == ((Note) activity.shownNotes.get(position)).getNoteType()){
                holder.nounView.setVisibility(View.VISIBLE);
                holder.nounView.setBackgroundResource(R.drawable.mood_essays);
            }else if (2 == ((Note) activity.shownNotes.get(position)).getNoteType()){
                holder.nounView.setVisibility(View.VISIBLE);
                holder.nounView.setBackgroundResource(R.drawable.seek_contacts);
            }else if (3 == ((Note) activity.shownNotes.get(position)).getNoteType()){
                holder.nounView.setVisibility(View.VISIBLE);
                holder.nounView.setBackgroundResource(R.drawable.artistic_masterpiece);
            }else if (4 == ((Note) activity.shownNotes.get(position)).getNoteType()){
                holder.nounView.setVisibility(View.VISIBLE);
                holder.nounView.setBackgroundResource(R.drawable.graffiti_solitaire);
            } else{
                holder.nounView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                return convertView;
            }

            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(((Note) activity.shownNotes.get(position)).getTitle());
            // Outside sent and draft modes the sender nickname is shown; in either of those modes
            // the note time, formatted by AppUtils.formatRelativeTime, is shown instead.
            if ((!activity.isSent) && (!activity.isDraft)){
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(((Note) activity.shownNotes.get(position)).getNickname());
            }else{
                final String formatRelativeTime = AppUtils.formatRelativeTime(((Note) activity.shownNotes.get(position)).getTime());
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(formatRelativeTime);
            }
            // A new listener is attached on each inbox bind because a recycled row must open the
            // note at its new position, not the one it was first bound to. In sent or draft modes
            // only clickability is turned off.
            if ((!activity.isSent) && (!activity.isDraft)){
                if (activity.isInbox){
                    holder.nameView.setClickable(true);
                    holder.nameView.setOnClickListener(new HistoryNoteItemClickListener2(this, position));
            }
            }else{
                holder.nameView.setClickable(false);
            }
            return convertView;
        }
}
