package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

/**
 * Listener for the send button click on the confirm dialog for reply submission.
 * @see NoteReadActivity
 */
final class NoteReadSendClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadSendClickListener(NoteReadActivity context)
	{
		activity = context;
	}

	/**
	 * Send the reply.
	 */
	@Override
	public final void onClick(View v)
	{
		// The submission is recorded as pending before the service check, so it stays recorded
		// when the service is unavailable.
		NoteReadActivity.clearSupported(activity);
		try
		{
			if(NetworkUtils2.isServiceReady(activity.chatService) && activity.chatService.getSession() != null)
			{
				// The pending record is deleted before sendNote. A RemoteException from sendNote
				// therefore leaves it already deleted.
				NoteReadActivity.disableSupport(activity);
				 //发送反馈
			    activity.chatService.getSession().sendFriendAddRequest(activity.noteId, 2, "2", activity.jid,AppUtils.getNickname(activity.prefs));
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
			// On RemoteException the confirm dialog stays open. In every other path, including an
			// unavailable service, it is cancelled.
			return ;
		}
		activity.opposeDialog.cancel();
	}

}
