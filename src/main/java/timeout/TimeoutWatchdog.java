package timeout;

import C.c0_2;
import C.p_2;
import C.z_2;

import C6.j;

import T2.f_2;

import android.graphics.Bitmap;
import android.graphics.Rect;

import c3.c_2;

import h.h_2;

import h3.b_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import k3.e_2;

import p7.d_2;

/**
 * Two static routines keep a queue of timeout nodes, linked through f and sorted by time left,
 * behind the shared lock d_2.h and condition d_2.i. scheduleTimeout computes a node's deadline,
 * inserts it in order and wakes the waiter when the front changes; awaitTimeout, run with the lock
 * held, waits for the front node to fall due and unlinks it. The remaining interface methods are
 * mostly empty or return plain values, and get builds a table of settings for each priority.
 */
public class TimeoutWatchdog implements p_2, H2.a_2, f_2, b_2 {
	public static final void scheduleTimeout(d_2 timeout, long timeoutNanos, boolean hasDeadline) {
		ReentrantLock reentrantLock = d_2.h;
		// The queue and its condition are used only under the lock, as the watchdog thread does.
		reentrantLock.lock();
		// The first call creates the head node and starts a daemon thread, so it cannot keep the
		// process alive.
		if (d_2.l == null) {
			d_2.l = new d_2();
			Thread thread = new J2.a_2("Okio Watchdog");
			thread.setDaemon(true);
			thread.start();
		}
		long nanoTime = System.nanoTime();
		// With both a timeout and a deadline the earlier one wins, e.g. timeoutNanos 5e9 with c()
		// 2e9 ahead of now gives g = now + 2e9.
		if (timeoutNanos != 0L && hasDeadline) {
			timeout.g = Math.min(timeoutNanos, timeout.c() - nanoTime) + nanoTime;
		} else if (timeoutNanos != 0L) {
			timeout.g = timeoutNanos + nanoTime;
		} else {
			// Neither a timeout nor a deadline is an error; the lock is released before the
			// AssertionError so it is not left held.
			if (!hasDeadline) {
				reentrantLock.unlock();
				throw new AssertionError();
			}
			timeout.g = timeout.c();
		}
		long remainingNanos = timeout.g - nanoTime;
		d_2 previous = d_2.l;
		j.b(previous);

		// Walk the queue, which is ordered by time remaining, to find the insertion point.
		d_2 next;
		while (true) {
			next = previous.f;
			// Strict less-than places a node after any with equal time left, so equal deadlines
			// keep their scheduling order.
			if (next == null || remainingNanos < next.g - nanoTime) {
				break;
			}

			j.b(next);
			previous = next;
		}

		timeout.f = next;
		previous.f = timeout;
		// Only a new front node changes how long the waiter should sleep, so only then is the
		// condition signalled.
		if (previous == d_2.l) {
			d_2.i.signal();
		}
		reentrantLock.unlock();
	}

	/**
	 * Must be called with d_2.h held, as the condition's await requires; a null result means
	 * nothing fell due and the caller should check again.
	 */
	public static d_2 awaitTimeout() throws InterruptedException {
		d_2 head = d_2.l;
		j.b(head);
		d_2 node = head.f;
		if (node == null) {
			long startNanos = System.nanoTime();
			d_2.i.await(d_2.j_2, TimeUnit.MILLISECONDS);
			d_2 currentHead = d_2.l;
			j.b(currentHead);
			// The head node itself is returned only when the queue is still empty and at least
			// d_2.k nanoseconds have passed, which lets the caller tell an idle wait from an
			// expired node.
			return currentHead.f != null || System.nanoTime() - startNanos < d_2.k ? null : d_2.l;
		}

		long nanoTime = System.nanoTime();
		long waitNanos = node.g - nanoTime;
		// The front node is not yet due, so this waits up to its remaining time and returns null
		// for a re-check.
		if (waitNanos > 0) {
			d_2.i.await(waitNanos, TimeUnit.NANOSECONDS);
			return null;
		}

		head = d_2.l;
		j.b(head);
		// Unlinks the due node and clears its own link so it holds no reference into the queue,
		// then sets its e to 2.
		head.f = node.f;
		node.f = null;
		node.e = 2;
		return node;
	}

	@Override
	public void a(z_2 callback) {
	}

	@Override
	public z_2 b() {
		return null;
	}

	@Override
	public void c(c0_2 callback) {
	}

	/**
	 * d and e allocate a new bitmap on every call with no reuse, and f recycles the given bitmap
	 * at once.
	 */
	@Override
	public Bitmap d(int width, int height, Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}

	@Override
	public Bitmap e(int width, int height, Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}

	@Override
	public void f(Bitmap bitmap) {
		bitmap.recycle();
	}

	@Override
	public void g() {
	}

	@Override
	public Object get() {
		i6.f_2 clock = new i6.f_2(10);
		HashMap hashMap = new HashMap();
		c_2 defaultPriority = c_2.DEFAULT;
		Set emptyFlags = Collections.EMPTY_SET;
		if (emptyFlags == null) {
			throw new NullPointerException("Null flags");
		}

		// DEFAULT gets 30000 and 86400000 with no flags, HIGHEST 1000 and 86400000; the same empty
		// set is shared by both entries.
		hashMap.put(defaultPriority, new k3.c_2(30000, 86400000, emptyFlags));
		c_2 highestPriority = c_2.HIGHEST;
		if (emptyFlags == null) {
			throw new NullPointerException("Null flags");
		}

		hashMap.put(highestPriority, new k3.c_2(1000, 86400000, emptyFlags));
		c_2 veryLowPriority = c_2.VERY_LOW;
		if (emptyFlags == null) {
			throw new NullPointerException("Null flags");
		}

		// VERY_LOW gets 86400000 twice and requires both NETWORK_UNMETERED and DEVICE_IDLE, held
		// in an unmodifiable set.
		e_2[] flagValues = new e_2[]{e_2.NETWORK_UNMETERED, e_2.DEVICE_IDLE};
		Set veryLowFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(flagValues)));
		if (veryLowFlags == null) {
			throw new NullPointerException("Null flags");
		}

		hashMap.put(veryLowPriority, new k3.c_2(86400000, 86400000, veryLowFlags));
		// Each value of c_2 needs an entry; if c_2 gains a constant without a matching put, every
		// call throws here.
		if (hashMap.keySet().size() < c_2.values().length) {
			throw new IllegalStateException("Not all priorities have been configured");
		}

		new HashMap();
		return new k3.b_2(clock, hashMap);
	}

	@Override
	public Rect h() {
		// A new empty Rect is returned on each call, so callers may change it freely.
		return new Rect();
	}

	@Override
	public void i(int color) {
	}

	@Override
	public void j(int color) {
	}

	@Override
	public void k(h_2 activity) {
	}

	@Override
	public void l() {
	}
}
