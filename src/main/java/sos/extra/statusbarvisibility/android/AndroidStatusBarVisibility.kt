/*
 * Implements StatusBarVisibility by calling the platform status bar service directly through
 * reflection. canControl reports whether the app holds the STATUS_BAR permission. disable passes
 * the first flag to the service's disable method and, from M on, the second flag to disable2.
 */
package sos.extra.statusbarvisibility.android

import android.Manifest
import android.content.Context
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import sos.extra.android.permission.PermissionX
import sos.extra.statusbarvisibility.StatusBarVisibility

class AndroidStatusBarVisibility(
    private val context: Context,
) : StatusBarVisibility {

    /**
     * Resolved on first use, so building this object never touches the service; a null service
     * throws a NullPointerException at that moment.
     */
    private val statusBarManager by lazy {
        // "statusbar" is the system service backing android.app.StatusBarManager.
        StatusBarManagerEx(context.getSystemService("statusbar")!!)
    }

    override suspend fun canControl() =
        PermissionX.checkSelfPermission(context, Manifest.permission.STATUS_BAR)

    override suspend fun disable(disableFlag: Int, disableFlag2: Int) {
        StatusBarManagerEx.METHOD_DISABLE.invoke(
            statusBarManager.statusBarManager,
            disableFlag
        )
        // Below M, disableFlag2 is ignored.
        if (SDK_INT >= M) {
            StatusBarManagerEx.METHOD_DISABLE2.invoke(
                statusBarManager.statusBarManager,
                disableFlag2
            )
        }
    }
}
