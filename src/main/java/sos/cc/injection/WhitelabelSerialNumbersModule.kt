/*
 * Builds a DataStore holding an optional SerialNumber in serialNumber.json, with a one-time
 * migration that pulls the "serial" key out of shared preferences. The provider's get is handed to
 * the migration as a function rather than called here, and the serializer comes from
 * SerialNumberSerializer.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView

import dagger.Module
import dagger.Provides

import javax.inject.Provider

import sos.id.serial.SerialNumber
import sos.identity.cc.SerialNumberSerializer

@Module object WhitelabelSerialNumbersModule {

  @Provides internal fun SerialNumbersCache(
    context: Context,
    prefsProvider: Provider<SharedPreferences>,
  ): DataStore<SerialNumber?> = DataStoreFactory.create(
    migrations = listOf(
      SharedPreferencesMigration(
        prefsProvider::get,
        setOf("serial"),
      ) { view: SharedPreferencesView, currentData: SerialNumber? ->
        // A value still stored in shared preferences wins over the current one.
        view.run {
          // If neither source has a string, the result is null. Otherwise the raw string is
          // wrapped again, so an existing SerialNumber is rebuilt from its value.
          getString("serial", null) ?: currentData?.value
        }?.let(::SerialNumber)
      }
    ),
    serializer = SerialNumberSerializer,
    produceFile = { context.dataStoreFile("serialNumber.json") },
  )
}
