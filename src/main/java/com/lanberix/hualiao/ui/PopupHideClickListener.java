/*
 * Closes MessageList's contact popup when the attached control is tapped.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//隐藏弹出窗口
final class PopupHideClickListener implements OnClickListener {
	final MessageList messageList;

	PopupHideClickListener(final MessageList messageList) {
		this.messageList = messageList;
	}

	@Override
	public final void onClick(final View v) {
		// Focusability is switched off before the dismiss. If the popup is shown again without
		// resetting it, it is no longer focusable.
		messageList.contactPopup.setFocusable(false);
		messageList.contactPopup.dismiss();
	}
}
