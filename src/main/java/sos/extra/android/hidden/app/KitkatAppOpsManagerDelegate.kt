/*
 * Drives hidden AppOpsManager methods by reflection for app ops named by string. opCode turns the
 * name into an integer code, which then goes to checkOpNoThrow or setMode. All reflective lookups
 * run when the object is first used, so a missing method fails at initialization. Exceptions
 * thrown by the invoked methods are unwrapped from InvocationTargetException and rethrown
 * unchanged.
 */
package sos.extra.android.hidden.app

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.os.Build
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@Suppress("DEPRECATION")
@SuppressLint("DiscouragedPrivateApi")
internal object KitkatAppOpsManagerDelegate : AppOpsManagerDelegate {

    /**
     * Looks up the four-argument integer-op setMode, so initialization fails with
     * NoSuchMethodException if that signature is absent.
     */
    init {
        AppOpsManager::class.java.getDeclaredMethod(
                "setMode",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java,
                Integer.TYPE)
    }

    private val checkOpNoThrowMethod: Method =
            AppOpsManager::class.java.getDeclaredMethod(
                    "checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java)
    private val strOpToOpMethod: Method =
            AppOpsManager::class.java.getDeclaredMethod("strOpToOp", String::class.java).apply {
                isAccessible = true
            }

    private val setModeMethod: Method =
            AppOpsManager::class.java.getDeclaredMethod(
                    "setMode", Integer.TYPE, Integer.TYPE, String::class.java, Integer.TYPE)

    override fun setMode(manager: AppOpsManager, op: String?, uid: Int, packageName: String?, mode: Int) {
        try {
            setModeMethod.invoke(manager, opCode(manager, op), uid, packageName, mode)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    override fun checkOperation(manager: AppOpsManager, op: String?, uid: Int, packageName: String?): Int {
        val opCode = opCode(manager, op)
        return try {
            checkOpNoThrowMethod.invoke(manager, opCode, uid, packageName) as Int
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    private fun opCode(manager: AppOpsManager, op: String?): Int {

        // strOpToOp is invoked without a receiver from Lollipop on.
        val opCode = try {
            strOpToOpMethod.invoke(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) manager else null, op)
                    as Int
        } catch (e: InvocationTargetException) {
            // Only an IllegalArgumentException thrown by strOpToOp itself falls back to the API 28
            // cache lookup; any other cause is rethrown.
            val causeException = e.targetException
            if (causeException !is IllegalArgumentException) {
                throw causeException
            }
            AppOpsCacheApi28[op]
        } catch (e: IllegalArgumentException) {
            AppOpsCacheApi28[op]
        }
        return opCode
    }
}
