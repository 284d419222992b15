/*
 * Runnable that shows a centred custom toast with the overtime text, inflated from dialog_layout.
 * A new Toast is built on every run.
 */
package com.lanberix.hualiao.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.R;

final class DrawPadOvertimeToast implements Runnable {
	final DrawPad pad;

	DrawPadOvertimeToast(DrawPad drawPad) {
		super();
		pad = drawPad;
	}

	public final void run() {
		Toast toast = new Toast(pad);
		toast.setGravity(17, 0, 0);
		View view = LayoutInflater.from(pad).inflate(R.layout.dialog_layout,
				null);
		TextView textView = (TextView) view.findViewById(R.id.dialog_text);
		textView.setText(R.string.overtime);
		// setView is required here because a Toast built with its constructor, not with makeText,
		// has no view of its own.
		toast.setView(view);
		toast.setDuration(2000);
		toast.show();
	}
}
