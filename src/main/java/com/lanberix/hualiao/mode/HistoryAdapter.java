/*
 * Shows one friend's chat history as a list, with a menu to copy, delete or clear messages. The
 * constructor and reload load entries from ChatHistoryStore.readMessages into the static messages
 * list. reload also decides which rows show a time header. Both cut the oldest 500 entries, in
 * memory and on file, once the history passes 1500. context, messages and jId are static so that
 * the menu listeners can reach them, which means creating a second adapter replaces them for every
 * instance. menuDialog and confirmDialog are kept on the adapter so the listeners can dismiss
 * them.
 */
package com.lanberix.hualiao.mode;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class HistoryAdapter extends BaseAdapter {
    static Context context = null;
    static ArrayList messages = null;
    /**
     * The value AppUtils.endOfDayMillis gave for the last message that showed its time; later
     * messages at or below it hide their time.
     */
    private long lastTime;
    /**
     * One flag per shown row, sized to the 1500 cap that getCount applies.
     */
    boolean[] ifEnter;
    static String jId;
    Dialog menuDialog;
    Dialog confirmDialog;

    public HistoryAdapter(Context context, String jId) {
        HistoryAdapter.context = context;
        Log.d("HistroyAdaper", "HistroyAdaper jid==" + jId);
        // 标记每条消息是否显示时间
        this.ifEnter = new boolean[1500];
        HistoryAdapter.jId = jId;
        messages = ChatHistoryStore.getInstance(context).readMessages(jId);
        // readMessages returns null when the file is missing or unreadable, so an empty list
        // stands in.
        if (messages == null) {
            messages = new ArrayList();
        }
        // Past 1500 entries, the first 500 are dropped from the list and trimMessages drops the
        // first 500 file rows; 1600 entries leave 1100.
        if (messages != null && messages.size() > 1500) {
            for (int i = 0; i < 500; i++) {
                messages.remove(0);
            }
            ChatHistoryStore.getInstance(context).trimMessages(jId);
        }
    }

    /**
     * 重新读取聊天记录并刷新列表（超过1500条时删除最早的500条）
     */
    public final void reload() {
        try {
            Log.i("HistroyAdaper", "notifyChanged before mList.size()===" + (messages == null ? 0 : messages.size()));
            // The list is replaced rather than merged, so it reflects every append and deletion
            // made through ChatHistoryStore.
            messages = ChatHistoryStore.getInstance(context).readMessages(jId);
            Log.i("HistroyAdaper", "notifyChanged after mList.size()===" + (messages == null ? 0 : messages.size()));
            if (messages == null) {
                // With no file, messages stays null and getCount reports 0.
                super.notifyDataSetChanged();
                return;
            }
            for (int i = 0; i < messages.size(); i++) {
                Log.e("HistroyAdaper", "time==" + ((HashMap<String, String>)messages.get(i)).get("time"));
                long time = 0;
                try {
                    // An unparsable time leaves time at 0.
                    time = Long.parseLong(((HashMap<String, String>)messages.get(i)).get("time").trim());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The first message always shows its time. A later one shows it only when its
                // timestamp is greater than lastTime, and lastTime then moves to the
                // endOfDayMillis value of that message.
                if (i == 0) {
                    ifEnter[0] = true;
                    lastTime = AppUtils.endOfDayMillis(time);
                } else if (i < 1500) {
                    if (time > lastTime) {
                        ifEnter[i] = true;
                        lastTime = AppUtils.endOfDayMillis(time);
                    } else {
                        ifEnter[i] = false;
                    }
                }
            }
            if (messages != null && messages.size() > 1500) {
                for (int i = 0; i < 500; i++) {
                    messages.remove(0);
                }
                ChatHistoryStore.getInstance(context).trimMessages(jId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        Log.d("HistroyAdaper", "getCount mList.size()==" + (messages == null ? 0 : messages.size()));
        // The count is capped at 1500, so getView never indexes ifEnter out of range.
        if (messages != null && messages.size() > 1500) {
            return 1500;
        }
        return messages == null ? 0 : messages.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than the entry; code that needs the map reads
        // messages directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final View view;
        // 自己发送的消息和好友的消息使用不同的布局
        if ("我".equals(((HashMap<String, String>)messages.get(position)).get("name"))) {
            view = View.inflate(context, R.layout.histroy_talk_mineitem,
                    null);
        } else {
            view = View.inflate(context, R.layout.histroy_talk_frienditem,
                    null);
        }

        TextView contentText = (TextView) view.findViewById(R.id.contentText);
        String timeString1 = "00:00";
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(((HashMap<String, String>)messages.get(position)).get("time"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero means the time was missing or unparsable, so the text keeps "00:00".
        if (timestamp != 0) {
            timeString1 = AppUtils.formatRelativeTime(timestamp);
        }
        TextView timeText = (TextView) view.findViewById(R.id.timeText);
        Log.d("devlog", "po=" + position + "--" + ifEnter[position]);
        if (ifEnter[position]) {
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }
        timeText.setText(timeString1);
        contentText.setText(((HashMap<String, String>)messages.get(position)).get("text"));
        return view;
    }

    /**
     * 聊天内容的操作弹出框
     * 
     * @param position
     */
    public final void showItemMenu(int position) {
        // Rebuilt on each call and stored in menuDialog, which all three listeners dismiss. The
        // copy and delete listeners take the position as it is at this moment.
        menuDialog = new Dialog(context,
                R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.comment_context_menu, null);
        // 回复评论
        TextView reply_comment_text = (TextView) view.findViewById(R.id.reply_comment);
        // The reply entry and its divider line are hidden, and the remaining entries are
        // relabelled for this menu.
        reply_comment_text.setVisibility(View.GONE);
        // 线
        ImageView register_line = (ImageView) view.findViewById(R.id.register_line);
        register_line.setVisibility(View.GONE);

        // 复制消息
        TextView copy_reply_text = (TextView) view.findViewById(R.id.copy_reply);
        copy_reply_text.setOnClickListener(new CopyMessageListener(this, position));
        // 删除消息
        TextView report_comment_btn = (TextView) view.findViewById(R.id.read_note);
        report_comment_btn.setText(R.string.delete_mes);
        report_comment_btn.setOnClickListener(new DeleteMessageListener(this, position));
        // 清空消息
        TextView channel_review = (TextView) view.findViewById(R.id.auther_note);
        channel_review.setText(R.string.clear_mes);
        channel_review.setOnClickListener(new ClearHistoryListener(this));

        menuDialog.setContentView(view);
        menuDialog.setCancelable(true);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();

    }

}
