/*
 * Makes MessageList's SMS button visible again whenever the popup this listener is attached to is
 * dismissed, however the dismissal happens.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow.OnDismissListener;

//弹窗关闭后显示短信按钮
final class IndicatorDismissListener implements OnDismissListener {
	final MessageList messageList;

	IndicatorDismissListener(final MessageList messageList) {
		this.messageList = messageList;
	}

	@Override
	public final void onDismiss() {
		messageList.smsButton.setVisibility(View.VISIBLE);
	}
}
