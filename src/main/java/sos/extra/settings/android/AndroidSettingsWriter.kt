/*
 * Writes to one Android Settings namespace by handing each call to that Namespace's canWrite and
 * put functions. withContext moves every call onto the IO dispatcher, so a suspending caller does
 * not block its own thread on the ContentResolver or on the permission check. The three canWrite
 * overloads differ only in the key list they pass: one key, an empty list, or the vararg keys.
 */
package sos.extra.settings.android

import android.content.ContentResolver
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.settings.SettingsWriter

/**
 * Implementation of [SettingsWriter] which writes to Android Settings using a [ContentResolver].
 *
 * @param namespace The [Namespace] to which this [SettingsWriter] should write.
 */
class AndroidSettingsWriter internal constructor(
    private val context: Context,
    private val contentResolver: ContentResolver,
    private val namespace: Namespace
) : SettingsWriter {

    /**
     * Factory for [AndroidSettingsWriter].
     */
    interface Factory {
        fun create(namespace: Namespace): AndroidSettingsWriter
    }

    private val ioDispatcher = Dispatchers.IO

    override suspend fun canWrite(key: String): Boolean = withContext(ioDispatcher) {
        namespace.canWrite(context, listOf(key))
    }

    /**
     * An empty key list asks whether the namespace can be written at all, and that answer is left
     * to the namespace's canWrite function.
     */
    override suspend fun canWrite(): Boolean = withContext(ioDispatcher) {
        namespace.canWrite(context, emptyList())
    }

    override suspend fun canWrite(vararg keys: String): Boolean =
        withContext(ioDispatcher) {
            namespace.canWrite(context, keys.asList())
        }

    override suspend fun put(key: String, value: String) {
        withContext(ioDispatcher) {
            namespace.put(contentResolver, key, value)
        }
    }
}
