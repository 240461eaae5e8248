/*
 * Lets callers pin a task through whichever manager this device allows.
 */
package sos.cc.admin.locktask.manager

import android.app.Activity

/** Pins an activity's task (lock task mode) where this app may do so. */
interface LockTaskManager {
    fun startLockTask(activity: Activity)

    fun stopLockTask(activity: Activity)

    /** Whether this manager can pin tasks on this device. */
    fun canControl(): Boolean

    /**
     * Reports whether lock task mode is allowed for [packageName].
     */
    fun isLockTaskPermitted(packageName: String): Boolean
}
