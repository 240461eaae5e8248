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
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's file observers, as Android runs them: every observer of the process on one watch
 * service (one inotify instance) and one observer thread, a watch given back when it stops.
 * Robolectric's own shadow takes an inotify instance per observer and never gives it back, so a
 * suite that starts the program often runs out of the user's inotify instances, and the program's
 * crash handler ends the test JVM.
 */
@Implements(FileObserver.class)
public class ShadowProcessFileObserver {
	private static final Object lock = new Object();
	private static WatchService service;
	/** Per watched directory: the observers on it, each with the file name it watches (null: all). */
	private static final Map<WatchKey, List<Watch>> watches = new HashMap<>();

	@RealObject
	private FileObserver real;

	private static final class Watch {
		final ShadowProcessFileObserver observer;
		final String name;

		Watch(ShadowProcessFileObserver observer, String name) {
			this.observer = observer;
			this.name = name;
		}
	}

	@Implementation
	protected void startWatching() {
		List<File> files = ReflectionHelpers.getField(real, "mFiles");
		synchronized (lock) {
			if (watching()) {
				return;
			}
			for (File file : files) {
				boolean directory = file.isDirectory();
				Path dir = (directory ? file : file.getAbsoluteFile().getParentFile()).toPath();
				try {
					WatchKey key = dir.register(service(), StandardWatchEventKinds.ENTRY_CREATE,
							StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
					watches.computeIfAbsent(key, k -> new ArrayList<>()).add(new Watch(this, directory ? null : file.getName()));
				} catch (IOException e) {
					// As inotify_add_watch failing on Android: that path is not watched.
				}
			}
		}
	}

	@Implementation
	protected void stopWatching() {
		synchronized (lock) {
			watches.entrySet().removeIf(entry -> {
				entry.getValue().removeIf(watch -> watch.observer == this);
				if (entry.getValue().isEmpty()) {
					entry.getKey().cancel();
					return true;
				}
				return false;
			});
		}
	}

	private boolean watching() {
		for (List<Watch> list : watches.values()) {
			for (Watch watch : list) {
				if (watch.observer == this) {
					return true;
				}
			}
		}
		return false;
	}

	private static WatchService service() throws IOException {
		if (service == null) {
			service = FileSystems.getDefault().newWatchService();
			Thread thread = new Thread(ShadowProcessFileObserver::observe, "FileObserver");
			thread.setDaemon(true);
			thread.start();
		}
		return service;
	}

	private static void observe() {
		while (true) {
			WatchKey key;
			try {
				key = service.take();
			} catch (InterruptedException e) {
				return;
			}
			List<WatchEvent<?>> events = key.pollEvents();
			List<Watch> targets;
			synchronized (lock) {
				List<Watch> list = watches.get(key);
				targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
			}
			for (WatchEvent<?> event : events) {
				int code = code(event.kind());
				if (code == 0) {
					continue;
				}
				String name = ((Path) event.context()).getFileName().toString();
				for (Watch watch : targets) {
					int mask = ReflectionHelpers.getField(watch.observer.real, "mMask");
					if ((mask & code) != 0 && (watch.name == null || watch.name.equals(name))) {
						try {
							watch.observer.real.onEvent(code, name);
						} catch (Throwable throwable) {
							Log.wtf("FileObserver", "Unhandled exception in FileObserver " + watch.observer.real, throwable);
						}
					}
				}
			}
			key.reset();
		}
	}

	private static int code(WatchEvent.Kind<?> kind) {
		if (kind == StandardWatchEventKinds.ENTRY_CREATE) {
			return FileObserver.CREATE;
		}
		if (kind == StandardWatchEventKinds.ENTRY_DELETE) {
			return FileObserver.DELETE;
		}
		if (kind == StandardWatchEventKinds.ENTRY_MODIFY) {
			return FileObserver.MODIFY;
		}
		return 0;
	}
}
