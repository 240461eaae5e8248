/*
 * Shares one Handler, built at class load, on the looper of the "AndroidPackageList" thread.
 */
package sos.info.packages.android;

import android.os.Handler;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {
    public static final Handler handler =
            new Handler(ResourceUtils.startHandlerThread("AndroidPackageList").getLooper());
}
