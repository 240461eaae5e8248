/*
 * Supplies injection bindings for device-owner administration: the admin component name, a
 * device-owner manager, lock-task managers and a JSON-backed data store of string-to-boolean
 * flags. The data store migrates a single shared-preferences entry on first use, and its file and
 * that preferences file share one base name. Lock-task managers are passed to
 * PickingLockTaskManager as providers, which are not invoked here.
 */
package sos.cc.injection

import android.content.ComponentName
import android.content.Context
import android.os.Build

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration

import dev.zacsweers.metro.Provides

import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManager
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagerFactory
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagers

import javax.inject.Provider

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import sos.cc.admin.DeviceAdmin
import sos.cc.admin.locktask.manager.DeviceOwnerActivityLockTaskManager
import sos.cc.admin.locktask.manager.LockTaskManager
import sos.cc.admin.locktask.manager.PickingLockTaskManager
import sos.cc.admin.locktask.manager.PlaceholderLockTaskManager
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

interface AdminModule {

	companion object {

		/**
		 * Serves both as the shared-preferences name the migration reads and as the base of the
		 * data store file name, giving "sos.control.admin.json".
		 */
		private const val DeviceAdminPrefsName = "sos.control.admin"
		private const val OverrideLockTaskModePackageNamesKey = "overrideLockTaskModePackageNames"

		@Provides
		fun activityLockTaskMode(
			deviceOwner: ComponentName,
			factory: DeviceOwnerActivityLockTaskManager.Factory,
		): DeviceOwnerActivityLockTaskManager {
			return factory.create(deviceOwner)
		}

		/**
		 * Two wrappers are layered over the factory's manager: withSelfLockTaskPackage first, then
		 * withLockTaskPackages, whose lambda always returns null.
		 */
		@Provides
		fun androidDeviceOwnerManager(
			androidDeviceOwnerManagerFactory: AndroidDeviceOwnerManagerFactory,
		): AndroidDeviceOwnerManager =
			AndroidDeviceOwnerManagers.withLockTaskPackages(
				AndroidDeviceOwnerManagers.withSelfLockTaskPackage(androidDeviceOwnerManagerFactory.create()),
			) { null }

		@Provides
		fun lockTaskMode(
			lockTaskDeviceOwnerProvider: Provider<DeviceOwnerActivityLockTaskManager>,
			placeholderProvider: Provider<PlaceholderLockTaskManager>,
		): LockTaskManager =
			PickingLockTaskManager(
				buildList {
					// The device-owner provider is listed only on API 21 and newer, ahead of the
					// placeholder; on older versions the list holds just the placeholder.
					if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT)
						add(lockTaskDeviceOwnerProvider)
					add(placeholderProvider)
				},
			)

		@Provides
		fun deviceOwner(context: Context): ComponentName =
			ComponentName(context, DeviceAdmin::class.java)

		/**
		 * dataStoreFile resolves the name under the app's datastore directory, and the listed
		 * migration runs before the first read completes.
		 */
		@Provides
		fun dataStore(context: Context): DataStore<Map<String, Boolean>> =
			DataStoreFactory.create(
				serializer = KotlinJsonSerializer(
					Json,
					Json.serializersModule.serializer<Map<String, Boolean>>(),
					emptyMap(),
				),
				migrations = listOf(MigrationV0(context)),
				produceFile = { context.dataStoreFile("$DeviceAdminPrefsName.json") },
			)

		// Moves the overrides kept as JSON in shared preferences into the data store.
		@Suppress("FunctionName")
		private fun MigrationV0(context: Context): SharedPreferencesMigration<Map<String, Boolean>> {
			val serializer = MapSerializer(String.serializer(), Boolean.serializer())
			// With keysToMigrate set, the library runs this migration only while that key exists
			// in the preferences and removes it once the migration succeeds.
			return SharedPreferencesMigration(
				context,
				DeviceAdminPrefsName,
				setOf(OverrideLockTaskModePackageNamesKey),
			) { prefs, currentData: Map<String, Boolean> ->
				if (OverrideLockTaskModePackageNamesKey in prefs) {
					// A stored string such as {"a":true} replaces currentData whole rather than
					// merging into it; a null string keeps currentData, and malformed JSON makes
					// decodeFromString throw, failing the migration.
					prefs.getString(OverrideLockTaskModePackageNamesKey, null)
						?.let { Json.decodeFromString(serializer, it) }
						?: currentData
				} else {
					currentData
				}
			}
		}

	}

}
