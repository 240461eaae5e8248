package sos.extra.settings

/**
 * SwitchingSettingsWriterImpl only calls put on delegates whose canWrite returned true.
 */
interface SettingsWriter {
    suspend fun put(key: String, value: String)
    suspend fun canWrite(key: String): Boolean
    suspend fun canWriteAny(): Boolean
    suspend fun canWriteAnyKey(vararg keys: String): Boolean
}
