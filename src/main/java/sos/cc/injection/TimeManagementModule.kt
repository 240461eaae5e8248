package sos.cc.injection

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Provider
import sos.control.time.good.Time

interface TimeManagementModule {

    class TimeSerializer(private val defaultValueProvider: Provider<Long>) : Serializer<Time> {

        override val defaultValue: Time
            get() = Time(defaultValueProvider.get())

        override suspend fun readFrom(input: InputStream): Time =
            input.bufferedReader().use {
                // Empty, non-numeric or out-of-range text gives null, so a corrupt file falls back
                // to the default value instead of throwing.
                val savedStamp = it.readText().toLongOrNull()
                Time(savedStamp ?: defaultValueProvider.get())
            }

        override suspend fun writeTo(t: Time, output: OutputStream) {
            // Written as plain decimal text, e.g. 12345, which readFrom parses back.
            output.bufferedWriter().use { it.write(t.value.toString()) }
        }
    }

    companion object
}
