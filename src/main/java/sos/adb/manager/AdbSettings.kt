package sos.adb.manager

import kotlinx.coroutines.flow.Flow

interface AdbSettings {

    fun observe(): Flow<Boolean>

    suspend fun setEnabled(enabled: Boolean)

    /**
     * Nullable, so callers need a path for when no port is reported.
     */
    suspend fun getTcpPort(): Int?

    suspend fun getEnabled(): Boolean

    /** Whether this app may switch ADB on and off (and so restart it). */
    suspend fun canSetAdbEnabled(): Boolean

    /** Restarts adbd when it is enabled, so that a changed ADB/TCP port takes effect. */
    suspend fun maybeRestartAdb()
}
