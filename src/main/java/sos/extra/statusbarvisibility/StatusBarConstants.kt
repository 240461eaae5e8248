/*
 * Bit flags for the second status bar disable word, each on its own bit so that they combine with
 * or.
 */
package sos.extra.statusbarvisibility

/**
 * The hidden second set of status bar disable flags (StatusBarManager.DISABLE2_*), which the SDK
 * does not publish.
 */
object StatusBarConstants {
    const val DISABLE2_NONE = 0
    const val DISABLE2_QUICK_SETTINGS = 1
    const val DISABLE2_SYSTEM_ICONS = 1 shl 1
    const val DISABLE2_NOTIFICATION_SHADE = 1 shl 2
    const val DISABLE2_GLOBAL_ACTIONS = 1 shl 3
    const val DISABLE2_ROTATE_SUGGESTIONS = 1 shl 4

    /**
     * The union of the five flags is 1+2+4+8+16 = 31, covering bits 0 to 4.
     */
    const val DISABLE2_MASK = DISABLE2_QUICK_SETTINGS or DISABLE2_SYSTEM_ICONS or
        DISABLE2_NOTIFICATION_SHADE or DISABLE2_GLOBAL_ACTIONS or DISABLE2_ROTATE_SUGGESTIONS

    /** Left enabled in emulated lock task: rotation suggestions offer no way out of the task. */
    const val DISABLE2_EXEMPT = DISABLE2_ROTATE_SUGGESTIONS
}
