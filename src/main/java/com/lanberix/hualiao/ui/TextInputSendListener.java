/*
 * Checks the text typed in TextInputActivity when the send view is clicked. Blank input does
 * nothing, input longer than 140 characters shows a toast, and accepted text is passed on for the
 * character check.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class TextInputSendListener
  implements View.OnClickListener
{
  final TextInputActivity activity;
  private final EditText inputText;

  TextInputSendListener(TextInputActivity activity, EditText inputText)
  {
    this.activity = activity;
    this.inputText = inputText;
  }

  @Override
  public final void onClick(View view)
  {
    // Whitespace-only input counts as empty: "   " trims to "" and the click does nothing.
    if ((this.inputText.getText().toString() == null) || ("".equals(this.inputText.getText().toString().trim())))
      return;
    String str = this.activity.getResources().getString(R.string.me);
    String str1 = this.inputText.getText().toString();
    // Length is measured on the untrimmed text, so exactly 140 characters passes and 141
    // characters, spaces included, is rejected.
    if (str1.length() > 140)
    {
      Toast.makeText(this.activity, R.string.most_words, Toast.LENGTH_LONG).show();
      return;
    }
    // The "text" extra is the localized "me" string, then the input, then a newline, for example
    // prefix + "hi" + "\n". The "msg" extra carries the raw input.
    String str2 = new StringBuilder(String.valueOf(str)).append(str1).append("\n").toString();
    // The text is returned only when isAllowedText is true; otherwise the improper-character toast
    // shows and the activity stays open.
    if (AppUtils.isAllowedText(str1))
    {
      // hand the text back to the caller with result code 3
      Intent intent = new Intent();
      intent.putExtra("text", str2);
      intent.putExtra("msg", str1);
      this.activity.setResult(3, intent);
      this.activity.finish();
      return;
    }
    String str3 = this.activity.getResources().getString(R.string.improper_character);
    Toast.makeText(this.activity, str3, Toast.LENGTH_LONG).show();
  }
}
