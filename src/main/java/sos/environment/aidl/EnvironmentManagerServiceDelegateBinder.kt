/*
 * Answers the environment AIDL calls from the state kept by EnvironmentManagerServiceDelegate.
 * getEnvironment blocks the binder thread until the shared flow has a value, then turns that value
 * into a Bundle. registerListener hands the listener and the flow to the callback registry, which
 * calls notifyListener for each environment. The listener call carries no data, so listeners read
 * the values through getEnvironment.
 */
package sos.environment.aidl

import android.os.Bundle
import kotlinx.coroutines.flow.first
import sos.environment.Environment
import sos.extra.kotlinx.coroutines.runBlocking

internal class EnvironmentManagerServiceDelegateBinder(
    private val delegate: EnvironmentManagerServiceDelegate
) : IEnvironmentManager.Stub() {

    override fun getInterfaceVersion(): Int = 1

    /** The latest environment, each field under its own name; URLs as text. */
    override fun getEnvironment(): Bundle = runBlocking {
        // Touching sharedFlow.value starts the flow on the first call. first() then waits until
        // the reader has emitted once, so this call blocks for as long as that takes.
        delegate.sharedFlow.value.first().toBundle()
    }

    override fun registerListener(listener: IEnvironmentListener) {
        @Suppress("UNCHECKED_CAST")
        delegate.callbacks.register(listener, delegate.sharedFlow.value) { callback, environment ->
            notifyListener(callback, environment as Environment)
        }
    }

    override fun unregisterListener(listener: IEnvironmentListener) {
        delegate.callbacks.unregister(listener)
    }

    companion object {
        @JvmStatic
        fun notifyListener(listener: IEnvironmentListener, environment: Environment) {
            listener.onEnvironmentChanged()
        }

        private fun Environment.toBundle() = Bundle().apply {
            // URLs go in as text, and the list goes in as an ArrayList because putStringArrayList
            // takes only that type.
            putStringArrayList("configUrls", ArrayList(configUrls.map { it.toString() }))
            putString("baseUrl", baseUrl.toString())
            putString("socketUrl", socketUrl.toString())
            putString("staticUrl", staticUrl.toString())
            putString("uploadUrl", uploadUrl.toString())
            putString("subscriptionType", subscriptionType)
            putInt("checkInterval", checkInterval)
            putInt("socketRetryDelay", socketRetryDelay)
            putBundle("deviceFeatureFlags", Bundle().apply {
                // Each feature flag becomes one boolean entry in a nested Bundle, keyed by the
                // flag's name.
                deviceFeatureFlags.forEach { (flag, enabled) -> putBoolean(flag, enabled) }
            })
            // The optional fields are left out when null, so their keys are absent rather than
            // set. On a missing updatedAt, getLong yields 0; when present, the value is epoch
            // milliseconds.
            updatedAt?.let { putLong("updatedAt", it.toEpochMilliseconds()) }
            weinreUrl?.let { putString("weinreUrl", it.toString()) }
            extendedManagementUrl?.let { putString("extendedManagementUrl", it.toString()) }
        }
    }
}
