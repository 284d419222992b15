/*
 * Pairs a Task with its scheduler, the thread running it and a numeric state. TaskScheduler sets 1
 * on enqueue, 2 on take, 4 on cancel and 5 on terminate, and ScheduledTask reads that state.
 */
package com.task;

public final class QueuedTask implements Queueable {
	private TaskScheduler scheduler = null;
	private Task task = null;
	private TaskThread thread = null;
	private int state = 0;
	
	protected QueuedTask(TaskScheduler scheduler, Task task) {
		this.scheduler = scheduler;
		this.task = task;
	}

	public final Task getTask() {
	    return task;
	}

	protected final void setState(int state) {
		this.state = state;
	}

	protected final void setThread(TaskThread thread) {
		this.thread = thread;
	}

	protected final TaskThread getThread() {
	    return thread;
	}

	public final int getState() {
	    return state;
	}
}
