/*
 * Wizard screen that collects a username and a password. Two TextWatchers call updateUsername and
 * updatePassword on every edit and enable the next button only when both validity flags are true.
 * Next saves both fields to default shared preferences under account_username and
 * account_password, opens Login with CLEAR_TOP and finishes this screen. A result for request code
 * 1 reloads the saved values into the fields and recomputes the button state.
 */
package com.lanberix.hualiao.ui.wizard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import b.c.a.g.t;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.ui.Login;

public class AccountConfigure extends BaseActivity
  implements View.OnClickListener
{
  Button nextButton;
  private Button manualSetupButton;
  private EditText usernameEdit;
  private EditText passwordEdit;
  /**
   * These flags are written only by updateUsername and updatePassword and are read together by the
   * watchers and by onActivityResult.
   */
  boolean usernameValid;
  boolean passwordValid;
  private final UsernameWatcher usernameWatcher;
  private final PasswordWatcher passwordWatcher;

  public AccountConfigure()
  {
    // The watchers are created before onCreate attaches them. Each holds this activity so it can
    // reach the flags and the next button.
    this.usernameWatcher = new UsernameWatcher(this);
    this.passwordWatcher = new PasswordWatcher(this);
  }

  final void updateUsername(String paramString)
  {
    String str1 = t.a(paramString);
    String str2 = t.b(paramString);
    // The username is valid only when both t.a and t.b return a non-empty result for it; a null or
    // empty result from either marks it invalid.
    if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2)))
    {
      this.usernameValid = false;
      return;
    }
    this.usernameValid = true;
  }

  final void updatePassword(String paramString)
  {
    // Any non-empty password is valid; even a single space passes.
    if (paramString.length() > 0)
    {
      this.passwordValid = true;
      return;
    }
    this.passwordValid = false;
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only request code 1 is handled. The result code and intent are not checked, so values are
    // reloaded from preferences whatever the outcome.
    if (paramInt1 == 1)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String str1 = prefs.getString("account_username", "");
        String str2 = prefs.getString("account_password", "");
        this.usernameEdit.setText(str1);
        this.passwordEdit.setText(str2);
        updateUsername(str1);
        updatePassword(str2);
        Button localButton = this.nextButton;
        boolean bool = false;
        // Works out to usernameValid && passwordValid, the same test the watchers apply.
        if (this.usernameValid)
        {
          boolean passwordOk = this.passwordValid;
          bool = false;
          if (passwordOk)
            bool = true;
        }
        localButton.setEnabled(bool);
    }
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView == this.nextButton)
    {
      SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
      localEditor.putString("account_username", this.usernameEdit.getText().toString());
      localEditor.putString("account_password", this.passwordEdit.getText().toString());
      // commit finishes before startActivity, so the values are stored by the time Login starts.
      localEditor.commit();
      Intent localIntent = new Intent(this, Login.class);
      // CLEAR_TOP means that if Login is already in the task, the activities above it are removed
      // instead of a second copy being stacked.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(localIntent);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wizard_account_configure);
    this.manualSetupButton = ((Button)findViewById(R.id.manual_setup));
    this.manualSetupButton.setOnClickListener(this);
    this.nextButton = ((Button)findViewById(R.id.next));
    this.nextButton.setOnClickListener(this);
    this.usernameEdit = ((EditText)findViewById(R.id.account_username));
    this.passwordEdit = ((EditText)findViewById(R.id.account_password));
    // append a username filter to the existing input filters
    InputFilter[] arrayOfInputFilter1 = this.usernameEdit.getFilters();
    // Keeping the current filters preserves any limits already set on the field. After the loop, i
    // equals the old length, which is the index of the new last slot.
    InputFilter[] arrayOfInputFilter2 = new InputFilter[1 + arrayOfInputFilter1.length];
    int i;
    for (i = 0; i < arrayOfInputFilter1.length; i++)
      arrayOfInputFilter2[i] = arrayOfInputFilter1[i];
    arrayOfInputFilter2[i] = new LoginFilter.UsernameFilterGeneric();
    this.usernameEdit.setFilters(arrayOfInputFilter2);
    this.usernameEdit.addTextChangedListener(this.usernameWatcher);
    this.passwordEdit.addTextChangedListener(this.passwordWatcher);
  }
}
