/*
 * Chooses the sync implementation once, when the class loads: SyncCompatApi21 on SDK 21 and later,
 * otherwise SyncCompatApi19.
 */
package sos.extra.androidx.datastore.core;

import android.os.Build;

public abstract class SyncCompat
{
  public static final SyncCompatApi19 impl = Build.VERSION.SDK_INT >= 21? new SyncCompatApi21() : new SyncCompatApi19();
}
