/*
 * Builds the DataStore that keeps PackageInstallData as JSON in the app's datastore directory.
 * Data from the legacy package SharedPreferences is moved in through a SharedPreferencesMigration
 * that DataStore runs before the first read.
 */
package sos.cc.injection

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration

import dagger.internal.Factory
import dagger.internal.InstanceFactory

import kotlinx.serialization.json.Json

import sos.control.pm.install.helper.PackageInstallData
import sos.control.pm.install.helper.PackageInstallHelperMigrations
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

class PackageModule_Companion_PackageInstallHelperDataStoreFactory(
  val contextProvider: InstanceFactory<Context>,
  val oldPrefsProvider: PackageModule_Companion_SharedPreferencesForPmFactory
) : Factory<DataStore<PackageInstallData>> {
  override fun get(): DataStore<PackageInstallData> {
    val providerInstance = contextProvider.get()
    // ignoreUnknownKeys lets decoding succeed when the stored file holds fields that
    // PackageInstallData does not declare.
    val json = Json { ignoreUnknownKeys = true }
    val serializer = KotlinJsonSerializer(json, PackageInstallData.serializer(), PackageInstallData(emptyMap()))
    // Only the keys in legacyKeys are read from the old preferences and passed to migrate.
    val migration = SharedPreferencesMigration(
        produceSharedPreferences = PackageInstallHelperSharedPreferences(oldPrefsProvider),
        keysToMigrate = PackageInstallHelperMigrations.legacyKeys,
        migrate = PackageInstallHelperMigrations.migrate
    )
    // DataStore allows only one active instance per file in a process, so this get must run at
    // most once per process, for example behind a singleton binding.
    return DataStoreFactory.create(
        serializer = serializer,
        migrations = listOf(migration),
        produceFile = { providerInstance.dataStoreFile("package_install_helper.json") }
    )
  }
}
