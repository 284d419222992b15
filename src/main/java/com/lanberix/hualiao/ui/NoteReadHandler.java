/*
 * Runs UI work for the note reading activity, chosen by the message code posted to it. Code 0
 * refreshes the contact list and brings back hidden controls. Code 2 captures the screen and opens
 * the share dialog. Code 3 moves the seek bar to the playback position. Codes 4 and 5 close the
 * progress display, and 4 also shows a toast. Other codes are ignored.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

/**
 * Handler for message note reading activity.
 * @see NoteReadActivity
 */
final class NoteReadHandler extends Handler
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new handler.
	 * @param activityRef NoteReadActivity reference.
	 */
	NoteReadHandler(NoteReadActivity activityRef)
	{
		activity = activityRef;
	}
	
	/**
	 * Handle UI refreshing and progress play back.
	 */
	@Override
	public final void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
			case 0:
			{
				//刷新UI
				activity.contactAdapter.notifyDataSetChanged();
				//重新显示页面控件
				if(activity.titleLayout.getVisibility() == View.GONE)
				{
					activity.titleLayout.setVisibility(View.VISIBLE);
					activity.typeBackground.setVisibility(View.VISIBLE);
					// The support and oppose buttons come back only for note types 3 and 4.
					if(activity.noteType == 4 || activity.noteType == 3)
					{
						activity.supportButton.setVisibility(View.VISIBLE);
						activity.opposeButton.setVisibility(View.VISIBLE);
					}
					activity.collectButton.setVisibility(View.VISIBLE);
					activity.fastForwardButton.setVisibility(View.VISIBLE);
					activity.seekBar.setVisibility(View.VISIBLE);
					activity.smsButton.setVisibility(View.VISIBLE);
				}
				activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
				AppUtils.vibrateEnabled = false;
				break;
			}
			case 2:
			{
				//开启回复对话框
				if(activity.paintSound != null)
		    	{
		    		activity.paintSound.play(R.raw.kuaimen);
		    	}
				String nid = activity.getSdcardPath();
				// If there is no path, or if the capture fails, the tab is enabled again and the
				// progress display is closed. The share dialog opens only when both steps succeed.
				if(nid == null)
				{
					activity.ffOrCameraTab.setEnabled(true);
					activity.dismissProgress();
					break;
				}
				if(!NoteReadActivity.captureScreen(activity, nid))
				{
					activity.ffOrCameraTab.setEnabled(true);
					activity.dismissProgress();
					break;
				}
				activity.dismissProgress();
				NoteReadActivity.showShareDialog(activity, nid);
				break;
			}
			case 3:
			{
				//refresh the progress bar
				if(activity.drawUnits != null && activity.drawUnits.length > 0)
				{
					// Multiplying before dividing keeps integer precision: playPosition 75, max
					// 300 and 150 units give progress 150. The guard above prevents division by
					// zero when the array is missing or empty.
					activity.seekBar.setProgress(activity.drawView.playPosition * activity.seekBar.getMax() / activity.drawUnits.length);
				}
				break;
			}
			case 4:
			{
				activity.dismissProgress();
				Toast.makeText(activity, R.string.disc, Toast.LENGTH_LONG).show();
				break;
			}
			case 5:
			{
				activity.dismissProgress();
				break;
			}
		}
	}
	
}
