/*
 * Key listener shared through AppUtils.backKeyListener; returning true marks the key event as
 * consumed, so the dialog takes no action on it.
 */
package com.lanberix.hualiao.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    // Swallows the back and search keys
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == 4 || keyCode == 84;
    }
}
