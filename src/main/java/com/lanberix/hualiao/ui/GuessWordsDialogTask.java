package com.lanberix.hualiao.ui;

import android.app.AlertDialog;

/**
 * Offers the words of a draw-and-guess round in a dialog; posted to the UI thread, as the answer
 * arrives on the connection's thread.
 */
final class GuessWordsDialogTask implements Runnable {
	final DrawPad pad;

	GuessWordsDialogTask(DrawPad drawPad) {
		pad = drawPad;
	}

	public final void run() {
		new AlertDialog.Builder(pad)
				.setMessage("请选择你要画的题目")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(
						((ChatListItem) pad.questions.get(0))
								.getLabel(),
						new ResendDialogListener(pad))
				.setNeutralButton(
						((ChatListItem) pad.questions.get(1))
								.getLabel(),
						new DrawPadExitClickListener(pad))
				.setNegativeButton(
						((ChatListItem) pad.questions.get(pad.questions.size() - 1))
								.getLabel(),

						new DrawPadExitConfirmListener(pad)).show();
	}
}
