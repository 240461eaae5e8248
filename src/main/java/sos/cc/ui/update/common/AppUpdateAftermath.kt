package sos.cc.ui.update.common

import kotlinx.coroutines.Deferred

/**
 * A mark that outlives an update of this app: set before installing, so the app shows its screen
 * again after the restart the update causes, and cleared when the install did not go through.
 */
interface AppUpdateAftermath {
    fun markShowUiAfterRestartAsync(): Deferred<Unit>

    /** Whether the mark was set; reading it clears it. */
    fun consumeShowUiAfterRestartAsync(): Deferred<Boolean>

    fun clearShowUiAfterRestartAsync(): Deferred<Unit>
}
