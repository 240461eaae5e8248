/*
 * Checks app ops through the public checkOpNoThrow that takes a string op. Sets modes through the
 * hidden setMode overload that takes a string op, which is looked up by reflection again on every
 * call.
 */
package sos.extra.android.hidden.app

import android.annotation.SuppressLint
import android.app.AppOpsManager

@SuppressLint("DiscouragedPrivateApi")
internal object PieAppOpsManagerDelegate : AppOpsManagerDelegate {

    // Fails early when the hidden methods are missing.
    init {
        // Requires both setMode overloads and the integer checkOpNoThrow, so the object only
        // initializes when all three exist.
        AppOpsManager::class.java.getDeclaredMethod(
                "setMode",
                String::class.java,
                Integer.TYPE,
                String::class.java,
                Integer.TYPE)
        AppOpsManager::class.java.getDeclaredMethod(
                "setMode",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java,
                Integer.TYPE)
        AppOpsManager::class.java.getDeclaredMethod(
                "checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java)
    }

    override fun checkOperation(manager: AppOpsManager, op: String, uid: Int, packageName: String): Int {
        return manager.checkOpNoThrow(op, uid, packageName)
    }

    override fun setMode(manager: AppOpsManager, op: String?, uid: Int, packageName: String?, mode: Int) {
        try {
            AppOpsManager::class.java.getDeclaredMethod(
                    "setMode", String::class.java, Integer.TYPE, String::class.java, Integer.TYPE)
                    .invoke(manager, op, uid, packageName, mode)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            // Rethrows the exception that setMode itself raised, not the reflective wrapper around
            // it.
            throw e.targetException
        }
    }
}
