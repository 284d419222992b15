/*
 * Thread pool that queues Tasks and adds worker threads on demand, up to maxThreads. enqueue wraps
 * a task in a QueuedTask, queues it and then either starts a TaskThread or wakes waiting threads.
 * take, markBusy, markIdle and threadExited keep the queue and counters in step with the threads.
 * The queue monitor guards the queue and its waits, lock guards the counters and threads guards
 * the thread list.
 */
package com.task;

import com.log.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class TaskScheduler {

	private Queue queue = null;
	private List threads = null;
	private int threadCount = 0;
	private int busyCount = 0;
	private int maxThreads = 10;
	/**
	 * Milliseconds that take waits on an empty queue, which is 100 seconds.
	 */
	private int waitTimeout = 100000;
	private Object lock = null;

	public TaskScheduler(int nMaxThreads) {
		queue = new LinkedList();
		threads = new ArrayList();
	    lock = new Object();
		maxThreads = nMaxThreads;
	}

	/**
	 * Sets the task state to 5, tells the thread to terminate and interrupts it so a blocked wait
	 * ends; returns false only for a null thread.
	 */
	protected static boolean terminateThread(TaskThread thread, QueuedTask task) {
	    boolean bRet = false;
	    if (thread == null) {
	    	bRet = false;
	    } else {
	    	Logger.logInfo("TaskThread", "Queue terminateTaskRunning ");
	    	if (task != null)
	    		task.setState(5);
	    	
	    	thread.terminate();
	    	thread.interrupt();
	    	bRet = true;
	    }

	    return bRet;
	}

	public final int getMaxThreads() {
	    return maxThreads;
	}

	public final Queueable enqueue(Task task) {
	    boolean bNewThread = false;
	    QueuedTask queuedTask = null;
	    if (task == null) {
	    	queuedTask = null;
	    } else {
	    	queuedTask = new QueuedTask(this, task);
	    	new ScheduledTask(this, queuedTask);
	    	queuedTask.setState(1);
	    	synchronized (queue) {
	    		queue.add(queuedTask);
	    	}
	    	synchronized (lock) {
	    		// A thread is started only when none is idle and fewer than maxThreads exist.
	    		// Otherwise idle threads are woken to take the task.
	    		if (threadCount - busyCount > 0 || threadCount >= maxThreads) {
	    			bNewThread = false;
	    		} else {
	    			bNewThread = true;
	    			threadCount++;
	    		}
	    	}
	    	if (bNewThread) {
	    		TaskThread thread = new TaskThread(this);
	    		synchronized (threads) {
	    			threads.add(thread);
	    		}
	    		thread.start();
	    	} else {
	    		synchronized (queue) {
	    			// Wakes threads waiting in take; notifyAll must be called while holding the
	    			// queue monitor.
	    			queue.notifyAll();
	    		}
	    	}
	    }
	    return queuedTask;
	}

	protected final QueuedTask take(TaskThread thread) throws InterruptedException {
	    QueuedTask task = null;
	    synchronized (queue) {
	    	if (queue.isEmpty()) {
	    		// There is only one timed wait, so if it times out or another thread takes the
	    		// item first, take returns null and callers must handle that.
	    		queue.wait(waitTimeout);
	    	}
	    	if (!queue.isEmpty()) {
	    		task = (QueuedTask)queue.poll();
	    	}
	    }
	    if (task != null) {
	    	task.setThread(thread);
	    	task.setState(2);
	    }
	    return task;
	}

	protected final boolean cancel(QueuedTask task) {
	    boolean bRet = false;
	    if (task != null) {
	    	synchronized (queue) {
	    		if (!queue.isEmpty()) {
	    			bRet = queue.remove(task);
	    		}
	    	}
	    	// The state becomes 4 even if the task had already left the queue; the return value
	    	// shows whether it was removed.
	    	task.setState(4);
	    }
	    return bRet;
	}

	/**
	 * busyCount counts threads running a task, and enqueue only spawns a thread while it equals threadCount.
	 */
	protected final void markBusy() {
	    synchronized (lock) {
	    	busyCount++;
	    }
	}

	protected final void threadExited(TaskThread thread) {
	    synchronized (lock) {
	    	threadCount--;
	    }
	    synchronized (threads) {
	    	threads.remove(thread);
	    }
	}

	protected final void markIdle() {
	    synchronized (lock) {
	    	busyCount--;
	    }
	}

	public final int getThreadCount() {
	        return threadCount;
	}

}
