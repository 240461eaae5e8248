/*
 * Robolectric shadow of DataStore's native shared counter, backed by in-memory counters keyed by a
 * made-up address. Creating a counter hands out a new address with a counter at 0; reads and
 * increments look it up by that address, and the library's native load is skipped.
 */
package sos.cc.start;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's stand-in for DataStore's native version counter (a counter in a memory-mapped file,
 * shared by the app's processes): here one process runs, so a counter in memory serves.
 */
@Implements(className = "androidx.datastore.core.NativeSharedCounter", isInAndroidSdk = false)
public class ShadowNativeSharedCounter {
	/**
	 * Starts at 0 and is incremented before use, so the first address handed out is 1 and none is
	 * ever 0.
	 */
	private static final AtomicLong addresses = new AtomicLong();
	/**
	 * Shared by every counter of this class loader and safe to reach from several threads.
	 */
	private static final Map<Long, AtomicInteger> counters = new ConcurrentHashMap<>();

	@Implementation
	public int nativeTruncateFile(int fd) {
		// Leaves the file untouched and reports 0.
		return 0;
	}

	@Implementation
	public long nativeCreateSharedCounter(int fd) {
		// The file descriptor is ignored: each call makes a fresh counter at 0, so two counters
		// created for the same file do not share a value.
		long address = addresses.incrementAndGet();
		counters.put(address, new AtomicInteger());
		return address;
	}

	@Implementation
	public int nativeGetCounterValue(long address) {
		return counters.get(address).get();
	}

	@Implementation
	public int nativeIncrementAndGetCounterValue(long address) {
		// Atomic, so concurrent increments each get a distinct value; the first call on a new
		// counter returns 1.
		return counters.get(address).incrementAndGet();
	}

	/** The library the counter's class would load. */
	@Implements(className = "androidx.datastore.core.SharedCounter$Factory", isInAndroidSdk = false)
	public static class ShadowFactory {
		@Implementation
		public void loadLib() {
		}
	}
}
