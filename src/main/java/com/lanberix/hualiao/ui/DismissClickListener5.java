/*
 * Click listener that dismisses unusedDialog on the activity held by the given
 * AccountItemLongClickListener.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissClickListener5
  implements View.OnClickListener
{
  final AccountItemLongClickListener owner;

  DismissClickListener5(AccountItemLongClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.activity.unusedDialog.dismiss();
  }
}
