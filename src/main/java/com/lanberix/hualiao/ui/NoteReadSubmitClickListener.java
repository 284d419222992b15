package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

/**
 * Listener for the send button click on the confirm dialog for the drawing of draw reply submission.
 * @see NoteReadActivity
 */
final class NoteReadSubmitClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadSubmitClickListener(NoteReadActivity context)
	{
		activity = context;
	}

	/**
	 * Really send the reply.
	 */
	@Override
	public final void onClick(View v)
	{
		// The dialog is closed first, and the drawing is encoded before the service is checked.
		activity.submitDialog.dismiss();
		String dataStr = activity.paintView.encodeData();
		try
		{
			if(NetworkUtils2.isServiceReady(activity.chatService) && activity.chatService.getSession() != null)
			{
				 //发送留言
			    activity.chatService.getSession().sendFriendAddRequest(activity.noteId, 1, dataStr, activity.jid,AppUtils.getNickname(activity.prefs));
			}
			else
			{
				activity.showToast(R.string.service_unavailable);
			}
		}
		catch(RemoteException e)
		{
			activity.showToast(R.string.service_unavailable);
			e.printStackTrace();
		}
	}

}
