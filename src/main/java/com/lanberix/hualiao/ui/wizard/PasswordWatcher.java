/*
 * Watches the password field. After each change it recomputes passwordValid through
 * updatePassword, then enables the next button only when both flags are true. The other two
 * callbacks do nothing.
 */
package com.lanberix.hualiao.ui.wizard;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordWatcher
  implements TextWatcher
{
  final AccountConfigure configure;

  public PasswordWatcher(AccountConfigure configure)
  {
    this.configure = configure;
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
    this.configure.updatePassword(s.toString());
    // usernameValid keeps its last computed value, so the button still reflects both fields even
    // though only the password changed.
    this.configure.nextButton.setEnabled(this.configure.usernameValid && this.configure.passwordValid);
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
