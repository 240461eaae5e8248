package sos.extra.settings

import kotlinx.coroutines.flow.Flow

/**
 * getInt treats a null value as absent and uses its default.
 */
interface SettingsReader {
    suspend fun getValue(key: String): String?
    // Emits on every change of the value stored under key.
    fun observe(key: String): Flow<Unit>

    // Other names callers use for getValue and observe.
    suspend fun getString(key: String): String? = getValue(key)
    fun observeKey(key: String): Flow<Unit> = observe(key)
    /** The stored text, typed as the caller asks (a String? or a supertype of it). */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> get(key: String): T = getValue(key) as T
}
