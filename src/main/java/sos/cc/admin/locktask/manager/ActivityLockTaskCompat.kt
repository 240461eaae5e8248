/*
 * A static wrapper that forwards straight to the activity, with no manager or permission check in
 * between.
 */
package sos.cc.admin.locktask.manager

import android.app.Activity

/** Lock task calls on an activity, callable from Java as static methods. */
object ActivityLockTaskCompat {
    /** Leaves lock task mode for the activity's task. */
    @JvmStatic
    fun stopLockTask(activity: Activity) {
        activity.stopLockTask()
    }
}
