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
}
