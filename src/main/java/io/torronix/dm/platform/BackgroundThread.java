/*
 * Holds one process-wide Handler on the looper of the thread ResourceUtils starts for
 * "PlatformClient".
 */
package io.torronix.dm.platform;

import android.os.Handler;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {

    public static final Handler handler;

    static {
        handler = new Handler(ResourceUtils.startHandlerThread("PlatformClient").getLooper());
    }
}
