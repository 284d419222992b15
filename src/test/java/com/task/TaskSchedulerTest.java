/*
 * Tests TaskScheduler with latches instead of sleeps. With one thread, five tasks run in the order
 * they were enqueued. With two threads, a task enqueued while the first one blocks still runs.
 * getThreadCount reports the number given to the constructor.
 */
package com.task;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskSchedulerTest {

	@Test
	public void oneThreadRunsQueuedTasksInOrder() throws Exception {
		TaskScheduler scheduler = new TaskScheduler(1);
		final List<Integer> order = new ArrayList<Integer>();
		final CountDownLatch done = new CountDownLatch(5);
		for (int i = 0; i < 5; i++) {
			final int n = i;
			scheduler.enqueue(new Task() {
				public void run() {
					// Locked because the tasks run off the test thread.
					synchronized (order) {
						order.add(n);
					}
					done.countDown();
				}
			});
		}
		assertEquals(true, done.await(10, TimeUnit.SECONDS));
		assertEquals(List.of(0, 1, 2, 3, 4), order);
		assertEquals(1, scheduler.getThreadCount());
	}

	@Test
	public void aSecondThreadTakesATaskWhileTheFirstIsBusy() throws Exception {
		TaskScheduler scheduler = new TaskScheduler(2);
		final CountDownLatch release = new CountDownLatch(1);
		final CountDownLatch first = new CountDownLatch(1);
		final CountDownLatch second = new CountDownLatch(1);
		scheduler.enqueue(new Task() {
			public void run() {
				first.countDown();
				try {
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		});
		// Waits until the first task has started, so the second is enqueued while the first
		// blocks.
		first.await(5, TimeUnit.SECONDS);
		scheduler.enqueue(new Task() {
			public void run() {
				second.countDown();
			}
		});
		assertEquals(true, second.await(5, TimeUnit.SECONDS));
		// The first task is released only after the second has run, which proves a second thread
		// ran it.
		release.countDown();
		assertEquals(2, scheduler.getThreadCount());
	}
}
