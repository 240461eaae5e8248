/*
 * Wires time control: TimeSerializer stores a Time in a DataStore as its decimal text, and the
 * companion builders gather candidate managers into switching implementations. Both builders put
 * android first, add policy only on API 28 (P) and later, and add philips only when
 * Device.isPhilipsDevice holds; actualTimeManager also always adds dm and runner between those
 * two.
 */
package sos.cc.injection

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import android.os.Build
import javax.inject.Provider
import sos.control.time.SwitchingTimeManagerImpl
import sos.control.time.TimeManager
import sos.control.time.auto.AutoTimeManager
import sos.control.time.auto.SwitchingAutoTimeManagerImpl
import sos.control.time.good.Time
import sos.device.Device

interface TimeManagementModule {

    /**
     * The provider is read on each defaultValue access and on each unparsable read, so nothing
     * about the default is cached here.
     */
    class TimeSerializer(private val defaultValueProvider: Provider<Long>) : Serializer<Time> {

        override val defaultValue: Time
            get() = Time(defaultValueProvider.get())

        override suspend fun readFrom(input: InputStream): Time =
            input.bufferedReader().use {
                // Empty or non-numeric text gives null here, so a blank or corrupt file reads as
                // the default stamp instead of throwing; for example the text "abc" becomes
                // Time(defaultValueProvider.get()).
                val savedStamp = it.readText().toLongOrNull()
                Time(savedStamp ?: defaultValueProvider.get())
            }

        override suspend fun writeTo(t: Time, output: OutputStream) {
            // Written as bare decimal digits with no newline, so readText().toLongOrNull() in
            // readFrom parses it back exactly.
            output.bufferedWriter().use { it.write(t.value.toString()) }
        }
    }

    companion object {

        /**
         * The first of these that may set the clock sets it: Android's, the device owner's (API
         * 28+), the DM platform's, the runner's, then Philips' on Philips devices.
         */
        fun actualTimeManager(
            android: Provider<out TimeManager>,
            policy: Provider<out TimeManager>,
            dm: Provider<out TimeManager>,
            runner: Provider<out TimeManager>,
            philips: Provider<out TimeManager>,
        ): TimeManager {
            // The unchecked casts widen each Provider<out TimeManager> to Provider<TimeManager> so
            // all the providers can share one list.
            @Suppress("UNCHECKED_CAST")
            val providers = arrayListOf(android as Provider<TimeManager>)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) providers += policy as Provider<TimeManager>
            @Suppress("UNCHECKED_CAST")
            providers += listOf(dm, runner) as List<Provider<TimeManager>>
            @Suppress("UNCHECKED_CAST")
            if (Device.isPhilipsDevice) providers += philips as Provider<TimeManager>
            return SwitchingTimeManagerImpl(providers)
        }

        /**
         * Reads Android's automatic-time switch; sets it through Android's own, then the device
         * owner's (API 28+), then Philips' on Philips devices.
         */
        fun autoTimeManager(
            android: Provider<out AutoTimeManager>,
            policy: Provider<out AutoTimeManager>,
            philips: Provider<out AutoTimeManager>,
        ): AutoTimeManager {
            val providers = buildList<Provider<out AutoTimeManager>> {
                add(android)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) add(policy)
                if (Device.isPhilipsDevice) add(philips)
            }
            // android.get() is resolved immediately here, while the list, android included, is
            // handed over with its providers still unresolved.
            @Suppress("UNCHECKED_CAST")
            return SwitchingAutoTimeManagerImpl(android.get(), providers as List<Provider<AutoTimeManager>>)
        }
    }
}
