/*
 * Exposes an AutoTimeManager to other processes through an AIDL binder. Each IAutoTimeManager.Stub
 * method gets the manager from the provider, waits for the matching suspend call, and passes its
 * result back to the caller.
 */
package sos.control.time.auto.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import sos.control.time.auto.AutoTimeManager
import sos.extra.kotlinx.coroutines.runBlocking

class AutoTimeManagerServiceDelegate(
    scope: LifecycleCoroutineScope,
    delegate: Provider<AutoTimeManager>
) {
    /**
     * Each binder method calls get() when it runs, not once at construction.
     */
    private val provider = delegate

    // Each binder call blocks the calling thread until the manager's suspend call completes.
    val binder = object : IAutoTimeManager.Stub() {
        // Returns a constant, so clients see version 1 whatever the manager's state.
        override fun getInterfaceVersion(): Int = 1

        override fun isAutoTimeEnabled(): Boolean = runBlocking { provider.get().isAutoTimeEnabled() }
        override fun setAutoTimeEnabled(enabled: Boolean) {
            runBlocking { provider.get().setAutoTimeEnabled(enabled) }
        }

        override fun isAutoZoneEnabled(): Boolean = runBlocking { provider.get().isAutoZoneEnabled() }
        override fun setAutoZoneEnabled(enabled: Boolean) {
            runBlocking { provider.get().setAutoZoneEnabled(enabled) }
        }

        override fun canSetAutoTimeEnabled(): Boolean = runBlocking { provider.get().canSetAutoTimeEnabled() }
        override fun canSetAutoZoneEnabled(): Boolean = runBlocking { provider.get().canSetAutoZoneEnabled() }
    }
}
