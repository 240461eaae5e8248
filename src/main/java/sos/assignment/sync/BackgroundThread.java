/*
 * Holds one shared Handler, created when the class loads, on the looper of the
 * SyncDeviceAssignment thread.
 */
package sos.assignment.sync;

import android.os.Handler;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {
    public static final Handler handler = new Handler(
        ResourceUtils.startHandlerThread("SyncDeviceAssignment").getLooper());
}
