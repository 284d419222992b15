/*
 * Text view that always reports itself focused, so behavior that needs focus, such as marquee
 * scrolling, runs without real focus.
 */
package com.lanberix.hualiao.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollTextView extends TextView {

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
