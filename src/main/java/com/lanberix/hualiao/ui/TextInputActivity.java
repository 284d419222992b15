/*
 * Title-less text input screen: the edit box gets TextInputKeyListener and the confirm button gets
 * TextInputSendListener, which receives the EditText. A touch the activity itself receives closes
 * it when it lands above the input panel.
 */
package com.lanberix.hualiao.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;

public class TextInputActivity extends BaseActivity {
	private RelativeLayout mBottomLayout;

	private String tag = "TextInputActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.input_text_dialog);
		mBottomLayout = (RelativeLayout) findViewById(R.id.allinputlayout);
		View confirm = findViewById(R.id.confirm_button);
		final EditText input = (EditText) findViewById(R.id.inputedit);
		input.setOnKeyListener(new TextInputKeyListener(this));
		confirm.setOnClickListener(new TextInputSendListener(this, input));
	}

	public boolean onTouchEvent(MotionEvent event) {
		float touchY = event.getY();
		Log.d(tag, "touchY==" + touchY);
		Log.i(tag, "mBottomLayout.getTop()==" + mBottomLayout.getTop());
		// 点击输入区域上方时关闭，留10个像素的偏移
		if (touchY + 10 < mBottomLayout.getTop()) {
			// With the panel top at 400, a touch at y=389 closes (399 < 400) while y=390 does not
			// (400 is not below 400).
			TextInputActivity.this.finish();
		}

		return super.onTouchEvent(event);
	}
}
