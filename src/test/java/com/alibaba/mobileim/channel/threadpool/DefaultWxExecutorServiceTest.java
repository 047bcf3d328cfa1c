/*
 * Drives the singleton DefaultWxExecutorService with a one-thread pool. A blocking first task
 * holds that thread, so later tasks wait, and the order in which they record their names shows
 * priority and cancellation. setExecuteStrategy then limits which levels run, and shutdown with
 * awaitTermination ends the pool before the last check.
 */
package com.alibaba.mobileim.channel.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultWxExecutorServiceTest {
	/**
	 * Synchronized because pool threads append while the test thread reads its size and contents.
	 */
	private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

	private Runnable record(final String name) {
		return new Runnable() {
			@Override
			public void run() {
				ran.add(name);
			}
		};
	}

	private void waitFor(int count) throws InterruptedException {
		// Polls at most 100 times, 50 ms apart, which is about five seconds; on timeout it returns
		// quietly and the next assert reports the shortfall.
		for (int i = 0; i < 100 && ran.size() < count; i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void runsHigherLevelsFirstSkipsCancelledAndFollowsStrategy() throws Exception {
		DefaultWxExecutorService service = DefaultWxExecutorService.getInstance();
		ExecutorConfiguration config = new ExecutorConfiguration(
				new ExecutorConfiguration.Builder().initExecutorService(1, 1));
		service.initExecutorConfiguration(config);
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		service.execute(new Runnable() {
			@Override
			public void run() {
				started.countDown();
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
		// Makes sure the blocker really occupies the thread before the other tasks are queued.
		assertTrue(started.await(5, TimeUnit.SECONDS));
		// The only pool thread is busy: one more task fills the pool's backlog and dispatch pauses.
		service.execute(record("backlog"), PriorityLevel.MIDDLE);
		// Polls until the backlog task sits in the pool's queue, so the tasks added next stay with
		// the service and are ordered by level.
		for (int i = 0; i < 100 && config.executorQueue.isEmpty(); i++) {
			Thread.sleep(20);
		}
		service.execute(record("low"), PriorityLevel.LOW);
		// Cancelled before the thread is released, so it is expected never to run.
		service.submit(record("cancelled"), PriorityLevel.MIDDLE).cancel();
		service.execute(record("high"), PriorityLevel.HIGH);
		release.countDown();
		waitFor(3);
		// backlog runs first because it was already in the pool; HIGH then runs before LOW even
		// though LOW was added earlier.
		assertEquals(Arrays.asList("backlog", "high", "low"), ran);

		// 1 = binary 001: LOW only, so the HIGH task is dropped.
		service.setExecuteStrategy(1);
		service.execute(record("high2"), PriorityLevel.HIGH);
		service.execute(record("low2"), PriorityLevel.LOW);
		// Only low2 can be the fourth entry, because high2 is expected to be dropped.
		waitFor(4);
		service.shutdown();
		// Waiting for termination means no late task can still append before the final comparison.
		assertTrue(config.executorService.awaitTermination(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("backlog", "high", "low", "low2"), ran);
	}
}
