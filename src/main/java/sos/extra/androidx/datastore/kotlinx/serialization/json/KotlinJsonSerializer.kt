/*
 * Adapts kotlinx.serialization JSON to DataStore's Serializer. writeTo encodes the value to a
 * string and writes it through a buffered writer. readFrom reads the whole stream as text and
 * decodes it, turning format errors into CorruptionException so DataStore can treat the data as
 * corrupted.
 */
package sos.extra.androidx.datastore.kotlinx.serialization.json

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlin.io.readText
import kotlin.io.use
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

public class KotlinJsonSerializer<T>(
    public val json: Json,
    public val serializer: KSerializer<T>,
    defaultValueProvider: () -> T,
) : Serializer<T> {

    public constructor(
        json: Json, delegate: KSerializer<T>, defaultValue: T,
    ) : this(json, delegate, { defaultValue })

    /**
     * Computed on first access without synchronization. The secondary constructor's lambda just
     * returns a value fixed at construction.
     */
    override val defaultValue: T by lazy(LazyThreadSafetyMode.NONE, defaultValueProvider)

    override suspend fun writeTo(t: T, output: OutputStream): Unit = output
        .bufferedWriter()
        .use { writer ->
            val str = json.encodeToString(serializer, t)
            writer.write(str)
        }

    override suspend fun readFrom(input: InputStream): T = input
        .bufferedReader()
        .use { reader ->
            try {
                val json = reader.readText()
                json.let<String, T> {
                    this.json.decodeFromString(serializer, it)
                }
            } catch (e: SerializationException) {
                // Only SerializationException is mapped here, so I/O errors from reading propagate
                // unchanged.
                throw CorruptionException("Bad format.", e)
            }
        }
}
