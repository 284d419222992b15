/*
 * Replays drawing commands on a DrawView step by step, with pause, resume and stop controlled from
 * other threads through two volatile flags. Each step sends what=2 to the view's handler,
 * optionally sends what=3 to the given handler, then sleeps. This thread only reads the view's
 * playPosition. When playPosition reaches the array length, it broadcasts action_note_replay and
 * ends.
 */
package com.lanberix.hualiao.service.myservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.ui.DrawView;
import com.lanberix.hualiao.utils.AppUtils;

public final class NoteReplayThread extends Thread {
	private DrawView target;
	private int[] values;
    /**
     * Starts true, so the replay runs at once; pauseReplay clears it.
     */
    private volatile boolean running = true;
    private volatile boolean stopped = false;
    private Handler handler = null;
    private Context context = null;
    
    public NoteReplayThread(DrawView target, int[] values, Handler handler, Context context) {
        this.target = target;
        this.values = values;
        this.context = context;
        this.handler = handler;
    }
    
    public final void resumeReplay() {
    	running = true;
    }
    
    public final void pauseReplay() {
    	running = false;
    }
    
    public final boolean isRunning() {
    	return running;
    }
    
    public final void stopReplay() {
    	stopped = true;
    }
 
    @Override
    public final void run() {
        Log.d("DrawNote", "drawReceivedMsg");
        if (target != null) {
            target.commands = values;
            target.playPosition = 0;
            target.path.reset();
            try {
                while(!stopped) {
                    // While paused, the outer loop keeps rechecking stopped until stopReplay or
                    // resumeReplay is called.
                    while(running) {
                        if(stopped) {
                        	running = false;
                        	return;
                        }
                        if (target.playPosition >= target.commands.length) {
                        	running = false;
                        	Intent it = new Intent("action_note_replay");
            	        	context.sendBroadcast(it);
                        	return;
                        }
                        Message msg = new Message();
                        msg.what = 2; 
                        target.handler.sendMessage(msg);
                        // Message 3 goes out only when there is a handler and the delay is
                        // positive. The delay is passed to sleep as milliseconds, so 0 means no
                        // wait between steps.
                        if (handler != null && AppUtils.getTimeoutSeconds() > 0) {
                            handler.sendEmptyMessage(3);
                        }
                        sleep(AppUtils.getTimeoutSeconds()); 
                    }
                }
                running = false;
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
