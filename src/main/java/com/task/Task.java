/*
 * Unit of work with a single run method, which TaskScheduler queues for its threads.
 */
package com.task;

public abstract interface Task {
	public abstract void run();
}
