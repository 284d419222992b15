/*
 * Replays an array of drawing commands on a HistoryView or a DrawPlaybackView by posting what=0
 * messages to that view's handler from a background thread. run() first hands the array to the
 * view and resets its index and path. It then keeps posting until the view's index reaches the
 * array length. Nothing in this thread advances that index, so the loop ends only when the view's
 * side does. Both references are cleared at the end.
 */
package com.lanberix.hualiao.service.myservice;

import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.ui.DrawPlaybackView;
import com.lanberix.hualiao.ui.HistoryView;

public final class ChatDrawThread extends Thread {
	private HistoryView jxTarget;
    private DrawPlaybackView nlTarget;
    private int[] data;
    // 1 replays into a HistoryView, 0 into a DrawPlaybackView
    private int mode = -1;
	
    public ChatDrawThread(HistoryView jxTarget, int[] data) {
        this.jxTarget = jxTarget;
        this.data = data;
        mode = 1;
    }
    
    public ChatDrawThread(DrawPlaybackView nlTarget, int[] data) {
    	this.nlTarget = nlTarget;
    	this.data = data;
    	mode = 0;
    }
    
    @Override
    public final void run() {
    	// Each constructor sets mode to 1 or 0, so mode is never -1 here and exactly one target
    	// field is set.
    	if(1 == mode) {
    		if (jxTarget != null) {
                Log.d("DrawT","drawReceivedMsg");
                jxTarget.ops = data;
                jxTarget.cursor = 0;
                jxTarget.currentPath.reset();
                try {
                    boolean jxRest = true;
                    while(jxRest && jxTarget!=null) {
                        // Null data makes ops.length throw; the catch below prints the error, and
                        // the references are not cleared.
                        if(jxTarget.cursor < jxTarget.ops.length) {
                        	Message msg = new Message();
                    		msg.what = 0;
                        	jxTarget.handler.sendMessage(msg);
                        } else {
                        	jxRest = false;
                        }
                    }
                    jxTarget = null;
                    data = null;
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
    	} else {
    		// Same steps as above, using the DrawPlaybackView's fields and its playbackHandler.
    		if(nlTarget != null) {
                Log.d("DrawT", "drawReceivedMsg");
                nlTarget.commands = data;
                nlTarget.commandIndex = 0;
                nlTarget.path.reset();
                try {
                	boolean nlRest = true;
                    while(nlRest && nlTarget!=null){ 
                        if(nlTarget.commandIndex < nlTarget.commands.length) {
                            Message msg = new Message(); 
                            msg.what = 0; 
                            nlTarget.playbackHandler.sendMessage(msg); 
                        }
                        else
                        {
                        	nlRest = false;
                        }
                    } 
                    nlTarget=null;
                    data=null;
                } 
                catch(Exception e) 
                { 
                    e.printStackTrace(); 
                }
    		}
    	}
    }
}
