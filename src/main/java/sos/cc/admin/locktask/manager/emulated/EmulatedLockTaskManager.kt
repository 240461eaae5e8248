/*
 * Approximates lock task mode by disabling status bar features through StatusBarVisibility: start
 * applies disable flags, stop clears them, and permission checks reduce to whether the status bar
 * can be controlled. Each call runs its suspend work blocking the current thread under a cleared
 * Binder calling identity.
 */
package sos.cc.admin.locktask.manager.emulated

import android.app.Activity
import android.os.Binder
import dev.zacsweers.metro.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import sos.cc.admin.locktask.manager.LockTaskManager
import sos.extra.statusbarvisibility.StatusBarConstants
import sos.extra.statusbarvisibility.StatusBarVisibility

/**
 * Emulates Lock Task Mode using StatusBarVisibility.
 */
@Inject
class EmulatedLockTaskManager(
    private val statusBarVisibility: StatusBarVisibility
) : LockTaskManager {

    override fun stopLockTask(activity: Activity) {
        // Clearing the identity makes the status bar call carry this process's identity, and
        // finally restores it even when disable throws.
        val identity = Binder.clearCallingIdentity()
        try {
            runBlocking {
                // Clearing both flag sets restores the status bar.
                statusBarVisibility.disable(0, 0)
            }
        } finally {
            Binder.restoreCallingIdentity(identity)
        }
    }

    override fun startLockTask(activity: Activity) {
        val identity = Binder.clearCallingIdentity()
        try {
            // The second flag set keeps every DISABLE2_MASK bit except those in DISABLE2_EXEMPT.
            runBlocking {
                // Status bar disable flags applied while in lock task mode.
                statusBarVisibility.disable(
                    62849024,
                    StatusBarConstants.DISABLE2_MASK and StatusBarConstants.DISABLE2_EXEMPT.inv()
                )
            }
        } finally {
            Binder.restoreCallingIdentity(identity)
        }
    }

    override fun canControl(): Boolean {
        val identity = Binder.clearCallingIdentity()
        try {
            return runBlocking(EmptyCoroutineContext) {
                statusBarVisibility.canControl()
            }
        } finally {
            Binder.restoreCallingIdentity(identity)
        }
    }

    /**
     * Every package name gets the same answer, because the result depends only on status bar
     * control.
     */
    override fun isLockTaskPermitted(packageName: String): Boolean = canControl()
}
