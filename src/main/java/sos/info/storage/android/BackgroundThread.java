/*
 * Shares one Handler, built at class load, on the looper of the "AndroidVolumeManager" thread.
 */
package sos.info.storage.android;

import android.os.Handler;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {
    public static final Handler handler = new Handler(ResourceUtils.startHandlerThread("AndroidVolumeManager").getLooper());
}
