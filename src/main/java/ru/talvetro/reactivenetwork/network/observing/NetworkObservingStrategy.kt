/*
 * Contract that each platform-level strategy implements; ReactiveNetwork passes the context
 * straight through.
 */
package ru.talvetro.reactivenetwork.network.observing

import android.content.Context
import kotlinx.coroutines.flow.Flow
import ru.talvetro.reactivenetwork.Connectivity

/**
 * Emits the active connectivity each time the system reports a network change.
 */
interface NetworkObservingStrategy {
    fun observeNetworkConnectivity(context: Context): Flow<Connectivity>
}
