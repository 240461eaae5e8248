/*
 * Holds one shared Handler on a background HandlerThread that starts the first time the class is
 * initialized. Runnables posted to it run one at a time, in posting order, on that thread.
 */
package sos.agenda.vendor.novastar;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread
{
    public static final Handler handler;

    static
    {
        String name = "BindNovastarServices";
        HandlerThread thread = ResourceUtils.startHandlerThread(name);
        handler = new Handler(thread.getLooper());
    }
}
