/*
 * Handles a tap on a history row's name view: it logs the activity's three mode flags and the
 * note's nickname, then, only in inbox mode, opens PersonalPageActivity for the note's jid with
 * addfriend set. The note is read by the position captured at bind time, so shownNotes must not
 * have shifted since then.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.model.Note;

final class HistoryNoteItemClickListener2 implements View.OnClickListener {
    final HistoryNoteAdapter adapter;
    private final int position;

    HistoryNoteItemClickListener2(HistoryNoteAdapter historyNoteAdapter, int itemPosition)
    {
        adapter=historyNoteAdapter;
        position=itemPosition;
    }

    public final void onClick(View v)
    {
        Log.d("notedebug", "isSendNote==" + adapter.activity.isSent);
        Log.d("notedebug", "isDraftsNote==" + adapter.activity.isDraft);
        Log.d("notedebug", "isReceiveNote==" + adapter.activity.isInbox);
        Log.d("notedebug", "list.get(position).getNickname()==" + ((Note) adapter.activity.shownNotes.get(position)).getNickname());
            if (adapter.activity.isInbox){
            Intent intent=new Intent(adapter.activity, PersonalPageActivity.class);
                intent.putExtra("jid",((Note) adapter.activity.shownNotes.get(position)).getJid());
                intent.putExtra("addfriend",true);
            // A note whose nickname equals the fixed anonymous label also gets an anonymous extra
            // of 0.
            if (((Note) adapter.activity.shownNotes.get(position)).getNickname().equals("匿名用户")) {
                intent.putExtra("anonymous", 0);
            }
            adapter.activity.startActivity(intent);
        }
    }
}
