/*
 * Fetches the next page of notes for AddAttachActivity. With none loaded it calls
 * requestMoreNotes(0); otherwise it queries DBAdapter with the last note's time, falling back to
 * requestMoreNotes with the last note's id if the page is empty, or appending the page and sending
 * handler message 0.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.Note;

final class LoadNotesTask
implements Runnable
{

	final AddAttachActivity activity;
	
	LoadNotesTask(AddAttachActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run()
	{
		long timeStamp;
		int temStat;
		if (activity.notes.size() <= 0)
		{
			activity.requestMoreNotes(0);
			return;
		} else
		{
			timeStamp = ((Note)activity.notes.get(activity.notes.size() - 1)).getTime();
			activity.cachedNotes = DBAdapter.getInstance(activity).getNotesPage("1", (new StringBuilder()).append(timeStamp).toString(), "30");
		}
		if (activity.cachedNotes.size() == 0)
		{
			temStat = ((Note)activity.notes.get(activity.notes.size() - 1)).getNoteId();
			activity.requestMoreNotes(temStat);
		} else
		{
			activity.addNotes(activity.cachedNotes);
			activity.handler.sendEmptyMessage(0);
		}
		
	}

}
