package sos.cc.app.main

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagerFactory
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagers
import sos.cc.admin.DeviceAdmin
import sos.cc.injection.KioskModule_Companion_DataStoreFactory
import sos.cc.injection.KioskModule_Companion_KioskManagerFactory
import sos.cc.injection.PackageModule_Companion_DataStoreFactory
import sos.cc.injection.PackageModule_Companion_SharedPreferencesForPmFactory
import sos.control.kiosk.DataStoreKioskManager
import sos.control.kiosk.KioskManager
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory
import sos.cc.injection.TimeManagementModule_Companion_GoodEnoughTimeDataStoreFactory
import sos.cc.injection.TimeManagementModule_Companion_GoodEnoughTimeFactory
import sos.control.time.good.DataStoreGoodEnoughTime_Factory
import sos.control.time.good.GoodEnoughTime
import sos.policy.Enforcer
import sos.policy.dagger.DaggerPolicyRegistry
import sos.policy.kiosk.KioskEnforcer
import sos.policy.manager.PolicyManagerImpl
import sos.policy.manager.PolicyRulesJsonSerializer

/**
 * The main graph's device-side objects that SosService and the screens share, written by hand:
 * kiosk mode, the device owner and the stores lock task mode reads. Scoped like the main graph.
 */
internal class MainServiceGraph(private val main: MainProcessComponentImpl) {

	private val context: Context = main.application

	val kioskManagerProvider: Provider<KioskManager> = DoubleCheck.provider(Provider {
		KioskModule_Companion_KioskManagerFactory(
			javax.inject.Provider { DataStoreKioskManager(KioskModule_Companion_DataStoreFactory.dataStore(context)) },
			DataStoreDeveloperOptionsManager_Factory { main.developerOptionsManagerProvider.get().dataStore },
		).get()
	})

	val deviceOwnerManagerProvider: Provider<DeviceOwnerManager> = DoubleCheck.provider(Provider {
		val utils = javax.inject.Provider {
			io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils(
				context,
				context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager,
				sos.extra.cmd.runner.RunnerFactory.create(javax.inject.Provider { sos.extra.root.RootShell }),
			)
		}
		val factory = AndroidDeviceOwnerManagerFactory(utils) { ComponentName(context, DeviceAdmin::class.java) }
		AndroidDeviceOwnerManagers.withSelfLockTaskPackage(factory.create())
	})

	val packageTrackerStoreProvider: Provider<DataStore<Set<String>>> = DoubleCheck.provider(Provider {
		PackageModule_Companion_DataStoreFactory.provide(
			context,
			PackageModule_Companion_SharedPreferencesForPmFactory(InstanceFactory.create(context) as InstanceFactory<Context>),
		)
	})

	val lockTaskModeOverrideStoreProvider: Provider<DataStore<Map<String, Boolean>>> =
		// AdminModule.dataStore's file, without its shared-preferences migration: AdminModule waits
		// for DeviceOwnerActivityLockTaskManager to compile.
		DoubleCheck.provider(Provider {
			DataStoreFactory.create(
				serializer = KotlinJsonSerializer(Json, Json.serializersModule.serializer<Map<String, Boolean>>(), emptyMap()),
				produceFile = { context.dataStoreFile("sos.control.admin.json") },
			)
		})

	/**
	 * The policies whose enforcers are in the build, over PolicyModule's Json and policy.json store
	 * (PolicyModule itself waits for AndroidPackagesEnforcer); the other policies of
	 * PolicyModule.PolicyRegistry join here as their enforcers' managers do.
	 */
	val policyManagerProvider: Provider<PolicyManagerImpl> = DoubleCheck.provider(Provider {
		val registry = DaggerPolicyRegistry(
			mapOf(KioskEnforcer::class.java to javax.inject.Provider<Enforcer<*>> { KioskEnforcer(kioskManagerProvider.get()) }),
			listOf(KioskEnforcer.REMOTE_CONTROL_POLICY),
		)
		PolicyManagerImpl(
			setOf(registry),
			Json { ignoreUnknownKeys = true },
			DataStoreFactory.create(serializer = PolicyRulesJsonSerializer, produceFile = { context.dataStoreFile("policy.json") }),
		)
	})

	/** The good-enough time: the stored lower bound of the clock, read 30 s behind. */
	val goodEnoughTimeProvider: Provider<GoodEnoughTime> = DoubleCheck.provider(Provider {
		// The stored bound starts at 0 until a clock (the platform's or the device's) raises it.
		val store = TimeManagementModule_Companion_GoodEnoughTimeDataStoreFactory.createGoodEnoughTimeDataStore(context) { 0L }
		TimeManagementModule_Companion_GoodEnoughTimeFactory(DataStoreGoodEnoughTime_Factory { store }).get()
	})
}
