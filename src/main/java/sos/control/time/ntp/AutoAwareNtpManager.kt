/*
 * Wraps an NtpManager in one of two variants that share an abstract base, pairing server settings
 * with the automatic time switch. NoChange forwards every call untouched. Permanent forwards reads
 * and observation, but after each server change it turns automatic time on if it was off.
 */
package sos.control.time.ntp

import dagger.Reusable
import dagger.internal.Provider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import sos.control.time.auto.AutoTimeManager

abstract class AutoAwareNtpManager {

    /**
     * Names the two behaviours, no change and permanent enabling, as singleton objects.
     */
    sealed class Policy {

        object NoChange : Policy()
        object EnablePermanently : Policy()

    }

    @Reusable
    internal class Factory @Inject internal constructor(
        private val delegate: Provider<NtpManager>,
        private val autos: javax.inject.Provider<AutoTimeManager>
    )

    /**
     * Kotlin interface delegation forwards every NtpManager member to delegate.
     */
    @Reusable
    class NoChange(
        private val delegate: NtpManager
    ) : AutoAwareNtpManager(), NtpManager by (delegate)

    @Reusable
    class Permanent(
        private val delegate: NtpManager,
        private val autoTimeManager: AutoTimeManager
    ) : AutoAwareNtpManager(), NtpManager {

        override suspend fun isEnabled(): Boolean {
            return delegate.isEnabled()
        }

        /**
         * The delegate gets the server first. Automatic time is then written only when it is
         * currently disabled, so an already enabled switch is left alone.
         */
        override suspend fun setNtpServer(ntpServer: String) {
            delegate.setNtpServer(ntpServer)

            // We also permanently enable it.
            if (autoTimeManager.isAutoTimeEnabled()) return
            autoTimeManager.setAutoTimeEnabled(true)
        }

        override suspend fun getNtpServer(): String? {
            return delegate.getNtpServer()
        }

        override fun observeNtpServer(): Flow<String?> {
            return delegate.observeNtpServer()
        }

    }

}
