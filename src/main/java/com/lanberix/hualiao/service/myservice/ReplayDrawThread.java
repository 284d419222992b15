/*
 * Plays back a DrawView's command array by sending what=2 messages to the view's handler, one
 * every 30 ms, or every 5 ms in fast mode. It stops when playPosition reaches the array length,
 * when cancelled is set, or when the shared ThreadSafeFlag is set. Only the first case sends
 * message 2 to the optional handler.
 */
package com.lanberix.hualiao.service.myservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.mode.ThreadSafeFlag;
import com.lanberix.hualiao.ui.DrawView;

public final class ReplayDrawThread extends Thread {
	private DrawView target;
    private int[] data;
    /** Flag whether to replay at a faster rate. Lower sleep value. */
    private boolean fastMode;
    public volatile boolean cancelled= false;
    public Handler handler = null;

    /**
     * Leaves target null, so run() does nothing.
     */
    public ReplayDrawThread() {
    }
    public ReplayDrawThread(DrawView target, int[] data) {
        this.target = target;
        this.data = data;
        fastMode = false;
    }
    
    /**
     * The byte is not used; this overload only selects fast mode.
     */
    public ReplayDrawThread(DrawView target, int[] data, byte x) {
        this.target = target;
        this.data = data;
        fastMode = true;
    }
    
    public ReplayDrawThread(DrawView target, int[] data, Handler handler) {
        this.target = target;
        this.data = data;
        this.handler = handler;
        fastMode = false;
    }

    @Override
    public final void run() {
        if (target != null) {
            Log.d("DrawT","drawReceivedMsg");
            target.commands = data;
            target.playPosition = 0;
            target.path.reset();
            try {
                // The shared flag is checked before every step, so setting it elsewhere ends this
                // replay at its next step.
                while(target!= null&&!ThreadSafeFlag.getInstance().isFlag()) {
                	if(target.playPosition<target.commands.length){
                		if(cancelled){
                			break;
                		}
                		 Message msg = new Message(); 
                         msg.what=2;
                         target.handler.sendMessage(msg);	 
                         if(this.fastMode){
                        	 sleep(5);
                         }else{
                        	 sleep(30); 
                         }
                	}else{
                		if(handler != null){
                			handler.sendEmptyMessage(2);
                		}
                		break;
                	}
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
