/*
 * Shows a full-screen dialog whose text is the "nickname" intent extra followed by the
 * change_info_str2 string, with only the nickname coloured. The confirm button's clicks go to
 * ChangeInfoClickListener.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;

public class ChangeInfoActivity extends BaseActivity  {
	private TextView infoText;
	Button confirmButton;
	private String nickname;
	private Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, otherwise the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.change_info_dialog);
		Intent intent = getIntent();
		nickname = intent.getStringExtra("nickname");
		infoText = (TextView) findViewById(R.id.change_info_tv1);
		confirmButton = (Button) findViewById(R.id.change_info_btn);

		// A missing "nickname" extra leaves nickname null, so length() throws a
		// NullPointerException. The span then covers just the nickname: for "amy" that is
		// characters 0 to 3.
		int nameLength = nickname.length();
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(nickname);
		ssb.append(context.getResources().getString(R.string.change_info_str2));
		ssb.setSpan(new ForegroundColorSpan(0xff4cb2db), 0, nameLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		infoText.setText(ssb);
		confirmButton.setOnClickListener(new ChangeInfoClickListener(this));
	}
}
