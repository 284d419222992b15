/*
 * Makes AccountSettings' msmButton visible again whenever the popup this listener is attached to
 * closes, as IndicatorDismissListener does for MessageList.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow.OnDismissListener;

// 弹窗关闭后显示提示视图
final class PopupDismissListener7 implements OnDismissListener {
	final AccountSettings accountSettings;

	PopupDismissListener7(final AccountSettings accountSettings) {
		this.accountSettings = accountSettings;
	}

	@Override
	public final void onDismiss() {
		accountSettings.msmButton.setVisibility(View.VISIBLE);
	}
}
