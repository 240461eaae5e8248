/*
 * Builds the identity bindings: a DeviceUid DataStore kept in compatibleDeviceUid.json, an
 * IdentityManager that wraps the Android manager with demo mode, and a reader for the stored auto
 * verification.
 */
package sos.identity.cc

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import sos.demo.DemoMode
import sos.identity.AutoVerification
import sos.identity.AutoVerificationManager
import sos.identity.DataStoreAutoVerificationManager
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.identity.android.AndroidIdentityManager

@Module
interface IdentityModule {
	@Module
	companion object {
		/**
		 * One shared instance is needed because DataStore allows only one active instance per
		 * file; DeviceUidSerializer maps the stored bytes to and from DeviceUid?.
		 */
		@Singleton
		@Provides
		internal fun CompatibleIdentityManagerDataStore(
			@ApplicationContext context: Context
		): DataStore<DeviceUid?> =
			DataStoreFactory.create(
				serializer = DeviceUidSerializer,
				produceFile = {
					context.dataStoreFile("compatibleDeviceUid.json")
				}
			)

		@Singleton
		@Provides
		internal fun identityManager(
			manager: AndroidIdentityManager,
			demoMode: DemoMode
		): IdentityManager =
			DemoModeAwareIdentityManager(manager, demoMode)

		/**
		 * The cast throws for any manager that is not a DataStoreAutoVerificationManager; each
		 * call suspends until the store emits, then returns only that first value.
		 */
		internal fun AutoVerificationProvider(
			manager: AutoVerificationManager
		): suspend () -> AutoVerification? = {
			(manager as DataStoreAutoVerificationManager).store.data.first()
		}
	}
}
