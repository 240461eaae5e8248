/*
 * Contract for a has-data flag; awaitHasData suspends until the flow first emits true.
 */
package sos.agenda.guard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

interface DataMarker {
    val hasDataFlow: Flow<Boolean>
    suspend fun markHasData(): Boolean
    suspend fun awaitHasData(): Boolean = hasDataFlow.first { it }
}
