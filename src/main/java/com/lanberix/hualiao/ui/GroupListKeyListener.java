/*
 * Key handler for the group name field. On key down of DPAD_CENTER (23) or ENTER (66) with
 * non-empty text, it adds the text to the group adapter and clears the field.
 */
package com.lanberix.hualiao.ui;

import android.view.KeyEvent;
import android.view.View;

final class GroupListKeyListener implements View.OnKeyListener {
    final GroupList list;

    public GroupListKeyListener(GroupList list) {
        this.list = list;
    }

    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean flag = false;
        if (paramKeyEvent.getAction() == 0) {
            switch (paramInt) {
                case 23:
                case 66:
                    if (list.groupListText.getText().length() != 0) {
                        String str = list.groupListText.getText().toString();
                        list.groupAdapter.add(str);
                        list.groupListText.setText(null);
                        // The key counts as consumed only when a group was added; empty text and
                        // any other key pass through with false.
                        flag = true;
                    }
                    break;
            }

        }
        return flag;
    }
}
