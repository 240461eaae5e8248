package sos.dev.options.manager

import kotlinx.coroutines.flow.Flow
import sos.dev.options.DeveloperOptions

/**
 * Holds the developer options. The Java copy of this interface lost its members, and suspend
 * members can only be declared in Kotlin.
 */
interface DeveloperOptionsManager {
    /** The stored developer options, the current value first, then every change. */
    val developerOptions: Flow<DeveloperOptions>

    /** Replaces the stored options with what [transform] makes of them, in one atomic step. */
    suspend fun updateDeveloperOptions(transform: suspend DeveloperOptions.() -> DeveloperOptions): DeveloperOptions
}
