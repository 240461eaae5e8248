/*
 * Builds this permission manager's allow-lists: front-end signature digests, with one extra digest
 * accepted on debuggable builds, and a thread-safe uid list that starts with this process's own
 * uid.
 */
package sos.cc.app

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import java.util.concurrent.CopyOnWriteArrayList

import sos.cc.service.AndroidLikePermissionManager

class WalledServicePermissionManager(applicationInfo: ApplicationInfo, val packageManager: PackageManager) : AndroidLikePermissionManager() {

    /**
     * True when the application flags carry FLAG_DEBUGGABLE; read once, at construction.
     */
    val isDebuggable: Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * Built on first access, after isDebuggable is set, so the debug-only digest follows that
     * flag.
     */
    val allowedFrontendSignatures by lazy {
        buildList {
            add("16eeb4cd615db3c1b4a50d40dbcc07dda783f5c5516058313046481a41516dc9")
            // Additional signature accepted only when this app is debuggable.
            if (isDebuggable) {
                add("8fab2a294313158f2eb75f39aab99e7d73589b05816aef477d96cb7dadd33cc3")
            }
        }
    }

    /** The app's own uid is always allowed. */
    val allowedUids = CopyOnWriteArrayList<Int>().apply {
        // CopyOnWriteArrayList allows reads during later adds from other threads.
        add(android.os.Process.myUid())
    }

    private companion object
}
