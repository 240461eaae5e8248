/*
 * Defines how the chosen launcher component is persisted as plain text. Its serializer writes and
 * reads exactly one flattened component name, and a missing value becomes an empty file.
 */
package sos.cc.injection

import android.content.ComponentName
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream

internal interface PersistentLauncherModule {

    companion object

    // Stores the launcher as its flattened component name; an empty file means none.
    object LauncherSerializer : Serializer<ComponentName?> {

        override val defaultValue: ComponentName?
            get() = null

        /**
         * Trimming drops stray whitespace or newlines. unflattenFromString returns null for text
         * without a "/", so an empty file reads back as null, which matches defaultValue.
         */
        override suspend fun readFrom(input: InputStream): ComponentName? =
            ComponentName.unflattenFromString(input.bufferedReader().readText().trim())

        override suspend fun writeTo(t: ComponentName?, output: OutputStream) {
            // The short form abbreviates the class name, e.g. "pkg/.Main", and unflattenFromString
            // reads that form back.
            val text = t?.flattenToShortString() ?: ""
            output.bufferedWriter().use {
                it.write(text)
                it.flush()
            }
        }
    }
}
