/*
 * Shows a stored time value shifted down by an injected baseline. Reads and the flow subtract it,
 * while setAtLeast passes its value through unchanged.
 */
package sos.control.time.good

import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class EpsilonGoodEnoughTime @Inject internal constructor(
    private val dataStore: DataStoreGoodEnoughTime,
    @Named("EpsilonGoodEnoughTime#Baseline")
    private val baseline: Long
) : GoodEnoughTime {

    override suspend fun setAtLeast(value: Long) {
        dataStore.setAtLeast(value)
    }

    override suspend fun get(): Long {
        // Example: a stored 1000 with baseline 200 reads as 800.
        return dataStore.get() - baseline
    }

    override fun asFlow(): Flow<Long> {
        return dataStore.asFlow().map { it - baseline }
    }

}
