/*
 * Implements WmSize on the device itself: it can control only while WRITE_SECURE_SETTINGS is
 * granted, and reset clears display 0's forced size.
 */
package sos.extra.wm.android

import android.content.Context
import sos.extra.android.hidden.view.WindowManagerGlobal
import sos.extra.android.permission.PermissionX
import sos.extra.wm.WmSize

internal class AndroidWmSize(
    private val context: Context
) : WmSize {

    /**
     * Reports only the permission state and does not check the hidden call.
     */
    override suspend fun canControl(): Boolean {
        return PermissionX.isPermissionGranted(context, "android.permission.WRITE_SECURE_SETTINGS")
    }

    override suspend fun reset() {
        // Display 0 is the default display.
        WindowManagerGlobal.clearForcedDisplaySize2(0)
    }
}
