/*
 * Wraps a CONNECTIVITY_ACTION receiver in a callbackFlow and emits the active connectivity on each
 * broadcast.
 */
package ru.talvetro.reactivenetwork.network.observing.strategy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ru.talvetro.reactivenetwork.Connectivity
import ru.talvetro.reactivenetwork.network.observing.NetworkObservingStrategy

/**
 * Before API 21: the CONNECTIVITY_ACTION broadcast.
 */
class PreLollipopNetworkObservingStrategy : NetworkObservingStrategy {
    @Suppress("DEPRECATION")
    override fun observeNetworkConnectivity(context: Context): Flow<Connectivity> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Reads through the receiver's own context argument, not the outer one.
                trySend(Connectivity.getActiveConnectivity(context))
            }
        }
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the last one at once
        // and gives the flow an initial reading.
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // The same context that registered the receiver unregisters it when the collector cancels.
        awaitClose { context.unregisterReceiver(receiver) }
    }
}
