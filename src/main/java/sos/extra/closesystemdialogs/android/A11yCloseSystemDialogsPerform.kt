/*
 * Asks manager to dismiss the notification shade, throwing IllegalStateException when the action
 * reports failure.
 */
package sos.extra.closesystemdialogs.android

import android.accessibilityservice.AccessibilityService

internal suspend fun A11yCloseSystemDialogs.performA11y(
) = when {

    !manager.performGlobalAction(AccessibilityService.GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE) ->
        error("Failed to dismiss notification shade.")

    else -> Unit

}
