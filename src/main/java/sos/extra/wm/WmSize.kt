/*
 * Implementations report through canControl whether reset may be attempted.
 */
package sos.extra.wm

interface WmSize {
    suspend fun canControl(): Boolean
    suspend fun reset()
}
