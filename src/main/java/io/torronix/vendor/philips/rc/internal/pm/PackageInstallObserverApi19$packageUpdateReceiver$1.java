/*
 * Broadcast receiver bound to a PackageInstallObserverApi19. On each broadcast it locks the owner
 * and looks only at the first entry of the owner's observer set. An empty set makes the call
 * return with no effect, and any entry ends in a thrown exception.
 */
package io.torronix.vendor.philips.rc.internal.pm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Iterator;

public final class PackageInstallObserverApi19$packageUpdateReceiver$1 extends BroadcastReceiver {
    public final PackageInstallObserverApi19 owner;

    public PackageInstallObserverApi19$packageUpdateReceiver$1(PackageInstallObserverApi19 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Iteration runs under the owner's monitor, so the set must be changed while holding the
        // same lock, or iteration can fail with ConcurrentModificationException.
        synchronized (this.owner) {
            Iterator<Object> iterator = this.owner.observers.iterator();

            if (iterator.hasNext()) {
                Object element = iterator.next();
                // Any registered observer makes delivery fail.
                if (element == null) {
                    Uri data = intent.getData();
                    data.getSchemeSpecificPart();
                    throw new NullPointerException();
                }
                throw new ClassCastException();
            }
        }
    }
}
