// Stand-in for reactivenetwork's API 23+ strategy (not served): follows ConnectivityManager's network callback.
package ru.talvetro.reactivenetwork.network.observing.strategy

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.talvetro.reactivenetwork.Connectivity
import ru.talvetro.reactivenetwork.network.observing.NetworkObservingStrategy

open class MarshmallowNetworkObservingStrategy : NetworkObservingStrategy {
    override fun observeNetworkConnectivity(context: Context): Flow<Connectivity> = callbackFlow {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(Connectivity.getActiveConnectivity(context))
            }

            override fun onLost(network: Network) {
                trySend(Connectivity.getActiveConnectivity(context))
            }
        }
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
