/*
 * First wizard screen, with a radio group and a next button. The next button is enabled only while
 * some option is checked. Pressing it opens AccountConfigure and finishes this screen.
 */
package com.lanberix.hualiao.ui.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;

public class Account extends BaseActivity
  implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
  private RadioGroup configureGroup;
  private Button nextButton;

  @Override
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    // RadioGroup reports -1 when no option is checked, so next is disabled in that case.
    if (paramInt == -1)
    {
      this.nextButton.setEnabled(false);
      return;
    }
    this.nextButton.setEnabled(true);
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView == this.nextButton)
    {
      startActivity(new Intent(this, AccountConfigure.class));
      // Finishing removes this screen from the back stack, so pressing back in AccountConfigure
      // does not return here.
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wizard_account);
    this.configureGroup = ((RadioGroup)findViewById(R.id.configure_group));
    this.configureGroup.setOnCheckedChangeListener(this);
    this.nextButton = ((Button)findViewById(R.id.next));
    this.nextButton.setOnClickListener(this);
  }
}
