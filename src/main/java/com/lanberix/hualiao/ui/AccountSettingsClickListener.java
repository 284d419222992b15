package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

/**
 * Handles the confirm and cancel buttons of the nickname dialog in AccountSettings.
 */
final class AccountSettingsClickListener implements OnClickListener
{
	final AccountSettings settings;
	
	AccountSettingsClickListener(AccountSettings settingsActivity)
	{
		settings = settingsActivity;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.confirm_button:
			{
				String nickName = settings.nicknameEdit.getText().toString().trim();
				// If isAllowedText returns false, an alert is shown and the dialog stays open.
				if (!AppUtils.isAllowedText(nickName)) 
				{
					AccountSettings.showSpecialCharacterToast(settings);
					return ;
				} 
				// An empty nickname skips the update. The label is still set to it when the
				// service is ready.
				if(!"".equals(nickName))
				{
					AccountSettings.updateUserInfo(settings, nickName, 1);
				}
				if(NetworkUtils2.isServiceReady(settings.remoteService))
				{
					settings.nicknameView.setText(nickName);
				}
				settings.nicknameDialog.dismiss();
				break;
			}
			case R.id.cancel_button:
			{
				settings.nicknameDialog.dismiss();
				break;
			}
		}
	}
}
