package sos.extra.keepalive;

import android.os.Handler;

public abstract class BackgroundThread {

    public static final Handler HANDLER;

    static {
        // One shared "KeepAlive" thread, started on first class load and never quit here.
        HANDLER = new Handler(ResourceUtils.startHandlerThread("KeepAlive").getLooper());
    }
}
