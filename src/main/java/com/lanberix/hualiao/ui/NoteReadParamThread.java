package com.lanberix.hualiao.ui;

import android.util.Log;

/**
 * Background pass over drawData that records the positions of marker codes for the progress bar.
 */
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
		// The width is read once. Mark x = i * width / length; for example, i 50, width 300 and
		// 150 entries give 100.
		int width = activity.progressBar.getWidth();
		Log.i("NoteReadActivity","----------->getWidth:" + width + ",getMax():" + activity.progressBar.getMax());
		
		int datalength = activity.drawData.length;
		//编码标记点
		if(!activity.moveMarks.isEmpty())
		{
			activity.moveMarks.clear();
		}
		if(!activity.colorMarks.isEmpty())
		{
			activity.colorMarks.clear();
		}
		if(!activity.widthMarks.isEmpty())
		{
			activity.widthMarks.clear();
		}
		if(!activity.alphaMarks.isEmpty())
		{
			activity.alphaMarks.clear();
		}
		// The scan stops early once the activity is no longer running.
		for(int i = 0;i < datalength && activity.isRunning();i ++)
		{
			if(activity.drawData[i] == 700000)
			{
				int[] temp = new int[]{i * width / datalength,i};				
				activity.moveMarks.add(temp);
			}
			else if(activity.drawData[i] == 300000)
			{
				// Colour and width marks take the next value as well, and alpha marks the next
				// two. Each marker must be followed by that many entries.
				int[] temp = new int[]{i * width / datalength,i,activity.drawData[i + 1]};
				activity.colorMarks.add(temp);
			}
			else if(activity.drawData[i] == 400000)
			{
				int[] temp = new int[]{i * width / datalength,i,activity.drawData[i + 1]};
				activity.widthMarks.add(temp);
			}
			else if(activity.drawData[i] == 600000)
			{
				int[] temp = new int[]{i * width / datalength,activity.drawData[i + 1],activity.drawData[i + 2]};
				activity.alphaMarks.add(temp);
			}
		}		
		// Only the move marks are handed to the progress bar.
		activity.progressBar.setParameter(activity.moveMarks);
	}
}
