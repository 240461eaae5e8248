package sos.agenda.cc;

import android.os.Handler;
import android.os.HandlerThread;

import kotlinx.coroutines.android.HandlerDispatcherKt;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {

    public static final Handler handler;

    static {
        HandlerThread thread = ResourceUtils.startHandlerThread("AgendaCcAdmin");
        final Handler handler2 = new Handler(thread.getLooper());
        handler = handler2;
        HandlerDispatcherKt.b(handler2);
    }

}
