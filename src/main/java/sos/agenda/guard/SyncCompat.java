/*
 * Picks the file-sync implementation once, at class initialization. API 21 and up get the
 * fsync-based subclass; older releases get the one that runs an external sync command.
 */
package sos.agenda.guard;

import android.os.Build;

public abstract class SyncCompat
{
    public static final SyncCompatApi19 impl;

    static
    {
        int sdkInt = Build.VERSION.SDK_INT;
        SyncCompatApi19 obj;
        if (sdkInt >= 21)
        {
            obj = new SyncCompatApi21();
        }
        else
        {
            obj = new SyncCompatApi19();
        }
        impl = obj;
    }
}
