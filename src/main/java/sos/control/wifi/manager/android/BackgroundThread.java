/*
 * Builds one shared Handler when the class loads, bound to the looper of the handler thread that
 * ResourceUtils.startHandlerThread returns for the name AndroidWifiManager.
 */
package sos.control.wifi.manager.android;

import android.os.Handler;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {

    public static final Handler handler;

    static {
        handler = new Handler(ResourceUtils.startHandlerThread("AndroidWifiManager").getLooper());
    }
}
