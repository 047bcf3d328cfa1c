/*
 * Exercises the static DelayTaskMgr worker under Robolectric. One test sends a throwing task, a
 * plain task, a repeating task and a delayed task, then moves the paused clock to see which ones
 * run. The other test shortens the idle timeout and holds the manager lock so it can send a task
 * just as the idle worker is stopping.
 */
package anetwork.channel.task;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelayTaskMgrTest {
	private final AtomicInteger plain = new AtomicInteger();
	private final AtomicInteger repeated = new AtomicInteger();
	private final AtomicInteger delayed = new AtomicInteger();

	private static Task task(Runnable runnable) {
		Task task = new Task();
		task.runnable = runnable;
		return task;
	}

	private static void waitFor(AtomicInteger count, int value) throws InterruptedException {
		// Polls for at most 50 x 100 ms, about five seconds, and returns without failing; the
		// assertions that follow report any timeout.
		for (int i = 0; i < 50 && count.get() < value; i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void runsDueTasksEvenAfterOneThrowsAndRepeatsUntilCancelled() throws Exception {
		DelayTaskMgr.sendTask(task(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("boom");
			}
		}));
		DelayTaskMgr.sendTask(task(new Runnable() {
			@Override
			public void run() {
				plain.incrementAndGet();
			}
		}));
		Task repeat = task(new Runnable() {
			@Override
			public void run() {
				repeated.incrementAndGet();
			}
		});
		repeat.isRepeat = true;
		repeat.repeatInterval = 1000;
		DelayTaskMgr.sendTask(repeat);
		DelayTaskMgr.sendTaskDelayed(task(new Runnable() {
			@Override
			public void run() {
				delayed.incrementAndGet();
			}
		}), 5000);
		waitFor(repeated, 1);
		// The throwing task was sent first, yet the plain task still ran once.
		assertEquals(1, plain.get());

		// The clock stands still until moved: the repeat is due again, the delayed task not yet.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
		waitFor(repeated, 2);
		assertEquals(2, repeated.get());
		assertEquals(0, delayed.get());

		synchronized (repeat) {
			repeat.isCancel = true;
		}
		// This brings the total advance to 5000 ms, which makes the delayed task due, while the
		// cancelled repeat does not run again.
		ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
		waitFor(delayed, 1);
		assertEquals(1, delayed.get());
		assertEquals(2, repeated.get());
		assertEquals(1, plain.get());
	}

	@Test
	public void aTaskSentAsTheIdleWorkerStopsStartsANewWorker() throws Exception {
		Field idle = DelayTaskMgr.class.getDeclaredField("MAX_IDLE_TIME");
		idle.setAccessible(true);
		// MAX_IDLE_TIME is static, so the 2000 ms value is set back to 60 s in finally for later
		// tests.
		idle.set(null, 2000L);
		try {
			Runnable count = new Runnable() {
				@Override
				public void run() {
					plain.incrementAndGet();
				}
			};
			DelayTaskMgr.sendTask(task(count));
			waitFor(plain, 1);
			// Held here, the lock keeps the idle worker at the point where it stops.
			synchronized (DelayTaskMgr.lock) {
				Thread worker = DelayTaskMgr.task;
				// BLOCKED means the worker, idle past the timeout, is waiting to enter the lock
				// held here.
				for (int i = 0; i < 50 && worker.getState() != Thread.State.BLOCKED; i++) {
					Thread.sleep(100);
				}
				// This task arrives while the old worker can no longer pick it up; the count
				// reaching 2 shows that a worker still ran it.
				DelayTaskMgr.sendTask(task(count));
			}
			waitFor(plain, 2);
			assertEquals(2, plain.get());
		} finally {
			idle.set(null, 60 * 1000L);
		}
	}
}
