/*
 * Shadows FileObserver with one JDK WatchService and one daemon thread shared by every class
 * loader in the JVM. startWatching registers the observer's paths and files an event sink per
 * observer under each watch key; the observer thread takes keys, copies their sinks under the
 * shared lock and feeds them each event. stopWatching removes the observer's sinks and cancels a
 * key once no observer is left on it. All shared state lives in Observers, reached through the
 * system class loader, and every change to it is made while holding the watches map's lock.
 */
package sos.cc.start;

import android.os.FileObserver;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's file observers, as Android runs them: observers on one watch service (one inotify
 * instance) and one observer thread, a watch given back when it stops. Robolectric's own shadow
 * takes an inotify instance per observer and never gives it back, so a suite that starts the
 * program often ran out of the user's inotify instances, an observer failed on a worker thread and
 * the program's crash handler ended the test JVM. The host's processes (one class loader each)
 * share the service, so the suite holds one instance however many processes it starts.
 */
@Implements(FileObserver.class)
public class ShadowProcessFileObserver {
	/** The watches of the test JVM: per watched directory, each observer's event sink. */
	private static final Map<WatchKey, Map<Object, BiConsumer<Integer, String>>> watches = shared("watches");
	/**
	 * Reached through a Callable because Observers' own method may belong to another class
	 * loader's copy and cannot be called directly.
	 */
	private static final Callable<WatchService> service = shared("service");

	@RealObject
	private FileObserver real;

	/** The system class loader's copy of a field of Observers (this copy's, where that loader lacks the class). */
	private static <T> T shared(String field) {
		Class<?> type;
		try {
			type = Class.forName(Observers.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			type = Observers.class;
		}
		return ReflectionHelpers.getStaticField(type, field);
	}

	@Implementation
	protected void startWatching() {
		// FileObserver's private fields: the observed paths and the event mask given to its
		// constructor.
		List<File> files = ReflectionHelpers.getField(real, "mFiles");
		int mask = ReflectionHelpers.getField(real, "mMask");
		// The lock is the shared map itself, the same object in every class loader, so processes
		// of different test classes are serialized too.
		synchronized (watches) {
			// An observer that already watches is left as it is, so a second startWatching does
			// nothing.
			for (Map<Object, BiConsumer<Integer, String>> sinks : watches.values()) {
				if (sinks.containsKey(this)) {
					return;
				}
			}
			for (File file : files) {
				// A path that is not a directory, including one that does not exist yet, is
				// watched through its parent directory with a filter on its own name.
				boolean directory = file.isDirectory();
				Path dir = (directory ? file : file.getAbsoluteFile().getParentFile()).toPath();
				String name = directory ? null : file.getName();
				try {
					// Registering a directory that the service already watches returns the same
					// key, so observers of one directory share a key and differ only in their
					// sinks.
					WatchKey key = dir.register(service.call(), StandardWatchEventKinds.ENTRY_CREATE,
							StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
					watches.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(this, (code, path) -> {
						// Events outside the mask are dropped: with a mask of only CREATE, a
						// MODIFY event reaches no one. A file observer also drops events for other
						// names in its directory.
						if ((mask & code) != 0 && (name == null || name.equals(path))) {
							try {
								// An exception from onEvent is logged through Log.wtf and goes no
								// further, so one observer cannot end the shared observer thread.
								real.onEvent(code, path);
							} catch (Throwable throwable) {
								Log.wtf("FileObserver", "Unhandled exception in FileObserver " + real, throwable);
							}
						}
					});
				} catch (Exception e) {
					// As inotify_init or inotify_add_watch failing on Android: that path is not watched.
				}
			}
		}
	}

	@Implementation
	protected void stopWatching() {
		synchronized (watches) {
			// Takes this observer off every key; a key is cancelled and dropped only when its last
			// sink is gone, so other observers of the same directory keep their events.
			watches.entrySet().removeIf(entry -> {
				entry.getValue().remove(this);
				if (entry.getValue().isEmpty()) {
					entry.getKey().cancel();
					return true;
				}
				return false;
			});
		}
	}

	/**
	 * The watch service and its observer thread; JDK types only, so that one copy, the system
	 * class loader's, serves every process.
	 */
	public static final class Observers {
		/**
		 * A plain HashMap, used only while holding its own lock.
		 */
		public static final Map<WatchKey, Map<Object, BiConsumer<Integer, String>>> watches = new HashMap<>();
		/** The watch service, made at the first watch (again at the next, where making it failed). */
		public static final Callable<WatchService> service = Observers::service;
		private static WatchService made;

		private static WatchService service() throws IOException {
			synchronized (watches) {
				// Made lazily; if newWatchService throws, made stays null and the next call tries
				// again. The observer thread is started only once the service exists.
				if (made == null) {
					made = FileSystems.getDefault().newWatchService();
					Thread thread = new Thread(Observers::observe, "FileObserver");
					// Daemon, so the thread never keeps the JVM alive after the tests end.
					thread.setDaemon(true);
					thread.start();
				}
				return made;
			}
		}

		private static void observe() {
			while (true) {
				WatchKey key;
				try {
					// Blocks until a registered directory has events; made is already set, because
					// the thread starts only after it.
					key = made.take();
				} catch (InterruptedException e) {
					return;
				}
				// The sinks are copied while holding the lock and called after releasing it, so an
				// observer can start or stop watching from its own callback.
				List<WatchEvent<?>> events = key.pollEvents();
				List<BiConsumer<Integer, String>> sinks;
				synchronized (watches) {
					Map<Object, BiConsumer<Integer, String>> map = watches.get(key);
					sinks = map == null ? new ArrayList<>() : new ArrayList<>(map.values());
				}
				for (WatchEvent<?> event : events) {
					// FileObserver's codes are compile-time constants and compiled into this
					// class, so this system class loader copy needs no Android class. Overflow and
					// other kinds map to 0 and are skipped.
					int code = event.kind() == StandardWatchEventKinds.ENTRY_CREATE ? FileObserver.CREATE
							: event.kind() == StandardWatchEventKinds.ENTRY_DELETE ? FileObserver.DELETE
							: event.kind() == StandardWatchEventKinds.ENTRY_MODIFY ? FileObserver.MODIFY : 0;
					if (code != 0) {
						// The event's context is the file name relative to the watched directory,
						// the name the sinks compare against.
						String name = ((Path) event.context()).getFileName().toString();
						for (BiConsumer<Integer, String> sink : sinks) {
							sink.accept(code, name);
						}
					}
				}
				// Without the reset, the key would queue no further events.
				key.reset();
			}
		}
	}
}
