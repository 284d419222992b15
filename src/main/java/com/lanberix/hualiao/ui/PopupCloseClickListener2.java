/*
 * Dismisses MessageList.sdErrorDialog when the control it is attached to is tapped. Nothing else
 * changes.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//关闭内存卡状态提示对话框
final class PopupCloseClickListener2 implements OnClickListener {
	final MessageList messageList;

	PopupCloseClickListener2(final MessageList messageList) {
		this.messageList = messageList;
	}

	@Override
	public final void onClick(final View v) {
		messageList.sdErrorDialog.dismiss();
	}
}
