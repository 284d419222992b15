/*
 * Lazily created singleton that owns one TaskScheduler capped at three threads. submit recreates
 * the scheduler if it is null, then enqueues the task.
 */
package com.http;

import com.task.Task;
import com.task.TaskScheduler;

public final class HttpThreadPool {
	private static int mMaxThreads = 3;
	private TaskScheduler mScheduler = null;
	private static HttpThreadPool mInstance = null;
	
	private HttpThreadPool() {
		mScheduler = new TaskScheduler(mMaxThreads);
	}
	
	public static HttpThreadPool getInstance() {
		if (mInstance == null) {
			mInstance =  new HttpThreadPool();
		}
	    
		return mInstance;
	}
	
	public final void submit(Task task) {
		if (mScheduler == null) {
			mScheduler = new TaskScheduler(mMaxThreads);
		}
		mScheduler.enqueue(task);
	}
}
