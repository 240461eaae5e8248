/*
 * Keeps the chosen NTP server in a DataStore and pushes it to a delegate NtpManager. setNtpServer
 * stores the value and then calls synchronize, which reads it back and forwards it. getNtpServer
 * reads from the store, but observeNtpServer comes from the delegate, so the two can differ until
 * synchronize runs.
 */
package sos.control.time.ntp

import androidx.datastore.core.DataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class PreferredNtpManager @Inject internal constructor(
    private val persistentNtpServer: DataStore<String?>,

    private val delegate: NtpManager
) : NtpManager {

    override suspend fun isEnabled(): Boolean {
        // Always reported as enabled.
        return true
    }

    override suspend fun setNtpServer(ntpServer: String) {
        persistentNtpServer.updateData {
            ntpServer
        }

        synchronize()
    }

    override suspend fun getNtpServer(): String? {
        return persistentNtpServer.data.first()
    }

    override fun observeNtpServer(): Flow<String?> {
        return delegate.observeNtpServer()
    }

    /**
     * When nothing is stored, getNtpServer yields null and the delegate is not called.
     */
    suspend fun synchronize() {
        getNtpServer()
            ?.also {
                delegate.setNtpServer(it)
            }
    }

}
