/*
 * Shares one Handler whose looper runs on a background thread started at class load.
 */
package sos.control.screen.orientation.philips;

import android.os.Handler;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {
	public static final Handler handler = new Handler(ResourceUtils.startHandlerThread("PhilipsOrientationLock").getLooper());
}
