/*
 * Keeps a stored preferred network (Wi-Fi or Ethernet) imposed on the device, and records the
 * user's own toggles as the new preference. The DataStore is the shared state between the two
 * coroutine entry points. enforceUserPreferredNetworkChangesAsync writes to it only while the
 * settings app is on top. applyPreferredNetworkAsync reads it and re-applies it only while the
 * settings app is not on top, so a change is handled by one side or the other. canEnforce reports
 * whether the top task can be read and the applier can act, which both sides depend on.
 */
package sos.control.net.manager.persistent

import android.net.ConnectivityManager.TYPE_ETHERNET
import android.net.ConnectivityManager.TYPE_WIFI
import androidx.datastore.core.DataStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.task.TaskList
import sos.extra.task.isPackageOnTop
import timber.log.Timber

@OptIn(FlowPreview::class)
class PreferredNetworkManager(
    private val store: DataStore<PreferredNetworkSettings>,
    private val observer: NetworkSettingsObserver,
    private val applier: PreferredNetworkApplier,
    private val tasks: TaskList
) {
    private val logger = Timber.tagged("PreferredNetworkManager")

    fun applyPreferredNetworkAsync(scope: CoroutineScope) {
        scope.launch {
            // Re-emits the preferred network on every settings change, unless the settings app is on top.
            combineTransform(
                store.data.mapNotNull { it.preferredNetwork }.onEach {
                    // Current is resolved once into a concrete network. With Wi-Fi active, the
                    // stored value becomes Wifi. With neither Wi-Fi nor Ethernet active, the
                    // preference is cleared. The rewritten value is then emitted by the store and
                    // comes back through this same pipeline.
                    if (it == PreferredNetwork.Current) {
                        logger.w { "Preloading..." }
                        val preloaded = when (observer.connectivityManager.activeNetworkInfo?.type) {
                            TYPE_WIFI -> PreferredNetwork.Wifi
                            TYPE_ETHERNET -> PreferredNetwork.Ethernet
                            else -> null
                        }
                        if (preloaded != null) {
                            store.updateData {
                                // Returning the unchanged settings lets DataStore skip the write,
                                // so no redundant emission restarts the pipeline.
                                if (preloaded != it.preferredNetwork) {
                                    logger.d { "Now enforcing $preloaded..." }
                                    PreferredNetworkSettings(
                                        preferredNetwork = preloaded
                                    )
                                } else {
                                    it
                                }
                            }
                        } else {
                            store.updateData {
                                if (it.preferredNetwork != null) {
                                    logger.d { "No longer enforcing ${it.preferredNetwork}." }
                                    PreferredNetworkSettings(preferredNetwork = null)
                                } else {
                                    it
                                }
                            }
                        }
                    }
                },
                mergeWithDelayedStart(
                    { emit(Unit) },
                    observer
                        .networkSettingsChangeFlow()
                        .map { },
                ),
            ) { network, _ ->
                if (!tasks.isPackageOnTop("com.android.settings")) {
                    // Every settings change re-emits the latest stored network, so the preference
                    // is re-imposed whenever something else alters it. Changes made while the
                    // settings app is on top are dropped here and handled by
                    // enforceUserPreferredNetworkChangesAsync instead.
                    emit(network)
                }
            }
                .debounce(1000)
                .onEach { logger.w { "Applying $it..." } }
                .collectLatest {
                    try {
                        // getValue throws if the applier has no control for this network. That
                        // failure is caught and logged below, so the collection keeps running.
                        // collectLatest cancels an apply that is still running when a newer
                        // debounced value arrives.
                        applier.apply(listOf(applier.controls.getValue(it)))
                    } catch (e: CancellationException) {
                        // Rethrown so that cancellation from collectLatest or the scope is not
                        // swallowed by the generic catch below.
                        throw e
                    } catch (e: Exception) {
                        logger.e(e) { "Failed to apply $it." }
                    }
                }
        }
    }

    /**
     * Task visibility is checked first, because both flows decide what to do from whether the
     * settings app is on top.
     */
    suspend fun canEnforce(): Boolean = if (!tasks.canGetRunningTasks()) false else applier.canApply()

    fun enforceUserPreferredNetworkChangesAsync(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // Only changes seen while the settings app is on top count as user choices; any other
            // change is left to applyPreferredNetworkAsync, which reapplies the stored network.
            observer
                .networkSettingsChangeFlow()
                .filter { tasks.isPackageOnTop("com.android.settings") }
                .onEach { logger.v { "Processing $it..." } }
                .collectLatest {
                    // An enabled network becomes the sole preference, replacing any other stored
                    // one.
                    if (it.enabled) {
                        store.updateData { preferredNetworkSettings ->
                            if (it.network == preferredNetworkSettings.preferredNetwork) {
                                preferredNetworkSettings
                            } else {
                                logger.d { "Now enforcing ${it.network}..." }
                                PreferredNetworkSettings(
                                    preferredNetwork = it.network,
                                )
                            }
                        }
                    } else {
                        // Disabling clears the preference only when it names that same network.
                        // For example, turning Ethernet off while Wifi is preferred leaves Wifi
                        // stored.
                        store.updateData { preferredNetworkSettings ->
                            if (preferredNetworkSettings.preferredNetwork == it.network) {
                                logger.d { "No longer enforcing ${it.network}." }
                                PreferredNetworkSettings(preferredNetwork = null)
                            } else {
                                preferredNetworkSettings
                            }
                        }
                    }
                }
        }
    }
}
