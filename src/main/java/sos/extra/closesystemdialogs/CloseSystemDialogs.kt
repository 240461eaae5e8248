/*
 * Suspending contract that pairs a capability check with the action of dismissing system dialogs
 * and panels.
 */
package sos.extra.closesystemdialogs

/** Closes system dialogs and panels (notification shade, recents, ...) on top of the app. */
interface CloseSystemDialogs {
    /** Whether [perform] can work here (permission, privilege or helper present). */
    suspend fun canPerform(): Boolean

    suspend fun perform()
}
