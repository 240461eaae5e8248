package sos.extra.settings.android

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

/**
 * Represents a class of Android Settings such as the global, secure, or system settings.
 *
 * @property get Function to read the value stored under a key in this class of Android Settings.
 * @property put Function to store a value under a key in this class of Android Settings.
 * @property getUri Function to get the [Uri] for a key in this class of Android Settings.
 * @property canWrite Function which indicates whether or not the given keys in this namespace
 * may be written.
 */
class Namespace internal constructor(
    internal val get: (ContentResolver, String) -> String?,
    internal val put: (ContentResolver, String, String?) -> Unit,
    internal val getUri: (String) -> Uri,
    internal val canWrite: (Context, List<String>) -> Boolean
) {
    /**
     * Shows the Uri that getUri builds for an empty key, so logging a Namespace reads no setting.
     */
    /** Whether the given keys may be written here: another name callers use for [canWrite]. */
    fun isAvailable(context: Context, keys: List<String>): Boolean = canWrite(context, keys)

    override fun toString(): String =
        getUri("").toString()
}
