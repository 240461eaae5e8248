// Stand-in for reactivenetwork's pre-API 21 strategy (not served): follows the CONNECTIVITY_ACTION broadcast.
package ru.talvetro.reactivenetwork.network.observing.strategy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.talvetro.reactivenetwork.Connectivity
import ru.talvetro.reactivenetwork.network.observing.NetworkObservingStrategy

class PreLollipopNetworkObservingStrategy : NetworkObservingStrategy {
    @Suppress("DEPRECATION")
    override fun observeNetworkConnectivity(context: Context): Flow<Connectivity> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(Connectivity.getActiveConnectivity(context))
            }
        }
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
