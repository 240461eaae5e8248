/*
 * Backs NtpManager with a single key in global settings: reads, writes and the writability check
 * all go to that key. Observation re-reads the key on each settings change.
 */
package sos.control.time.ntp.android

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sos.control.time.ntp.NtpManager
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.settings.Settings

/**
 * Implementation based on global settings.
 */
internal class AndroidNtpManager(
    globalSettings: Settings
) : NtpManager {

    private companion object {
        private const val Key = "ntp_server"
    }


    private val settings = globalSettings


    // An initial Unit triggers the first read before any change is observed.
    override fun observeNtpServer(): Flow<String?> =
        mergeWithDelayedStart({ emit(Unit) }, settings.observe(Key))
            .map { getNtpServer() }
            .distinctUntilChanged()


    /**
     * Setting the server counts as possible only when this settings key can be written.
     */
    override suspend fun isEnabled() = settings.canWrite(Key)

    override suspend fun setNtpServer(ntpServer: String) {
        settings.put(Key, ntpServer)
    }

    override suspend fun getNtpServer() = settings.getValue(Key)

}
