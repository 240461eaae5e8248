/*
 * Supplies serial-number sources through dependency injection. It picks one device-specific
 * SerialNumbers implementation by testing Device flags and the build brand in a fixed order, then
 * gives the chosen source the same safe() and 5-second timeout wrapping. A DataStore keeps a
 * single nullable SerialNumber in serial.json and pulls the older "serial" shared-preferences
 * value into it when it migrates. CompatibleSerialNumbers gets a Provider of the chosen source
 * rather than a built instance.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import kotlin.time.Duration.Companion.seconds
import sos.device.Device
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers
import sos.id.serial.android.AndroidSerialNumbers
import sos.id.serial.benq.BenqSerialNumbersFactory
import sos.id.serial.cache.CachingSerialNumbers
import sos.id.serial.lenovo.LenovoSerialNumbers
import sos.id.serial.novastar.NovastarSerialNumbers
import sos.id.serial.philips.PhilipsSerialNumbersFactory
import sos.id.serial.safe
import sos.id.serial.sharp.SharpSerialNumbersFactory
import sos.id.serial.vestel.VestelSerialNumbers
import sos.id.serial.vestel.VestelWhitelabelSerialNumbers
import sos.id.serial.withTimeout
import sos.identity.android.CompatibleSerialNumbers
import sos.identity.cc.SerialNumberSerializer
import sos.info.id.mbx.MbxSerialNumbers

@Module
interface SerialNumbersModule {
    companion object {
        /**
         * Passes the Provider on unresolved, so this method does not build the selected
         * SerialNumbers itself.
         */
        @Provides
        fun CompatibleSerialNumbers(
            factory: CompatibleSerialNumbers.Factory,
            actual: Provider<SerialNumbers>
        ): CompatibleSerialNumbers = factory.create(actual)

        /**
         * Each call builds a new DataStore over serial.json. The migration prefers the
         * shared-preferences string and falls back to the current value. For example, a stored
         * "serial" of X yields SerialNumber(X), and if both are absent the result is null.
         */
        @Provides
        fun SerialNumbersCache(
            context: Context,
            prefsProvider: Provider<SharedPreferences>
        ): DataStore<SerialNumber?> =
            DataStoreFactory.create(
                serializer = SerialNumberSerializer,
                produceFile = { context.dataStoreFile("serial.json") },
                // Moves a serial kept in the legacy shared preferences into the data store.
                migrations = listOf(SharedPreferencesMigration(
                    produceSharedPreferences = prefsProvider::get,
                    keysToMigrate = setOf("serial")
                ) { sharedPrefs: SharedPreferencesView, currentData: SerialNumber? ->
                    (sharedPrefs.getString("serial", null) ?: currentData?.value)?.let(::SerialNumber)
                })
            )

        @Provides
        internal fun SerialNumbers(
            cache: CachingSerialNumbers.Factory,
            android: Provider<AndroidSerialNumbers>,
            benq: BenqSerialNumbersFactory,
            hisense: Provider<SerialNumbers>,
            lenovo: Provider<LenovoSerialNumbers>,
            philips: PhilipsSerialNumbersFactory,
            sharp: SharpSerialNumbersFactory,
            vestel: Provider<VestelSerialNumbers>,
            novastar: Provider<NovastarSerialNumbers>
        ): SerialNumbers {
            // The first matching branch wins, so order matters: a device flagged both Hisense and
            // Philips would get the Hisense source.
            val numbers: SerialNumbers = when {
                Device.isBenqSicp || Device.isBenqXbh -> {
                    val actual = when {
                        // When both BenQ flags are set, the SICP factory is used.
                        Device.isBenqSicp -> benq.sicpFactory
                        Device.isBenqXbh -> benq.xbhFactory
                        else -> throw IllegalStateException("Unsupported BenQ model.")
                    }
                    // BenQ sources are wrapped with BenQ's own cache, not the shared
                    // CachingSerialNumbers factory.
                    benq.cache.create(actual)
                }
                Device.isHisense -> hisense.get()
                // This is an exact, case-sensitive comparison against Build.BRAND.
                Build.BRAND == "Lenovo" -> lenovo.get()
                Device.isMbx -> MbxSerialNumbers
                Device.isPhilips -> {
                    // Only these Philips models read through the cached TPV source; every other
                    // Philips device uses Philips' Android-based source.
                    if (Device.isPhilipsDpqModel ||
                        Device.isPhilips24Bdl4151t) {
                        philips.cache.create(philips.tpv)
                    } else {
                        philips.android.get()
                    }
                }
                Device.isSharp -> sharp.cache.create(sharp.sicp)
                // Generic Vestel gets the shared cache around its provider, while the non-generic
                // case below uses the whitelabel object directly, with no cache.
                Device.isVestelGeneric -> cache.create(vestel)
                Device.isVestelNotGeneric -> VestelWhitelabelSerialNumbers
                Device.isNovastar -> cache.create(novastar)
                else -> android.get()
            }
            // safe() is applied first and withTimeout(5.seconds) goes on top of it, for every
            // branch alike.
            return numbers.safe().withTimeout(5.seconds)
        }
    }
}
