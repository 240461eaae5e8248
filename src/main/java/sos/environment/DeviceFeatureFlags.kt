/*
 * Turns the stream of environments into an on/off stream for one named flag, emitting only when
 * that flag's value changes.
 */
@file:JvmName("DeviceFeatureFlags")

package sos.environment

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

// A flag missing from the environment counts as enabled.
@OptIn(ExperimentalCoroutinesApi::class)
public fun observeFeatureFlag(reader: EnvironmentReader, flagName: String): Flow<Boolean> {
    // Each new environment replaces the previous lookup, and unchanged results are dropped, so
    // environments giving true, true, false emit only true, then false.
    return reader.observeEnvironment()
        .mapLatest { environment -> environment.deviceFeatureFlags[flagName] ?: true }
        .distinctUntilChanged()
}
