/*
 * Holds one shared Handler bound to a background HandlerThread. The thread starts once, when the
 * class is first initialized, and work posted through the handler runs in order on it.
 */
package sos.agenda.frontend.philips;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread
{
    public static final Handler handler;

    static
    {
        String name = "PhilipsFrontendAgenda";
        HandlerThread thread = ResourceUtils.startHandlerThread(name);
        handler = new Handler(thread.getLooper());
    }
}
