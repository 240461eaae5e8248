/*
 * Reports whether the accessibility route can dismiss the notification shade; all three conditions
 * must hold.
 */
package sos.extra.closesystemdialogs.android

import android.accessibilityservice.AccessibilityService
import android.os.Build

internal suspend fun A11yCloseSystemDialogs.canPerformA11y(): Boolean {


    return when {
        // The dismiss-shade global action exists only from API 31.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> false
        !manager.isServiceEnabledBoxed() -> false
        AccessibilityService.GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE !in manager.queryGLOBALAction() -> false
        else -> true

    }


}
