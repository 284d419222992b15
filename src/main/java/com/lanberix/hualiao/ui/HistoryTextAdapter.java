/*
 * Lists the message history held in HistoryTextActivity.notes, where each entry is a map of
 * strings with time, name and text keys. Each row shows a formatted time and the text, prefixed by
 * either the entry's own name or the activity's contactName. Rows are recycled through a
 * HistoryTextViewHolder stored as the view tag.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.HashMap;

final class HistoryTextAdapter extends BaseAdapter {
    final HistoryTextActivity activity;
    private LayoutInflater inflater;

    public HistoryTextAdapter(HistoryTextActivity historyTextActivity)
    {
        activity=historyTextActivity;
        this.inflater = (LayoutInflater)historyTextActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount()
    {
        // There is no null guard here, so notes must be set before the list binds.
        return activity.notes.size();
    }

    public final Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        HistoryTextViewHolder holder;
        if (convertView == null){
            convertView = this.inflater.inflate(R.layout.history_texts, null);
            holder = new HistoryTextViewHolder(this, (byte)0);
            holder.timeView = (TextView)convertView.findViewById(R.id.time);
            holder.textView = (TextView)convertView.findViewById(R.id.text);
            convertView.setTag(holder);
            }
        else
        {
                    holder = (HistoryTextViewHolder)convertView.getTag();
        }
                HashMap<String, String> map = (HashMap<String, String>) this.activity.notes.get(position);
                // The time field must hold a decimal long; a missing or non-numeric value makes
                // parseLong throw.
                long time = Long.parseLong(map.get("time"));

                String format;
                // Zero marks a time that is not known and is shown as the fixed 00:00 text instead
                // of being formatted.
                if (time!=0){
                    format= AppUtils.formatRelativeTime(time);
                }else format="00:00";
                holder.timeView.setText(format);
                String name=map.get("name");

                String text=map.get("text");
                // Only the exact self label keeps its own name as the prefix; any other name,
                // including null, is replaced by contactName, so a text hi from anyone else shows
                // as contactName, a colon, then hi.
                if("我".equals(name))
                    holder.textView.setText(name + ": " + text);
                else
                    holder.textView.setText(activity.contactName + ": " + text);
        return convertView;
    }
}
