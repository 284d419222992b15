/*
 * Checks the note title after every edit and enables the publish dialog's confirm button to match.
 */
package com.lanberix.hualiao.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the publish dialog's confirm button only while the note's title is not blank.
 */
final class NoteNameTextWatcher implements TextWatcher {
	final NoteWriteActivity activity;
	private final View confirmButton;

	NoteNameTextWatcher(NoteWriteActivity act, View button) {
		this.activity = act;
		this.confirmButton = button;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Trimming makes a title of spaces only, such as "  ", count as empty and keeps the button
		// disabled.
		confirmButton.setEnabled(s.toString().trim().length() > 0);
	}
}
