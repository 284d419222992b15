/*
 * Builds playback marks for the seek bar on a worker thread. It empties four shared lists on the
 * activity and scans drawUnits for four marker values. Each match adds one int array to the list
 * for that value, and at the end frames is handed to the seek bar.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;

final class NoteReadParamThread extends Thread
{
	final NoteReadActivity activity;
	
	NoteReadParamThread(NoteReadActivity context)
	{
		activity = context; 
	}
	
	@Override
	public final void run() 
	{
		super.run();
		// Marks are on the progress scale. Mark x = i * max / length; for example, i 50, max 300 and
		// 150 entries give 100.
		int width = activity.seekBar.getMax();
		Log.i("NoteReadActivity","----------->getWidth:" + width + ",getMax():" + activity.seekBar.getMax());
		
		int datalength = activity.drawUnits.length;
		//编码标记点
		if(!activity.frames.isEmpty())
		{
			activity.frames.clear();
		}
		if(!activity.rows.isEmpty())
		{
			activity.rows.clear();
		}
		if(!activity.cells.isEmpty())
		{
			activity.cells.clear();
		}
		if(!activity.items.isEmpty())
		{
			activity.items.clear();
		}
		// The scan stops as soon as the activity is no longer resumed, which leaves the lists
		// holding only the marks found so far.
		for(int i = 0;i < datalength && activity.isActivityResumed();i ++)
		{
			if(activity.drawUnits[i] == 700000)
			{
				int[] temp = new int[]{i * width / datalength,i};				
				activity.frames.add(temp);
			}
			else if(activity.drawUnits[i] == 300000)
			{
				int[] temp = new int[]{i * width / datalength,i,activity.drawUnits[i + 1]};
				activity.rows.add(temp);
			}
			else if(activity.drawUnits[i] == 400000)
			{
				int[] temp = new int[]{i * width / datalength,i,activity.drawUnits[i + 1]};
				activity.cells.add(temp);
			}
			else if(activity.drawUnits[i] == 600000)
			{
				// Unlike the other three lists, items entries store the two following values
				// instead of the index i.
				int[] temp = new int[]{i * width / datalength,activity.drawUnits[i + 1],activity.drawUnits[i + 2]};
				activity.items.add(temp);
			}
		}		
		activity.seekBar.setParameter(activity.frames);
	}
}
