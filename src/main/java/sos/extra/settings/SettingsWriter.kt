package sos.extra.settings

/**
 * SwitchingSettingsWriterImpl only calls put on delegates whose canWrite returned true.
 * canWrite() and canWriteAny() ask the same, as do canWrite(vararg) and canWriteAnyKey; a writer
 * implements one of each pair.
 */
interface SettingsWriter {
    suspend fun put(key: String, value: String)
    suspend fun canWrite(key: String): Boolean
    suspend fun canWriteAny(): Boolean = canWrite()
    suspend fun canWriteAnyKey(vararg keys: String): Boolean = canWrite(*keys)
    suspend fun canWrite(): Boolean = canWriteAny()
    suspend fun canWrite(vararg keys: String): Boolean = canWriteAnyKey(*keys)

    // Another name callers use for canWrite(vararg).
    suspend fun canWriteAll(vararg keys: String): Boolean = canWrite(*keys)

    // Another name callers use for put.
    suspend fun putString(key: String, value: String) = put(key, value)
}
