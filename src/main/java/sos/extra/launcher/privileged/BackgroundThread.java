package sos.extra.launcher.privileged;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {
    public static final Handler handler;

    static {
        // The thread starts when this class is first used; nothing here quits it.
        HandlerThread startHandlerThread = ResourceUtils.startHandlerThread("PrivilegedLauncherManager");
        handler = new Handler(startHandlerThread.getLooper());
    }
}
