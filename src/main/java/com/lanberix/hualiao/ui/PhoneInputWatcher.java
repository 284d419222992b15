/*
 * Switches the register dialog between its short-input and long-input layouts as the text changes,
 * rebuilding the dialog each time.
 */
package com.lanberix.hualiao.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class PhoneInputWatcher implements TextWatcher {
	
	final Login login;
	private final View longInputHint;
	private final View longInputAction;
	private final View shortInputHint;
	private final EditText phoneEdit;

	PhoneInputWatcher(Login login, View longInputHint, View longInputAction, View shortInputHint, EditText phoneEdit) {
		this.login = login;
		this.longInputHint = longInputHint;
		this.longInputAction = longInputAction;
		this.shortInputHint = shortInputHint;
		this.phoneEdit = phoneEdit;
	}

	public final void afterTextChanged(Editable s) {
		// Above 7 characters, e.g. 8, the long hint and action show and the short hint hides; 7 or
		// fewer reverses this.
		if (s.length() > 7) {
			// Each branch hides the dialog, changes visibility, calls onContentChanged, moves the
			// caret to the end and shows the dialog again, in that order.
			login.registerDialog.hide();			
			longInputHint.setVisibility(View.VISIBLE);
			longInputAction.setVisibility(View.VISIBLE);
			shortInputHint.setVisibility(View.GONE);
			login.registerDialog.onContentChanged();
			phoneEdit.setSelection(s.length());				
			login.registerDialog.show();
		} else {
			login.registerDialog.hide();
			longInputHint.setVisibility(View.GONE);
			longInputAction.setVisibility(View.GONE);
			shortInputHint.setVisibility(View.VISIBLE);
			login.registerDialog.onContentChanged();
			phoneEdit.setSelection(s.length());
			login.registerDialog.show();
		}
	}

	/**
	 * Only afterTextChanged reacts; the other two callbacks do nothing.
	 */
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
