package sos.control.time.ntp

import kotlinx.coroutines.flow.Flow

/**
 * The NTP server the device takes its automatic time from.
 */
interface NtpManager {

    /** Whether the server can be set here. */
    suspend fun isEnabled(): Boolean

    suspend fun setNtpServer(ntpServer: String)

    suspend fun getNtpServer(): String?

    fun observeNtpServer(): Flow<String?>
}
