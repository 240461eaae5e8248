/*
 * Falls back to the activity's own lock task calls, with no device owner involved.
 */
package sos.cc.admin.locktask.manager

import android.app.Activity
import javax.inject.Inject

/**
 * The last choice when no privileged manager can pin tasks: the activity asks the platform itself,
 * which pins the task as screen pinning (the user confirms and can leave it), since no package is
 * allowed lock task mode by a device owner.
 */
class PlaceholderLockTaskManager @Inject constructor() : LockTaskManager {
    /**
     * Asks the activity itself, so the result is screen pinning rather than full lock task mode.
     */
    override fun startLockTask(activity: Activity) {
        activity.startLockTask()
    }

    /**
     * Leaves pinning through the same activity call that started it.
     */
    override fun stopLockTask(activity: Activity) {
        activity.stopLockTask()
    }

    /** Any app may request screen pinning. */
    override fun canControl(): Boolean = true

    /** No package is on a device owner's lock task list here. */
    override fun isLockTaskPermitted(packageName: String): Boolean = false
}
