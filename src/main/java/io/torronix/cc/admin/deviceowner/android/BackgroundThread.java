/*
 * Shares one Handler on the looper of a handler thread named DeviceOwnerUtils, started once when
 * the class first loads.
 */
package io.torronix.cc.admin.deviceowner.android;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {

	public static final Handler handler;

	static {
		HandlerThread startHandlerThread = ResourceUtils.startHandlerThread("DeviceOwnerUtils");
		handler = new Handler(startHandlerThread.getLooper());
	}
}
