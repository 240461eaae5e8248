/*
 * Delegates to the given strategy, so the strategy decides which platform mechanism produces the
 * connectivity flow.
 */
package ru.talvetro.reactivenetwork

import android.content.Context
import kotlinx.coroutines.flow.Flow
import ru.talvetro.reactivenetwork.network.observing.NetworkObservingStrategy

/**
 * Entry point for observing the network connectivity with a chosen strategy.
 */
class ReactiveNetwork {
    fun observeNetworkConnectivity(context: Context, strategy: NetworkObservingStrategy): Flow<Connectivity> =
        strategy.observeNetworkConnectivity(context)
}
