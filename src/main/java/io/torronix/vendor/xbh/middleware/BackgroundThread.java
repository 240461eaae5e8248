/*
 * Lazily starts one shared HandlerThread at background priority and hands out a Handler on its
 * looper; the class lock makes concurrent first calls create only one thread.
 */
package io.torronix.vendor.xbh.middleware;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

final class BackgroundThread extends HandlerThread {

	public static BackgroundThread instance;
	public static Handler handler;

	public static Handler getHandler() {
		synchronized (BackgroundThread.class) {
			if (instance == null) {
				instance = new BackgroundThread();
				instance.start();
				handler = new Handler(instance.getLooper());
			}
			return handler;
		}
	}

	private BackgroundThread() {
		super("io.torronix.vendor.xbh.middleware.bg", Process.THREAD_PRIORITY_BACKGROUND);
	}
}
