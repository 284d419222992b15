/*
 * Finishes TextInputActivity when the back key arrives. Because it always returns false, the key
 * event is never consumed and default handling still runs.
 */
package com.lanberix.hualiao.ui;

import android.view.KeyEvent;
import android.view.View;

final class TextInputKeyListener
  implements View.OnKeyListener
{
  final TextInputActivity activity;

  TextInputKeyListener(TextInputActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View view, int paramInt, KeyEvent event)
  {
    // key code 4 is the back key
    if (paramInt == 4)
      this.activity.finish();
    return false;
  }
}
