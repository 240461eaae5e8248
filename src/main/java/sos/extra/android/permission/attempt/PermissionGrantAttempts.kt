/*
 * Links a trigger to a flow of Unit signals: sendGrantAttempt is the sending side, and
 * grantAttempts is the receiving side.
 */
package sos.extra.android.permission.attempt

import kotlinx.coroutines.flow.Flow

/**
 * Tells those waiting for a runtime permission that someone tried to grant one, so they check
 * again.
 */
interface PermissionGrantAttempts {
    /** Emits once on start, then after every grant attempt. */
    val grantAttempts: Flow<Unit>

    fun sendGrantAttempt()
}
