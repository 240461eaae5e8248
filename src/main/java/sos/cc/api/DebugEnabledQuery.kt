package sos.cc.api

import kotlinx.coroutines.flow.first
import sos.debug.InMemoryDebug

/**
 * Query the current debug enabled state
 */
internal suspend fun currentDebugEnabled(provider: PublicApiProvider): Boolean {
    val debug = (provider.debug as InMemoryDebug)
    // Takes only the current state and does not keep observing.
    return debug.enabledState.first()
}
