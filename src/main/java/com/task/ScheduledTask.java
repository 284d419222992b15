/*
 * TimerTask that acts on a QueuedTask according to its state when run. A task still queued (1) is
 * removed through the scheduler's cancel, and one already taken (2) has its thread terminated and
 * interrupted; other states are ignored.
 */
package com.task;

import java.util.TimerTask;

public final class ScheduledTask extends TimerTask {

	private TaskScheduler scheduler = null;
	private QueuedTask item = null;

	protected ScheduledTask(TaskScheduler scheduler, QueuedTask queueItem) {
		super();
		this.scheduler = scheduler;
		this.item = queueItem;
	}

	public final void run() {
        if (item != null && scheduler != null) {
            switch (item.getState()) {
                case 1:
                    scheduler.cancel(item);
                    item.getTask();
                    break;

                case 2:
                	TaskScheduler.terminateThread(item.getThread(), item);
                	item.getTask();
                    break;

                default:
                    break;
            }
        }
	}

}
