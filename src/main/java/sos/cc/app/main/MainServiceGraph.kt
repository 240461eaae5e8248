/*
 * Builds by hand the process-wide objects that the main process shares. These are kiosk mode, the
 * device owner, the data stores, the policy manager with its enforcers, the metric registry with
 * its telemeters, the management capability checks, ADB, screenshots, app updates, demo mode and
 * the privileged launchers. Almost every member is a DoubleCheck provider, so its object is built
 * on the first get() and then reused. The other graphs are reached through main and read inside
 * lambdas only when something is built. Kotlin initializes these properties top to bottom, so a
 * provider passed directly rather than inside a lambda must be declared above the property that
 * uses it. For example, selfAdbStreamFactoryManager needs adbManagerProvider and
 * interactiveAdbClient above it.
 */
package sos.cc.app.main

import sos.cc.app.delegateTo
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import dagger.internal.MapFactory
import sos.cc.injection.AndroidModule_DisplayManagerFactory
import sos.cc.injection.ModelAvailable
import sos.cc.injection.SerialNumberAvailable
import sos.cc.injection.BrandAvailable
import sos.cc.injection.BatteryStatusPresent
import sos.cc.injection.ScreenshotUploadAvailable
import sos.cc.injection.SetBrightnessAvailable
import sos.cc.injection.ScreenResizeAvailable
import sos.cc.injection.SetTimeAvailable
import sos.cc.injection.SetTimeZoneAvailable
import sos.cc.injection.FirmwareUpgradeAvailable
import sos.cc.injection.PackageInstallAvailable
import sos.cc.injection.SetVolumeAvailable
import sos.cc.injection.SystemRebootAvailable
import sos.cc.injection.DisplayPowerControl
import sos.cc.injection.OrientationLandscapeControl
import sos.cc.injection.OrientationPortraitControl
import sos.cc.injection.OrientationLandscapeFlippedControl
import sos.cc.injection.OrientationPortraitFlippedControl
import sos.cc.injection.OrientationPortraitAutoControl
import sos.cc.injection.DeviceOwnerAvailable
import sos.cc.injection.AndroidModule_MediaProjectionManagerFactory
import sos.cc.injection.AndroidModule_PackageManagerFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_AppRestartFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_BrightnessSchedulingFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_GetBrightnessFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_GetTimeZoneFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_GetVolumeFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_HotelModeFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_NetworkInfoFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_OsVersionFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_SchedulePowerActionFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_SetDebugFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_SetRemoteControlEnabledFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_StorageUnitsFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_TimersNativeFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_TimersProprietaryFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_WifiStrengthFactory
import sos.cc.injection.PackageModule_Companion_AppStateManagerFactory
import sos.cc.injection.PackageModule_Companion_CallFactoryFactory
import sos.cc.injection.PackageModule_Companion_CurrentVersionFactory
import sos.cc.injection.PackageModule_Companion_InstallHelperOptionsFactory
import sos.cc.injection.PackageModule_Companion_OnlineUpdateManagerFactory
import sos.cc.injection.PackageModule_Companion_PackageDownloader2Factory
import sos.cc.injection.PackageModule_Companion_TempFileManagerFactory
import sos.cc.injection.PackageModule_Companion_UpdateEndpointFactory
import sos.cc.injection.PrivilegedLauncherModule_Companion_DataStore_1
import sos.cc.injection.PrivilegedLauncherModule_Companion_DataStore_2
import sos.cc.injection.PrivilegedLauncherModule_Companion_DataStore_3
import sos.extra.appstate.AppStateManager
import sos.extra.appstate.android.AndroidAppStateManager_Factory
import sos.extra.appstate.dm.DmAppStateManager_Factory
import sos.extra.appstate.runner.RunnerAppStateManager_Factory
import sos.extra.capabilities.management.ManagementCapability
import sos.extra.capabilities.management.CommonManagementCapabilitiesTelemetryModule_WifiApFactory
import sos.extra.capabilities.management.CommonManagementCapabilitiesTelemetryModule_WifiFactory
import sos.extra.capabilities.management.CommonManagementCapabilitiesTelemetryModule_WifiScanFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_TemperatureFactory
import sos.extra.launcher.privileged.AndroidPrivilegedLauncherGetter_Factory
import sos.extra.launcher.privileged.PrivilegedLauncherManager_Factory
import sos.extra.launcher.privileged.PrivilegedLauncherSettingsSnapshot
import sos.extra.update.online.DefaultOnlineUpdateManager
import sos.extra.update.online.OnlineUpdateManager
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagers
import sos.cc.injection.KioskModule_Companion_DataStoreFactory
import sos.cc.injection.KioskModule_Companion_KioskManagerFactory
import sos.cc.injection.PackageModule_Companion_DataStoreFactory
import sos.cc.injection.PackageModule_Companion_SharedPreferencesForPmFactory
import sos.control.kiosk.KioskManager
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory
import sos.cc.injection.TimeManagementModule_Companion_GoodEnoughTimeDataStoreFactory
import sos.cc.injection.TimeManagementModule_Companion_GoodEnoughTimeFactory
import sos.control.time.good.DataStoreGoodEnoughTime_Factory
import sos.control.time.good.GoodEnoughTime
import sos.policy.Enforcer
import sos.policy.dagger.DaggerPolicyRegistry
import sos.policy.kiosk.KioskEnforcer
import sos.policy.packages.android.AndroidPackagesEnforcer
import sos.cc.injection.PolicyModule
import sos.policy.screen.ScreenEnforcer
import sos.policy.time.TimeEnforcer
import sos.policy.timer.action.ActionTimerEnforcer
import sos.policy.timer.power.PowerTimerEnforcer
import sos.policy.timer.brightness.BrightnessEnforcer
import sos.policy.volume.VolumeEnforcer
import sos.policy.manager.PolicyManagerImpl
import sos.policy.manager.PolicyRulesJsonSerializer
import io.torronix.vendor.philips.settings.PhilipsNetworkAdbSettings
import sos.adb.manager.AdbManager
import sos.cc.injection.WhitelabelAdbModule_AdbSettingsFactory
import sos.adb.AdbClient
import sos.adb.AdbKeyPairProvider
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider
import sos.agenda.cc.adb.DynamicAdbAuthenticator
import sos.cc.injection.AdbModule_Companion_AdbClientFactory
import sos.cc.injection.AdbModule_Companion_AdbSocketFactoryFactory
import sos.cc.injection.AdbModule_Companion_ControlFactory
import sos.cc.injection.AdbModule_Companion_InteractiveAdbClientFactory
import sos.cc.injection.AdbModule_Companion_InteractiveAdbSocketFactoryFactory
import sos.cc.injection.AdbModule_Companion_SelfAdbStreamFactoryManagerFactory
import sos.extra.adb.manager.self.SelfAdbStreamFactoryManager
import sos.cc.injection.SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory
import sos.device.Device
import sos.cc.injection.StartupModule_Companion_AppUpdateAftermathFactory
import sos.cc.ui.update.common.AppUpdateAftermath
import sos.extra.update.local.DefaultLocalUpdateManager
import sos.extra.update.local.LocalUpdateManager
import sos.cc.injection.DemoModeModule
import sos.demo.DemoDeviceUid
import sos.demo.datastore.SynchronizedDataStoreListDemoMode
import android.hardware.display.DisplayManager
import android.os.storage.StorageManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import android.os.Build
import kotlinx.coroutines.flow.map
import sos.cc.control.screenshot.helper.ScreenshotHelper3
import sos.cc.injection.ClockModule_Companion_ClockFactory
import sos.cc.injection.TimeManagementModule_Companion_DataStoreFactory
import sos.cc.telemetry.FeatureFlaggedScreenshotHelper
import sos.control.screen.resolution.ScreenResolutionReader
import sos.control.screenshot.Screenshooter
import sos.control.screenshot.ScreenshooterFactory
import sos.control.screenshot.mediaprojection.MediaProjectionScreenshooter
import sos.control.screenshot.mediaprojection.MediaProjectionServiceManager
import sos.control.screenshot.mediaprojection.RemoteMediaProjectionServiceManager
import sos.cc.injection.PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory
import sos.cc.injection.AndroidModule_AppOpsManagerFactory
import android.media.projection.MediaProjectionManager
import sos.cc.injection.EnvironmentModule_Companion_BaseUploadUrlFactory
import sos.control.time.android.AndroidTimeObserver
import sos.control.time.ntp.PreferredNtpManager
import sos.telemetry.time.TimeTelemeter
import sos.device.info.MemoizedSignatureHashProvider
import sos.extra.cmd.runner.Runner
import sos.info.battery.BatteryInfoProvider
import sos.cc.injection.InfoModule_Companion_BatteryInfoProviderFactory
import sos.cc.injection.InfoModule_Companion_DefaultBatteryInfoProviderFactory
import sos.cc.injection.InfoModule_Companion_ChargingTimeTrackerFactory
import sos.info.packages.android.AndroidPackageList
import sos.info.storage.DefaultStorageInfoProvider
import sos.info.storage.android.AndroidVolumeManager
import sos.info.temperature.TemperatureSensor
import sos.info.temperature.virtual.VirtualTemperatureSensor
import sos.info.temperature.android.AndroidTemperatureSensor_Factory_Factory
import sos.cc.injection.AndroidModule_SensorManagerFactory
import sos.cc.injection.TemperatureModule_Companion_TemperatureSensorFactory
import sos.telemetry.capabilities.management.ManagementCapabilitiesTelemeter
import sos.cc.injection.TelemetryModule
import sos.telemetry.network.NetworkInterfaceDataFactory
import sos.telemetry.network.NetworkTelemeter
import sos.telemetry.power.PowerTelemeter
import sos.telemetry.screen.ScreenTelemeter
import sos.telemetry.Telemeter
import sos.telemetry.battery.BatteryTelemeter
import sos.telemetry.dagger.DaggerMetricRegistry
import sos.telemetry.firmware.FirmwareTelemeter
import sos.telemetry.kiosk.KioskTelemeter
import sos.telemetry.temperature.TemperatureTelemeter
import sos.telemetry.volume.VolumeTelemeter
import sos.telemetry.brightness.BrightnessTelemeter
import sos.telemetry.timer.action.ActionTimerTelemeter
import sos.telemetry.timer.power.PowerTimerTelemeter
import sos.telemetry.timer.power.proprietary.ProprietaryPowerTimerTelemeter
import sos.telemetry.app.modules.AndroidAppModulesTelemeter

/**
 * The main graph's device-side objects that SosService and the screens share, written by hand:
 * kiosk mode, the device owner and the stores lock task mode reads. Scoped like the main graph.
 */
internal class MainServiceGraph(private val main: MainProcessComponentImpl) {

	/**
	 * Every factory in this graph takes this one Context, read from main.application, so all the
	 * objects built here share the same context. The getters below that wrap it (contextInstance,
	 * packageManagerFactory and the others) read this field, so it must stay the first property
	 * initialized.
	 */
	private val context: Context = main.application

	/**
	 * DoubleCheck keeps a single KioskManager, and KioskEnforcer and KioskTelemeter both receive
	 * this same provider, so they act on one instance. The kiosk store is opened inside its own
	 * Provider, so nothing touches the file until the manager is first built. The developer
	 * options store is read from main's developer options manager at that same moment.
	 */
	val kioskManagerProvider: Provider<KioskManager> = DoubleCheck.provider(Provider {
		// The module factory is built and its get() called right away inside the DoubleCheck
		// lambda, so the inner factory objects are thrown away once the manager exists.
		KioskModule_Companion_KioskManagerFactory(
			sos.control.kiosk.DataStoreKioskManager_Factory(Provider { KioskModule_Companion_DataStoreFactory.dataStore(context) }),
			DataStoreDeveloperOptionsManager_Factory { main.developerOptionsManagerProvider.get().dataStore },
		).get()
	})

	/** The root shell's runner (shell commands, screenshots). */
	val runnerProvider: Provider<Runner>
		get() = main.deviceGraph.runnerProvider

	/**
	 * One DeviceOwnerManager for the process. It is built from a factory that joins the device
	 * owner utilities (device policy manager plus the root runner) with AdminModule's device owner
	 * provider over the context.
	 */
	val deviceOwnerManagerProvider: Provider<DeviceOwnerManager> = DoubleCheck.provider(Provider {
		// deviceOwnerUtils() builds a new utilities factory on each call. This manager and the
		// DEVICE_OWNER capability check therefore each get their own utilities object rather than
		// sharing one.
		val factory = io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagerFactory_Factory(deviceOwnerUtils(),
			sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(contextInstance)).get()
		// AdminModule's provider method turns the built factory into the DeviceOwnerManager that
		// DoubleCheck then caches.
		sos.cc.injection.AdminModule_Companion_AndroidDeviceOwnerManagerFactory.provideAndroidDeviceOwnerManager(factory)
	})

	/**
	 * A DataStore must be the only active instance for its file within a process, so DoubleCheck
	 * is what keeps repeated get() calls from opening the file twice. The store receives a
	 * migration built over PackageModule's SharedPreferences for this context, wrapped in a
	 * javax.inject.Provider.
	 */
	val packageTrackerStoreProvider: Provider<DataStore<Set<String>>> = DoubleCheck.provider(Provider {
		// PackageModule's provide() is given the context and the migration provider; the migration
		// object is created when this lambda runs, that is, once.
		PackageModule_Companion_DataStoreFactory.provide(
			context,
			javax.inject.Provider(sos.cc.injection.MigrationV0SharedPreferences(PackageModule_Companion_SharedPreferencesForPmFactory(InstanceFactory.create(context) as InstanceFactory<Context>))),
		)
	})

	/**
	 * Same single-instance rule as the package tracker store. The lock task mode overrides are a
	 * map from a string key to a boolean, kept in AdminModule's store for this context.
	 */
	val lockTaskModeOverrideStoreProvider: Provider<DataStore<Map<String, Boolean>>> =
		DoubleCheck.provider(Provider { sos.cc.injection.AdminModule.dataStore(context) })

	/** PolicyModule's policies, each with its enforcer over the graph's managers, over its Json and policy.json store. */
	val policyManagerProvider: Provider<PolicyManagerImpl> = DoubleCheck.provider(Provider {
		// deviceGraph is read when the policy manager is first built, not when this graph is
		// constructed. The enforcer map holds providers keyed by enforcer class (eight entries,
		// matching the builder's size), so each enforcer is built only when the registry asks for
		// it. Forward references such as packageListProvider, timeObserverProvider and
		// screenResolutionReaderProvider are fine here, because this lambda runs after the whole
		// graph is initialized. The registry goes into a one-element set next to PolicyModule's
		// Json and its store.
		val device = main.deviceGraph
		// The enforcers over the graph's managers.
		val enforcers = dagger.internal.MapProviderFactory.builder<Class<*>, Enforcer<*>>(8)
			.put(AndroidPackagesEnforcer::class.java, widen<Enforcer<*>>(sos.policy.packages.android.AndroidPackagesEnforcer_Factory(widen(packageListProvider),
				device.packageInstallHelperProvider, device.packageUninstallHelperProvider, PackageModule_Companion_InstallHelperOptionsFactory.create(), device.packageUninstallerProvider)))
			.put(KioskEnforcer::class.java, widen<Enforcer<*>>(sos.policy.kiosk.KioskEnforcer_Factory(kioskManagerProvider)))
			.put(VolumeEnforcer::class.java, widen<Enforcer<*>>(sos.policy.volume.VolumeEnforcer_Factory(device.volumeManagerProvider)))
			.put(BrightnessEnforcer::class.java, widen<Enforcer<*>>(sos.policy.timer.brightness.BrightnessEnforcer_Factory(delegateTo(device.brightnessTimerProvider))))
			.put(ActionTimerEnforcer::class.java, widen<Enforcer<*>>(sos.policy.timer.action.ActionTimerEnforcer_Factory(device.actionTimerProvider)))
			.put(PowerTimerEnforcer::class.java, widen<Enforcer<*>>(sos.policy.timer.power.PowerTimerEnforcer_Factory(delegateTo(device.powerTimerProvider))))
			.put(TimeEnforcer::class.java, widen<Enforcer<*>>(sos.policy.time.TimeEnforcer_Factory(widen(timeObserverProvider), device.timeManagerProvider, widen(ntpManagerProvider))))
			.put(ScreenEnforcer::class.java, widen<Enforcer<*>>(sos.policy.screen.ScreenEnforcer_Factory(
				widen(sos.control.screen.resolution.DefaultScreenResolution_Factory(screenResolutionReaderProvider, device.screenResolutionWriterProvider)), device.orientationLockProvider)))
			.build()
		// PolicyModule's policy list (each policy's enforcer is in the map) and its JSON and store.
		sos.policy.manager.PolicyManagerImpl_Factory(
			dagger.internal.SetFactory.builder<sos.policy.PolicyRegistry>(1, 0).addProvider(sos.cc.injection.PolicyModule_Companion_PolicyRegistryFactory(
				InstanceFactory.create(sos.policy.dagger.DaggerPolicyRegistry_Factory_Impl(sos.policy.dagger.DaggerPolicyRegistry_Factory(enforcers))) as InstanceFactory<DaggerPolicyRegistry.Factory>)).build(),
			sos.cc.injection.PolicyModule_Companion_PolicyManagerJsonFactory.create(),
			sos.cc.injection.PolicyModule_Companion_PolicyManagerStoreFactory(contextInstance),
		).get()
	})

	/** The good-enough time: the stored lower bound of the clock, read 30 s behind. */
	val goodEnoughTimeProvider: Provider<GoodEnoughTime> = DoubleCheck.provider(Provider {
		// The stored bound starts at 0 until a clock (the platform's or the device's) raises it.
		val store = TimeManagementModule_Companion_GoodEnoughTimeDataStoreFactory.createGoodEnoughTimeDataStore(context) { 0L }
		// The store is created once, outside the factory lambda, and captured by it, so every
		// DataStoreGoodEnoughTime the factory makes reads the same DataStore. The { 0L } passed
		// above supplies the stored bound when nothing has been written yet.
		TimeManagementModule_Companion_GoodEnoughTimeFactory(DataStoreGoodEnoughTime_Factory { store }).get()
	})

	// What SosService's notifiers read (J64), process-wide like the rest of this graph.

	/** Battery level and charging from Android's battery broadcast; none on a display without one (InfoModule's pick by brand). */
	val batteryInfoProvider: Provider<BatteryInfoProvider> = DoubleCheck.provider(InfoModule_Companion_BatteryInfoProviderFactory(
		InstanceFactory.create(context) as InstanceFactory<Context>, InfoModule_Companion_DefaultBatteryInfoProviderFactory(
			sos.info.battery.android.AndroidBatteryInfoProvider_Factory(contextInstance, InfoModule_Companion_ChargingTimeTrackerFactory(
				sos.info.battery.android.KitkatChargingTimeTracker_Factory(contextInstance, ClockModule_Companion_ClockFactory.create()),
				sos.info.battery.android.MarshmallowChargingTimeTracker_Factory(contextInstance, ClockModule_Companion_ClockFactory.create()),
			)))))

	/**
	 * A getter, so each read creates a new anonymous factory, but its get() always returns
	 * main.deviceGraph.scalar at call time. Both temperature sensors that take it therefore see
	 * the same scalar object.
	 */
	private val scalarManagerFactory get() = object : sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory() { override fun get() = main.deviceGraph.scalar }

	/** TemperatureModule's pick: the platform's ambient sensor, Philips' SICP, TPV's scalar, else the kernel's first thermal zone. */
	val temperatureSensorProvider: Provider<TemperatureSensor> = DoubleCheck.provider(TemperatureModule_Companion_TemperatureSensorFactory(
		AndroidTemperatureSensor_Factory_Factory(AndroidModule_SensorManagerFactory(InstanceFactory.create(context) as InstanceFactory<Context>)),
		sos.info.temperature.tpv.TpvTemperatureSensor_Factory(scalarManagerFactory),
		sos.info.temperature.philips.PhilipsTemperatureSensor_Factory(Provider { main.deviceGraph.philipsSicp.get() }, scalarManagerFactory),
		InstanceFactory.create(VirtualTemperatureSensorFactoryImpl()) as InstanceFactory<VirtualTemperatureSensor.Factory>,
	))

	/**
	 * One AndroidTimeObserver for the process. TimeEnforcer and TimeTelemeter both take this
	 * provider through widen, so they observe the same clock events.
	 */
	val timeObserverProvider: Provider<AndroidTimeObserver> = DoubleCheck.provider(sos.control.time.android.AndroidTimeObserver_Factory(contextInstance))

	/** The NTP server from global settings, with the one the platform set kept in its store. */
	val ntpManagerProvider: Provider<PreferredNtpManager> = DoubleCheck.provider(sos.control.time.ntp.PreferredNtpManager_Factory(
		sos.control.time.ntp.android.AndroidNtpManager_Factory(Provider { main.globalSettingsProvider.get() }),
		Provider { TimeManagementModule_Companion_DataStoreFactory.createTimeDataStore(context) },
	))

	/**
	 * A getter, so each use wraps the same context in a fresh InstanceFactory. The cast only fixes
	 * the static type that the factories' constructors expect; the object inside is always this
	 * graph's context.
	 */
	private val contextInstance get() = InstanceFactory.create(context) as InstanceFactory<Context>

	/**
	 * Each read makes a new factory whose get() asks AndroidModule for the context's
	 * ContentResolver again. The settings readers and writers below each take one of these.
	 */
	private val contentResolverFactory get() = object : sos.cc.injection.AndroidModule_ContentResolverFactory() { override fun get() = provideContentResolver(context) }

	/**
	 * Each read makes a new factory whose get() returns the context's PackageManager. It is shared
	 * in kind by the package list and the framework signature hash, not as one object.
	 */
	private val packageManagerFactory get() = object : AndroidModule_PackageManagerFactory() { override fun get() = providePackageManager(context) }

	/** The device owner's utilities over the device policy manager and the root shell's runner. */
	private fun deviceOwnerUtils() = io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils_Factory(contextInstance,
		sos.cc.injection.AndroidModule_DevicePolicyManagerFactory(contextInstance), delegateTo(runnerProvider))

	/** An MBX box reads its output modes over Android's reader (as its writer sets them); any other device reads Android's displays. */
	val screenResolutionReaderProvider: Provider<ScreenResolutionReader> = DoubleCheck.provider(Provider {
		// The plain reader over Android's DisplayManager is built first in all cases, because the
		// Mbx reader below takes it as its fallback provider.
		val android = sos.control.screen.resolution.android.AndroidScreenResolutionReader_Factory(AndroidModule_DisplayManagerFactory(contextInstance)).get()
		// When Device.isMbx is false, the plain reader is the result. Otherwise the Mbx factory
		// wraps that reader together with the device graph's system properties and main's global
		// settings, and create() builds the reader that ScreenEnforcer and ScreenTelemeter then
		// share.
		if (!sos.device.Device.isMbx) android
		else sos.control.screen.resolution.mbx.MbxScreenResolutionReader_Factory_Factory(contextInstance, Provider<ScreenResolutionReader> { android },
			delegateTo<sos.extra.sysprops.SystemProperties>(main.deviceGraph.systemPropertiesProvider),
			main.globalSettingsProvider).get().create()
	})

	/**
	 * One storage info provider for the process. Its volume manager comes from StorageModule's
	 * factory over an AndroidVolumeManager.Factory, which is built with the context, the
	 * StorageManager and the broadcast permission grant attempts.
	 */
	val storageInfoProvider: Provider<DefaultStorageInfoProvider> = DoubleCheck.provider(Provider {
		// StorageModule's get() is called immediately, so the volume manager is created together
		// with the storage info provider and owned by it.
		DefaultStorageInfoProvider(
			sos.cc.injection.StorageModule_Companion_VolumeManagerFactory(InstanceFactory.create(sos.info.storage.android.AndroidVolumeManager_Factory_Impl(sos.info.storage.android.AndroidVolumeManager_Factory(
				contextInstance,
				object : sos.cc.injection.AndroidModule_StorageManagerFactory() { override fun get() = provideStorageManager(context) },
				sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts_Factory(contextInstance),
			))) as InstanceFactory<sos.info.storage.android.AndroidVolumeManager.Factory>).get(),
		)
	})

	/**
	 * One package list for the process, also fed to AndroidPackagesEnforcer. APK checksums go
	 * through CachingApkChecksum, which is given the in-memory cache next to RealApkChecksum
	 * (SHA-256 of the file through FileSha256). Because that cache is in memory, it starts empty
	 * after every process start.
	 */
	val packageListProvider: Provider<AndroidPackageList> = DoubleCheck.provider(sos.info.packages.android.AndroidPackageList_Factory(contextInstance, packageManagerFactory,
		sos.info.packages.android.checksum.CachingApkChecksum_Factory(
			sos.info.packages.android.checksum.RealApkChecksum_Factory(sos.info.packages.android.checksum.FileSha256_Factory.getInstance()),
			sos.info.packages.android.checksum.InMemoryApkChecksumCache_Factory.getInstance(),
		)))

	/**
	 * lazy (synchronized by default) builds the memoizing provider on first access and returns the
	 * same one afterwards. The framework's hash is read through the PackageManager factory.
	 */
	val frameworkSignatureHash by lazy { MemoizedSignatureHashProvider(sos.device.info.FrameworkSignatureHashProvider_Factory(packageManagerFactory).get()) }

	/**
	 * Same pattern for this app's own signature hash, read through the context instead of the
	 * PackageManager.
	 */
	val applicationSignatureHash by lazy { MemoizedSignatureHashProvider(sos.device.info.ApplicationSignatureHashProvider_Factory(contextInstance).get()) }

	/** The first screenshooter that can take a screenshot: Philips's remote control, the root shell, a media projection. */
	val screenshooterProvider: Provider<Screenshooter> = DoubleCheck.provider(Provider {
		// One DisplayManager factory is handed to all three screenshooters, so they read the
		// display from the same source.
		val displayManager = AndroidModule_DisplayManagerFactory(contextInstance)
		// ScreenshooterFactory.create receives the candidates in this order: the vendor remote
		// control one, then the root runner one, then media projection. Per the doc above, the
		// first one that can take a screenshot is used, so reordering the list changes which path
		// wins on a device where several work.
		ScreenshooterFactory.create(listOf(widen<Screenshooter>(sos.control.screenshot.philips.PhilipsScreenshooter_Factory(Provider {
			// The remote control is created inside a Provider, so it is only made when the vendor
			// screenshooter is actually built.
			PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory.providePhilipsRemoteControl(context)
		}, contextInstance, displayManager)), widen<Screenshooter>(sos.control.screenshot.runner.RunnerScreenshooter_Factory(delegateTo(runnerProvider), displayManager)),
		javax.inject.Provider<Screenshooter> {
			// On API 29 and newer the service manager is a RemoteMediaProjectionServiceManager
			// created in GlobalScope, so it lives as long as the process. Older releases use
			// MediaProjectionServiceManager.Started.instance. The inner DoubleCheck builds that
			// manager once per MediaProjectionScreenshooter, on first use.
			MediaProjectionScreenshooter(context, AndroidModule_AppOpsManagerFactory.provideAppOpsManager(context),
				AndroidModule_MediaProjectionManagerFactory(contextInstance).get(), displayManager.get(),
				DoubleCheck.provider(Provider { if (Build.VERSION.SDK_INT >= 29) RemoteMediaProjectionServiceManager.Factory(context).create(GlobalScope) else MediaProjectionServiceManager.Started.instance }))
		}))
	})

	/** Screenshots taken to the cache and uploaded to the environment's upload URL, when it allows it. */
	val screenshotHelperProvider: Provider<FeatureFlaggedScreenshotHelper> = DoubleCheck.provider(Provider {
		// The environment manager is passed both as the gate and, through a provider read on each
		// upload, as the source of the base upload URL. Screenshots are written under
		// cacheDir/screenshots on Dispatchers.IO and sent with the platform's OkHttp client
		// (widened to Call.Factory) after the network checker is consulted.
		FeatureFlaggedScreenshotHelper(
			main.environmentManagerProvider.get(),
			ScreenshotHelper3(
				screenshooterProvider.get(),
				File(context.cacheDir, "screenshots"),
				Dispatchers.IO,
				sos.control.screenshot.upload.ScreenshotUploaderImpl_Factory(
					EnvironmentModule_Companion_BaseUploadUrlFactory { main.environmentManagerProvider.get() },
					widen<okhttp3.Call.Factory>(main.platformGraph.okHttpClientProvider),
					main.platformGraph.networkCheckerProvider,
				).get(),
			),
		)
	})

	/**
	 * TelemetryModule's registry: volume, battery, brightness, screen, temperature, firmware, time,
	 * kiosk, timers, management capabilities, display power, network and app modules.
	 */
	val metricRegistryProvider: Provider<DaggerMetricRegistry> = DoubleCheck.provider(Provider {
		// deviceGraph is read when the registry is first built, so every telemeter below sees the
		// device graph's DoubleCheck providers rather than copies.
		val device = main.deviceGraph
		// Fifteen entries, matching the builder's size, keyed by telemeter class. Entries written
		// as plain lambdas, such as BrightnessTelemeter, have no caching of their own, so each
		// call of that provider constructs a new telemeter over the shared manager.
		val telemeters = dagger.internal.MapProviderFactory.builder<Class<*>, Telemeter>(15)
			.put(VolumeTelemeter::class.java, widen<Telemeter>(sos.telemetry.volume.VolumeTelemeter_Factory(device.volumeManagerProvider)))
			.put(BrightnessTelemeter::class.java, javax.inject.Provider { BrightnessTelemeter(device.brightnessManagerProvider.get()) })
			.put(ActionTimerTelemeter::class.java, widen<Telemeter>(sos.telemetry.timer.action.ActionTimerTelemeter_Factory(device.actionTimerProvider)))
			.put(PowerTimerTelemeter::class.java, widen<Telemeter>(sos.telemetry.timer.power.PowerTimerTelemeter_Factory(delegateTo(device.powerTimerProvider))))
			.put(ProprietaryPowerTimerTelemeter::class.java,
				widen<Telemeter>(sos.telemetry.timer.power.proprietary.ProprietaryPowerTimerTelemeter_Factory(delegateTo(device.proprietaryPowerTimerProvider))))
			.put(AndroidAppModulesTelemeter::class.java, widen<Telemeter>(sos.telemetry.app.modules.AndroidAppModulesTelemeter_Factory(contextInstance)))
			.put(BatteryTelemeter::class.java, widen<Telemeter>(sos.telemetry.battery.BatteryTelemeter_Factory.create()))
			.put(TemperatureTelemeter::class.java, widen<Telemeter>(sos.telemetry.temperature.TemperatureTelemeter_Factory(temperatureSensorProvider,
				sos.cc.injection.TelemetryModule_Companion_TemperatureIntervalFactory(javax.inject.Provider { main.environmentManagerProvider.get() }))))
			.put(FirmwareTelemeter::class.java, widen<Telemeter>(sos.telemetry.firmware.FirmwareTelemeter_Factory(main.identityGraph.deviceInfo)))
			.put(TimeTelemeter::class.java, widen<Telemeter>(sos.telemetry.time.TimeTelemeter_Factory(widen(timeObserverProvider), widen(ntpManagerProvider))))
			.put(KioskTelemeter::class.java, widen<Telemeter>(sos.telemetry.kiosk.KioskTelemeter_Factory(kioskManagerProvider)))
			.put(ManagementCapabilitiesTelemeter::class.java, javax.inject.Provider<Telemeter> {
				// managementCapabilitiesProvider is declared further down, but this lambda only
				// runs when the registry asks for the telemeter, after the graph is fully
				// initialized. DefaultManagementCapabilities reads the capability map through that
				// MapFactory.
				sos.telemetry.capabilities.management.ManagementCapabilitiesTelemeter_Factory(
					sos.extra.capabilities.management.DefaultManagementCapabilities_Factory(managementCapabilitiesProvider)).get()
			})
			.put(PowerTelemeter::class.java, javax.inject.Provider<Telemeter> { sos.cc.injection.TelemetryModule_Companion_PowerTelemeterFactory(device.displayPowerProvider).get() })
			.put(NetworkTelemeter::class.java, javax.inject.Provider<Telemeter> {
				// Each run of this provider builds a NetworkTelemeter from the network graph's
				// current managers. The NetworkInterfaceDataFactory it receives has a strength
				// provider that throws UnsupportedOperationException when invoked.
				NetworkTelemeter(main.platformGraph.networkCheckerProvider.get(), main.networkGraph.networkInfoProviderProvider.get(),
					main.networkGraph.ethernetManagerProvider.get(), main.networkGraph.wifiManagerProvider.get(),
					// The telemeter computes the Wi-Fi strength itself; WifiModule's strength factory is not in the build.
					NetworkInterfaceDataFactory(javax.inject.Provider<Nothing> { throw UnsupportedOperationException("WifiStrengthFactory") }))
			})
			.put(ScreenTelemeter::class.java, widen<Telemeter>(sos.telemetry.screen.ScreenTelemeter_Factory(screenResolutionReaderProvider, device.orientationLockProvider)))
			.build()
		// The InstanceFactory cast is unchecked, and the final cast assumes TelemetryModule's
		// factory returns the registry that DaggerMetricRegistry.Factory built. If it returned
		// another type, the first get() of this provider would throw ClassCastException.
		@Suppress("UNCHECKED_CAST")
		sos.cc.injection.TelemetryModule_Companion_MetricRegistryFactory(InstanceFactory.create(sos.telemetry.dagger.DaggerMetricRegistry_Factory_Impl(
			sos.telemetry.dagger.DaggerMetricRegistry_Factory(telemeters))) as InstanceFactory<DaggerMetricRegistry.Factory>).get() as DaggerMetricRegistry
	})


	/**
	 * ADB over the global settings (NovaStar's own on its devices) and, on Philips displays, the
	 * network ADB switch in the TPV menu or signage settings.
	 */
	val adbManagerProvider: Provider<AdbManager> = DoubleCheck.provider(Provider {
		// The system properties object is created once per AdbManager build. The default settings,
		// the whitelabel settings and the manager itself all receive this same object.
		val sysprops = SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory.create().get()
		// Wrapping the existing instance in a Factory means every consumer's get() returns that
		// one object instead of creating new system properties.
		val syspropsFactory = dagger.internal.Factory<sos.extra.sysprops.SystemProperties> { sysprops }
		// Built eagerly so that the same DefaultAdbSettings object serves as the fallback for
		// AdbModule and as the base that the whitelabel settings factory wraps.
		val default = sos.adb.manager.DefaultAdbSettings_Factory(main.globalSettingsProvider, syspropsFactory).get()
		// AdbManager_Factory is given three things: AdbModule's platform settings choice, a
		// provider for the vendor network ADB settings, and the shared system properties. Its
		// get() builds the manager that DoubleCheck keeps.
		sos.adb.manager.AdbManager_Factory(
			// AdbModule's pick: the platform's settings (WhitelabelAdbModule's: NovaStar's own) on NovaStar devices, else the default.
			sos.cc.injection.AdbModule_Companion_PlatformAdbSettingsFactory(
				Provider<sos.adb.manager.AdbSettings> {
					// WhitelabelAdbModule's createAdbSettings takes the default settings and the
					// whitelabel factory (itself over the default settings and system properties).
					// The factory is widened to Any to match that parameter's slot.
					WhitelabelAdbModule_AdbSettingsFactory.createAdbSettings(javax.inject.Provider { default },
						widen<Any>(sos.adb.manager.NovastarAdbSettings_Factory(Provider { default }, syspropsFactory)))
				},
				javax.inject.Provider<sos.adb.manager.AdbSettings> { default },
			),
			Provider<PhilipsNetworkAdbSettings> {
				// The reader and writer factories are built over the content resolver factory and
				// shared by the menu settings, the signage settings and the system settings
				// composite below.
				val readers = sos.extra.settings.android.AndroidSettingsReader_Factory_Impl(sos.extra.settings.android.AndroidSettingsReader_Factory(contentResolverFactory))
				// The writers also take the context, since AndroidSettingsWriter_Factory is given
				// contextInstance in addition to the resolver.
				val writers = sos.extra.settings.android.AndroidSettingsWriter_Factory_Impl(sos.extra.settings.android.AndroidSettingsWriter_Factory(contextInstance, contentResolverFactory))
				// These vendor network ADB settings combine the menu settings, the signage
				// settings and a composite reader and writer over the system settings namespace.
				// GlobalScope ties any coroutines they start to the process lifetime.
				io.torronix.vendor.philips.settings.SettingsPhilipsNetworkAdbSettings(
					io.torronix.vendor.philips.settings.PhilipsSettingsModule_MenuSettingsFactory.menuSettings(context, readers, writers),
					io.torronix.vendor.philips.settings.PhilipsSettingsModule_SignageSettingsFactory.signageSettings(context, readers, writers),
					sos.extra.settings.CompositeSettings(readers.create(sos.extra.settings.android.Namespaces.systemSettings), writers.create(sos.extra.settings.android.Namespaces.systemSettings)),
					kotlinx.coroutines.GlobalScope,
				)
			},
			syspropsFactory,
		).get()
	})

	/** AdbModule's key pair: the one in the Android Keystore (the key :setup's AdbKeyContentProvider shows). */
	private val adbKeyPairProvider: Provider<AdbKeyPairProvider> = DoubleCheck.provider(Provider {
		// DoubleCheck keeps one key pair provider, so the interactive client always signs with the
		// same Keystore-backed pair that AdbModule's factory chooses.
		sos.cc.injection.AdbModule_Companion_AdbKeyPairProviderFactory(InstanceFactory.create(sos.adb.android.AndroidKeyStoreAdbKeyPairProvider_Factory_Impl(
			sos.adb.android.AndroidKeyStoreAdbKeyPairProvider_Factory(contextInstance))) as InstanceFactory<AndroidKeyStoreAdbKeyPairProvider.Factory>).get()
	})

	/** AdbModule's authenticator control: unattended (the signature only) until a step prefers the prompt. */
	internal val adbAuthenticatorControl: dagger.internal.Provider<DynamicAdbAuthenticator.Control> =
		DoubleCheck.provider(AdbModule_Companion_ControlFactory.create())

	/** AdbModule's interactive client: the key pair and the switchable authenticator (messages logged in debuggable builds). */
	private val interactiveAdbClient: dagger.internal.Provider<AdbClient> = DoubleCheck.provider(dagger.internal.Provider {
		// Built once, on first use. The authenticator factory receives adbAuthenticatorControl, so
		// switching that control between unattended and prompting changes how this same client
		// authenticates without rebuilding it. Both the self-ADB socket factories below share this
		// client.
		AdbModule_Companion_InteractiveAdbClientFactory.provideInteractiveAdbClient(
			context.applicationInfo,
			adbKeyPairProvider.get(),
			sos.cc.injection.AdbModule_Companion_AuthenticatorFactoryFactory(adbAuthenticatorControl).get(),
		)
	})

	/**
	 * AdbModule's self-ADB: this device's own adbd over the interactive client while the main
	 * graph's ADB manager has ADB and its TCP port on; connects once enabled.
	 */
	internal val selfAdbStreamFactoryManager: Provider<SelfAdbStreamFactoryManager> = DoubleCheck.provider(
		AdbModule_Companion_SelfAdbStreamFactoryManagerFactory(
			adbManagerProvider,
			AdbModule_Companion_AdbSocketFactoryFactory(DoubleCheck.provider(AdbModule_Companion_AdbClientFactory(interactiveAdbClient))),
			AdbModule_Companion_InteractiveAdbSocketFactoryFactory(interactiveAdbClient),
		)
	)

	/**
	 * DemoModeModule's stores: the private one, and the legacy core app's public copy where
	 * external storage can't be removed.
	 */
	val demoModeStoresProvider: Provider<List<DataStore<DemoDeviceUid?>>> = DoubleCheck.provider(Provider {
		// One list for the process. The demo mode object reads and writes every store in it, in
		// list order.
		buildList {
			// The private store is always present and always first.
			add(sos.cc.injection.DemoModeModule_Companion_DataStoreFactory.createDemoDataStore(context))
			// The legacy public copy is added only when the primary external storage cannot be
			// removed. On a device with removable storage the list holds just the private store.
			if (!android.os.Environment.isExternalStorageRemovable()) {
				// LegacyCoreAppDataStoreFactory's get() is not typed as DataStore<DemoDeviceUid?>,
				// hence the unchecked cast. A store of another element type would only fail when a
				// value is read from it.
				@Suppress("UNCHECKED_CAST")
				add(sos.cc.injection.DemoModeModule_Companion_LegacyCoreAppDataStoreFactory.create().get() as DataStore<DemoDeviceUid?>)
			}
		}
	})

	/**
	 * Each call builds a new SynchronizedDataStoreListDemoMode, but all of them wrap the same
	 * cached store list together with DemoModeModule's device uid generator.
	 */
	fun demoMode() = SynchronizedDataStoreListDemoMode(demoModeStoresProvider.get(), DemoModeModule.provideDeviceUidGenerator())

	/** What the app shows after it updated itself (showUiAfterRestart); one for the process. */
	val appUpdateAftermathProvider: Provider<AppUpdateAftermath> =
		DoubleCheck.provider(StartupModule_Companion_AppUpdateAftermathFactory(InstanceFactory.create(context) as InstanceFactory<Context>))

	/** Updates of the app from APK files on the device's storage, installed by the package install helper. */
	val localUpdateManagerProvider: Provider<LocalUpdateManager> = DoubleCheck.provider(Provider {
		DefaultLocalUpdateManager(
			context,
			context.getSystemService(Context.STORAGE_SERVICE) as StorageManager,
			main.deviceGraph.packageInstallHelperProvider.get(),
		)
	})

	/**
	 * Updates of the app from its update endpoint (PackageModule's online update manager), installed by
	 * the package install helper.
	 */
	val onlineUpdateManagerProvider: Provider<OnlineUpdateManager> = DoubleCheck.provider(PackageModule_Companion_OnlineUpdateManagerFactory(Provider {
		DefaultOnlineUpdateManager(
			PackageModule_Companion_PackageDownloader2Factory(sos.control.pm.download.ResumableOkHttpPackageDownloader_Factory(
				PackageModule_Companion_CallFactoryFactory(main.platformGraph.okHttpClientProvider),
				PackageModule_Companion_TempFileManagerFactory.create(),
			)).get(),
			main.deviceGraph.packageInstallHelperProvider.get(),
			PackageModule_Companion_InstallHelperOptionsFactory.create(),
			PackageModule_Companion_CurrentVersionFactory(InstanceFactory.create(context) as InstanceFactory<Context>),
			PackageModule_Companion_UpdateEndpointFactory.create(),
		)
	}))

	/**
	 * The management capabilities ManagementCapabilitiesTelemetryModule checks (its checks in the
	 * build, each over the part it asks), the temperature sensor's and
	 * CommonManagementCapabilitiesTelemetryModule's Wi-Fi checks.
	 */
	val managementCapabilitiesProvider: MapFactory<ManagementCapability, suspend () -> Boolean> =
		MapFactory.builder<ManagementCapability, suspend () -> Boolean>(40)
			.put(ManagementCapability.MODEL, Provider<suspend () -> Boolean> { ModelAvailable(main.identityGraph.deviceInfo.get().product.model)::invoke })
			.put(ManagementCapability.SERIAL_NUMBER, Provider<suspend () -> Boolean> { SerialNumberAvailable(main.identityGraph.deviceInfo.get().serial)::invoke })
			.put(ManagementCapability.BRAND, Provider<suspend () -> Boolean> { BrandAvailable(main.identityGraph.deviceInfo.get().product.brand)::invoke })
			.put(ManagementCapability.BATTERY_STATUS, Provider<suspend () -> Boolean> { BatteryStatusPresent(batteryInfoProvider.get())::invoke })
			.put(ManagementCapability.SCREENSHOT_UPLOAD, Provider<suspend () -> Boolean> { ScreenshotUploadAvailable(screenshooterProvider.get())::invoke })
			.put(ManagementCapability.SET_BRIGHTNESS, Provider<suspend () -> Boolean> { SetBrightnessAvailable(main.deviceGraph.brightnessManagerProvider.get())::invoke })
			.put(ManagementCapability.SCREEN_RESIZE, Provider<suspend () -> Boolean> { ScreenResizeAvailable(main.deviceGraph.screenResolutionWriterProvider.get())::invoke })
			.put(ManagementCapability.SET_TIME, Provider<suspend () -> Boolean> { SetTimeAvailable(main.deviceGraph.timeManagerProvider.get())::invoke })
			.put(ManagementCapability.SET_TIMEZONE, Provider<suspend () -> Boolean> { SetTimeZoneAvailable(main.deviceGraph.timeManagerProvider.get())::invoke })
			.put(ManagementCapability.FIRMWARE_UPGRADE, Provider<suspend () -> Boolean> { FirmwareUpgradeAvailable(main.deviceGraph.firmwareUpdateHelperProvider.get())::invoke })
			.put(ManagementCapability.PACKAGE_INSTALL, Provider<suspend () -> Boolean> { PackageInstallAvailable(main.deviceGraph.packageInstallHelperProvider.get())::invoke })
			.put(ManagementCapability.SET_VOLUME, Provider<suspend () -> Boolean> { SetVolumeAvailable(main.deviceGraph.volumeManagerProvider.get())::invoke })
			.put(ManagementCapability.SYSTEM_REBOOT, Provider<suspend () -> Boolean> { SystemRebootAvailable(main.deviceGraph.deviceRebooterProvider.get())::invoke })
			.put(ManagementCapability.DISPLAY_POWER, Provider<suspend () -> Boolean> { DisplayPowerControl(main.deviceGraph.displayPowerProvider.get())::invoke })
			.put(ManagementCapability.ORIENTATION_LANDSCAPE, Provider<suspend () -> Boolean> { OrientationLandscapeControl(main.deviceGraph.orientationLockProvider.get())::invoke })
			.put(ManagementCapability.ORIENTATION_PORTRAIT, Provider<suspend () -> Boolean> { OrientationPortraitControl(main.deviceGraph.orientationLockProvider.get())::invoke })
			.put(ManagementCapability.ORIENTATION_LANDSCAPE_FLIPPED, Provider<suspend () -> Boolean> { OrientationLandscapeFlippedControl(main.deviceGraph.orientationLockProvider.get())::invoke })
			.put(ManagementCapability.ORIENTATION_PORTRAIT_FLIPPED, Provider<suspend () -> Boolean> { OrientationPortraitFlippedControl(main.deviceGraph.orientationLockProvider.get())::invoke })
			.put(ManagementCapability.ORIENTATION_AUTO, Provider<suspend () -> Boolean> { OrientationPortraitAutoControl(main.deviceGraph.orientationLockProvider.get())::invoke })
			.put(ManagementCapability.DEVICE_OWNER, Provider<suspend () -> Boolean> {
				// MapFactory.get() calls every value provider, so getting this map builds all
				// forty check objects and, through the graphs' DoubleCheck providers, each manager
				// they ask about. This DEVICE_OWNER check creates fresh device owner utilities on
				// every such get(), separate from the ones deviceOwnerManagerProvider holds.
				DeviceOwnerAvailable(deviceOwnerUtils().get())::invoke
			})
			.put(ManagementCapability.OS_VERSION, capabilityCheck(ManagementCapabilitiesTelemetryModule_OsVersionFactory.create()))
			.put(ManagementCapability.STORAGE_UNITS, capabilityCheck(ManagementCapabilitiesTelemetryModule_StorageUnitsFactory.create()))
			.put(ManagementCapability.TEMPERATURE, capabilityCheck(ManagementCapabilitiesTelemetryModule_TemperatureFactory(temperatureSensorProvider)))
			.put(ManagementCapability.NETWORK_INFO, capabilityCheck(ManagementCapabilitiesTelemetryModule_NetworkInfoFactory.create()))
			.put(ManagementCapability.WIFI, capabilityCheck(Provider { CommonManagementCapabilitiesTelemetryModule_WifiFactory.provideWifi(main.networkGraph.wifiManagerProvider.get()) }))
			.put(ManagementCapability.WIFI_SCAN, capabilityCheck(Provider { CommonManagementCapabilitiesTelemetryModule_WifiScanFactory.provideWifiScan(main.networkGraph.wifiManagerProvider.get()) }))
			.put(ManagementCapability.WIFI_AP, capabilityCheck(Provider { CommonManagementCapabilitiesTelemetryModule_WifiApFactory.provideWifiAp(main.networkGraph.wifiManagerProvider.get()) }))
			.put(ManagementCapability.WIFI_STRENGTH, capabilityCheck(ManagementCapabilitiesTelemetryModule_WifiStrengthFactory.create()))
			.put(ManagementCapability.TIMERS_PROPRIETARY, capabilityCheck(ManagementCapabilitiesTelemetryModule_TimersProprietaryFactory.create()))
			.put(ManagementCapability.BRIGHTNESS_SCHEDULING, capabilityCheck(ManagementCapabilitiesTelemetryModule_BrightnessSchedulingFactory.create()))
			.put(ManagementCapability.TIMERS_NATIVE, capabilityCheck(ManagementCapabilitiesTelemetryModule_TimersNativeFactory.create()))
			.put(ManagementCapability.GET_BRIGHTNESS, capabilityCheck(ManagementCapabilitiesTelemetryModule_GetBrightnessFactory.create()))
			.put(ManagementCapability.GET_TIMEZONE, capabilityCheck(ManagementCapabilitiesTelemetryModule_GetTimeZoneFactory.create()))
			.put(ManagementCapability.GET_VOLUME, capabilityCheck(ManagementCapabilitiesTelemetryModule_GetVolumeFactory.create()))
			.put(ManagementCapability.SET_REMOTE_CONTROL_ENABLED, capabilityCheck(ManagementCapabilitiesTelemetryModule_SetRemoteControlEnabledFactory.create()))
			.put(ManagementCapability.SET_DEBUG, capabilityCheck(ManagementCapabilitiesTelemetryModule_SetDebugFactory.create()))
			.put(ManagementCapability.APP_RESTART, capabilityCheck(ManagementCapabilitiesTelemetryModule_AppRestartFactory.create()))
			.put(ManagementCapability.SCHEDULE_POWER_ACTION, capabilityCheck(ManagementCapabilitiesTelemetryModule_SchedulePowerActionFactory.create()))
			.put(ManagementCapability.HOTEL_MODE, capabilityCheck(ManagementCapabilitiesTelemetryModule_HotelModeFactory.create()))
			.put(ManagementCapability.ACCESSIBILITY_SERVICE, capabilityCheck(sos.cc.injection.ManagementCapabilitiesTelemetryModule_AccessibilityServiceFactory(Provider {
				// A new SosAccessibilityManager is made each time the accessibility check's
				// factory runs. It is given the AccessibilityManager system service and a writer
				// for the secure settings namespace.
				sos.a11y.manager.SosAccessibilityManager(context, context.getSystemService(Context.ACCESSIBILITY_SERVICE) as android.view.accessibility.AccessibilityManager,
					sos.extra.settings.android.AndroidSettingsWriter_Factory_Impl(sos.extra.settings.android.AndroidSettingsWriter_Factory(contextInstance, contentResolverFactory))
						.create(sos.extra.settings.android.Namespaces.secureSettings))
			})))
			.build()

	/**
	 * The ManagementCapabilitiesTelemetryModule factories are typed by their own result. The cast
	 * is unchecked because of erasure, so a factory that returned something other than a suspend
	 * () -> Boolean would only fail when its map value is invoked.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun capabilityCheck(factory: Provider<*>) = factory as Provider<suspend () -> Boolean>

	/** A provider handed on where a factory's slot names a supertype of what it provides. */
	@Suppress("UNCHECKED_CAST")
	private fun <T> widen(provider: Provider<out T>) = provider as Provider<T>


	/** Whether the high-priority privileged launchers run (launcherPrivileged.txt, PrivilegedLauncherModule's store). */
	val privilegedLauncherStoreProvider: Provider<DataStore<PrivilegedLauncherSettingsSnapshot>> = DoubleCheck.provider(Provider {
		// DoubleCheck keeps one DataStore for the launcher settings file. An empty or missing file
		// reads as PrivilegedLauncherSettingsSnapshot(), decoded with PrivilegedLauncherModule's
		// Json builder action. A file that fails to parse is replaced with the value from
		// DataStore_2, and DataStore_3 names the file from the context.
		DataStoreFactory.create(
			serializer = KotlinJsonSerializer(Json(builderAction = PrivilegedLauncherModule_Companion_DataStore_1.getInstance()), Json.serializersModule.serializer<PrivilegedLauncherSettingsSnapshot>(), PrivilegedLauncherSettingsSnapshot()),
			corruptionHandler = ReplaceFileCorruptionHandler(PrivilegedLauncherModule_Companion_DataStore_2.getInstance()),
			produceFile = PrivilegedLauncherModule_Companion_DataStore_3(context),
		)
	})

	/**
	 * The privileged launchers (Android's) and the app state manager that enables and disables them
	 * (Android's own, the DM platform's, the root shell's, as PackageModule picks it).
	 */
	val privilegedLauncherManagerFactory: PrivilegedLauncherManager_Factory by lazy {
		// One PackageManager factory is shared by the three app state managers and handed to each
		// of them.
		val packageManager = object : AndroidModule_PackageManagerFactory() {
			override fun get() = providePackageManager(context)
		}
		// The context is wrapped once here and reused by the launcher getter and the Android app
		// state manager.
		val contextFactory = InstanceFactory.create(context) as InstanceFactory<Context>
		// The root runner is looked up in the device graph at call time, through a delegate, so
		// the runner app state manager gets the device graph's shared runner.
		val runner = delegateTo<Runner>(Provider { main.deviceGraph.runnerProvider.get() })
		// lazy builds this factory once, on first access. PackageModule's AppStateManagerFactory
		// chooses among the Android, DM and runner managers. The DM factory is adapted with let
		// into a Provider<AppStateManager> to fit that parameter's declared type.
		PrivilegedLauncherManager_Factory(
			AndroidPrivilegedLauncherGetter_Factory(contextFactory),
			PackageModule_Companion_AppStateManagerFactory(
				AndroidAppStateManager_Factory(contextFactory, packageManager),
				DmAppStateManager_Factory(main.platformClientProvider, packageManager).let { dm -> Provider<AppStateManager> { dm.get() } },
				RunnerAppStateManager_Factory(packageManager, runner),
			),
		)
	}
}
