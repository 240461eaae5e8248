// Stand-in for reactivenetwork's strategy interface (not served): a flow of connectivity changes.
package ru.talvetro.reactivenetwork.network.observing

import android.content.Context
import kotlinx.coroutines.flow.Flow
import ru.talvetro.reactivenetwork.Connectivity

interface NetworkObservingStrategy {
    fun observeNetworkConnectivity(context: Context): Flow<Connectivity>
}
