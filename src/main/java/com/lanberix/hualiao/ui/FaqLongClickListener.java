/*
 * Long-press handler that builds a cancelable confirmation dialog from close_chat_dialog and
 * stores it in activity.dialog. Confirm removes the pressed row; cancel only closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class FaqLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    final FrequentlyAskedQuestionsActivity activity;

    FaqLongClickListener(FrequentlyAskedQuestionsActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int i, long l)
    {
        // Each long press replaces activity.dialog. The button listeners dismiss whatever that
        // field holds when they are clicked.
        activity.dialog = new Dialog(activity, R.style.theme_dialog_alert);
        view = LayoutInflater.from(activity).inflate(R.layout.close_chat_dialog, null);
        View view1 = view.findViewById(R.id.confirm_button);
        View view2 = view.findViewById(R.id.cancel_button);
        view1.setOnClickListener(new FaqConfirmClickListener(this, i));
        view2.setOnClickListener(new FaqCancelClickListener(this));
        activity.dialog.setContentView(view);
        activity.dialog.setCancelable(true);
        activity.dialog.show();
        // Returning true consumes the long press, so the ordinary item click does not also fire.
        return true;
    }
}
