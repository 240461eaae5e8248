/*
 * Uses the same callback scheme as the Lollipop strategy and adds capability changes. Because
 * these changes can repeat the same state, distinctUntilChanged drops any reading equal to the one
 * before it by Connectivity's equality.
 */
package ru.talvetro.reactivenetwork.network.observing.strategy

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.talvetro.reactivenetwork.Connectivity
import ru.talvetro.reactivenetwork.network.observing.NetworkObservingStrategy

/**
 * API 23+: a network callback on every network; each change re-reads the active connectivity.
 */
class MarshmallowNetworkObservingStrategy : NetworkObservingStrategy {
    override fun observeNetworkConnectivity(context: Context): Flow<Connectivity> = callbackFlow {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(Connectivity.getActiveConnectivity(context))
            }

            override fun onLost(network: Network) {
                trySend(Connectivity.getActiveConnectivity(context))
            }

            // Fires on every capability update of any matched network; each one reads the active
            // connectivity again instead of using the given capabilities.
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(Connectivity.getActiveConnectivity(context))
            }
        }
        // The flow emits only from callbacks; it takes no initial reading of its own.
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        // Unregistering on close stops the callbacks once the collector stops.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
