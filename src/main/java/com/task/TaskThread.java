package com.task;

/**
 * Worker thread of a TaskScheduler: takes queued tasks one after another and runs them, and
 * exits once the queue stays empty for the scheduler's wait timeout or it is terminated.
 */
public final class TaskThread extends Thread {

	private TaskScheduler scheduler = null;
	private volatile boolean terminated = false;

	protected TaskThread(TaskScheduler scheduler) {
		super("TaskThread");
		this.scheduler = scheduler;
	}

	protected final void terminate() {
		terminated = true;
	}

	public final void run() {
		try {
			while (!terminated) {
				QueuedTask item = scheduler.take(this);
				if (item == null) {
					break;
				}
				scheduler.markBusy();
				try {
					item.getTask().run();
				} finally {
					scheduler.markIdle();
				}
			}
		} catch (InterruptedException e) {
			// terminated while waiting
		} finally {
			scheduler.threadExited(this);
		}
	}
}
