package sos.extra.statusbarvisibility

/**
 * Controls the visibility of the status bar.
 */
interface StatusBarVisibility {
    /**
     * @throws SecurityException if unable to control
     */
    suspend fun disable(disableMask: Int, requestMask: Int)

    /**
     * The switching implementation calls this to pick which delegate handles disable.
     */
    suspend fun canControl(): Boolean
}
