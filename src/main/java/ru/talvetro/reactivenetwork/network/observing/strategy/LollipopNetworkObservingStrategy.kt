/*
 * Wraps a network callback in a callbackFlow. Each available or lost network emits a fresh reading
 * of the active connectivity, not of the network that changed.
 */
package ru.talvetro.reactivenetwork.network.observing.strategy

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ru.talvetro.reactivenetwork.Connectivity
import ru.talvetro.reactivenetwork.network.observing.NetworkObservingStrategy

/**
 * API 21-22: a network callback reporting networks coming and going.
 */
class LollipopNetworkObservingStrategy : NetworkObservingStrategy {
    override fun observeNetworkConnectivity(context: Context): Flow<Connectivity> = callbackFlow {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // trySend does not suspend, so it can be called from the callback thread; if the
                // flow's buffer is full, the value is dropped.
                trySend(Connectivity.getActiveConnectivity(context))
            }

            override fun onLost(network: Network) {
                trySend(Connectivity.getActiveConnectivity(context))
            }
        }
        // The request is built with no conditions added to the builder's defaults.
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        // awaitClose keeps the flow open and unregisters the callback once the collector cancels.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}
