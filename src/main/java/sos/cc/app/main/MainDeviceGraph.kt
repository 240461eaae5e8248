/*
 * Builds the main process's device control objects by hand, each as a provider that commands and
 * services read. Scoped entries use DoubleCheck and are built once, on first read; plain Provider
 * entries build a new object on every read. Most picks get each candidate backend as a provider,
 * so only the one chosen for the device is constructed. Objects of the other graphs are reached
 * through main inside lambdas, and since properties initialize in declaration order, anything
 * declared further down is likewise read only inside a lambda.
 */
package sos.cc.app.main

import sos.cc.app.delegateTo
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.media.AudioManager
import android.os.PowerManager
import dagger.internal.SetFactory
import org.threeten.bp.Clock
import sos.cc.injection.AudioModule_SetStreamVolumeFactory
import sos.cc.injection.AudioModule_VolumeManagerFactory
import sos.cc.injection.BrightnessModule_ProvideBrightnessManagerFactory
import sos.cc.injection.BrightnessTimerModule_Companion_DataStoreFactory
import sos.cc.injection.PackageModule_Companion_ActualPackageUninstallerFactory
import sos.cc.injection.PackageModule_Companion_ProtectedPackageNamesFactory
import sos.cc.injection.PowerModule_Companion_DisplayPowerFactory
import sos.cc.injection.PowerModule_Companion_SleepFactory
import sos.cc.injection.SettingsModule_Companion_SystemSettingsFactory
import sos.cc.injection.SettingsModule_Companion_SystemSettingsWriterFactory
import sos.cc.injection.TimerModule_Companion_DefaultTimerExecutionSchedulerFactory
import sos.cc.injection.TimerModule_Companion_TimerExecutionSchedulerFactory
import sos.control.brightness.BrightnessManager
import sos.control.pm.uninstall.helper.PackageUninstallHelper
import sos.control.pm.uninstall.safe.SafePackageUninstaller
import sos.control.power.DisplayPower
import sos.control.power.display.android.AndroidTvDisplayPower
import sos.control.power.display.android.AndroidTvDisplayPower_Factory
import sos.control.power.display.android.AndroidTvDisplayPower_Factory_Impl
import sos.cc.injection.PowerModule_Companion_PowerSaveManagerFactory
import sos.control.power.display.philips.SugarcaneDisplayPowerDelegate
import sos.control.sleep.Sleep
import sos.control.sleep.devicepolicy.DevicePolicySleep
import sos.control.timer.TimerEventProcessor
import sos.control.timer.TimerManager
import sos.control.timer.brightness.BrightnessTimer
import sos.control.timer.brightness.BrightnessTimerImpl
import sos.control.volume.VolumeManager
import sos.extra.settings.Settings
import sos.extra.settings.android.Namespaces
import android.hardware.display.DisplayManager
import sos.cc.injection.OrientationModule_Companion_ActualOrientationLockFactory
import sos.cc.injection.PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory
import sos.cc.injection.ScreenModule_Companion_ScreenResolutionWriterFactory
import sos.cc.deprovisioning.DeviceDeprovisionImpl
import sos.cc.action.device.PerformDeviceDeprovision
import sos.control.screen.orientation.OrientationLock
import unnamed.JavaxFunction0Provider
import sos.control.screen.resolution.ScreenResolutionWriter
import sos.control.timer.Timer
import sos.control.timer.action.ActionTimer
import sos.control.timer.action.ActionTimerImpl
import sos.cc.injection.PowerTimerModule_Companion_DataStoreFactory
import sos.cc.injection.ProprietaryPowerTimerModule_Companion_DataStoreFactory
import sos.cc.timer.HotelModePowerTimerHooks
import sos.cc.timer.HotelModeProprietaryPowerTimerHooks
import sos.control.timer.TimeSensitive
import sos.control.timer.power.ExtensionPowerTimerHooks
import sos.control.timer.power.PowerTimer
import sos.control.timer.power.PowerTimerExtension
import sos.control.timer.power.proprietary.ProprietaryPowerTimer
import sos.control.timer.power.proprietary.ProprietaryPowerTimerHooks
import sos.cc.injection.ProprietaryPowerTimerModule_Companion_ProprietaryPowerTimerHooksFactory
import io.torronix.test.acceptance.AcceptanceTest
import io.torronix.test.acceptance.AcceptanceTestKey
import io.torronix.test.acceptance.coordinator.InMemoryAcceptanceTestCoordinator
import io.torronix.test.acceptance.coordinator.managed.ManagedAcceptanceTestListener
import io.torronix.test.acceptance.debug.DebugAcceptanceTest
import kotlin.reflect.KClass
import sos.cc.action.device.remotedesktop.SetRemoteDesktopSettingsFilter
import sos.cc.action.device.screenshot.SaveTakenScreenshot_Factory
import sos.cc.action.device.screenshot.SaveTakenScreenshot_Factory_Impl
import sos.cc.action.device.test.StartTestSuite
import sos.cc.control.screenshot.helper.FlowableScreenshotHelper
import sos.cc.injection.RemoteDesktopModule_Companion_SetRemoteDesktopSettingsFilterFactory
import sos.cc.notifier.screenshot.ScreenshotNotifier
import sos.cc.telemetry.FeatureFlaggedRemoteDesktopManagerDelegateFactory
import sos.control.input.InputEventDispatcher
import sos.control.input.PickingInputEventDispatcher
import sos.control.remotedesktop.RemoteDesktopManager
import android.os.Build
import sos.cc.injection.TimeManagementModule_Companion_TimeManagerFactory
import sos.cc.injection.TimeManagementModule_Companion_ActualTimeManagerFactory
import sos.cc.injection.TimeManagementModule_Companion_AutoTimeManagerFactory
import sos.control.time.SwitchingTimeManagerImpl
import sos.control.time.TimeManager
import sos.control.time.auto.AutoTimeManager
import sos.control.time.auto.SwitchingAutoTimeManagerImpl
import sos.control.time.auto.devicepolicy.DevicePolicyAutoTimeManager
import sos.control.time.devicepolicy.DevicePolicyTimeManager
import sos.extra.cmd.runtime.Cmd
import sos.extra.toolkit.Toolkit
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import okhttp3.HttpUrl
import sos.cc.admin.DeviceAdmin
import sos.cc.injection.EnvironmentModule_Companion_BaseDownloadUrlForFirmwareFactory
import sos.cc.injection.EnvironmentModule_Companion_BaseDownloadUrlForPmFactory
import sos.cc.injection.FirmwareModule_Companion_CallFactoryFactory
import sos.cc.injection.FirmwareModule_Companion_FirmwareUpdaterFactory
import sos.cc.injection.`FirmwareModule_Companion_OkHttpClient$app_sosReleaseFactory`
import sos.cc.injection.FirmwareModule_Companion_FirmwareUpdateHelperDataStoreFactory
import sos.cc.injection.FirmwareModule_Companion_ProvideSharedPreferencesForFirmwareFactory
import sos.cc.injection.KickstarterModule_KickstarterFactory
import sos.cc.injection.PackageModule_Companion_CallFactoryFactory
import sos.cc.injection.PackageModule_Companion_OperationFactory
import sos.cc.injection.PackageModule_Companion_PackageDownloader2Factory
import sos.cc.injection.PackageModule_Companion_PackageInstallHelperDataStoreFactory
import sos.cc.injection.PackageModule_Companion_PackageNameFactory
import sos.cc.injection.PackageModule_Companion_SharedPreferencesForPmFactory
import sos.cc.injection.PackageModule_Companion_TempFileManagerFactory
import sos.cc.injection.ActionTimerModule
import sos.cc.injection.PowerModule
import sos.cc.injection.ClockModule_Companion_ClockFactory
import sos.cc.injection.ClockModule_Companion_ThreeTenBpZoneIdFactory
import sos.cc.injection.ClockModule_Companion_ThreeTenBpClockFactory
import sos.device.Device
import sos.extra.adb.runner.AdbShell
import sos.cc.injection.OrientationModule_Companion_WmSizeFactory
import sos.cc.injection.SystemPropertiesModule_Companion_DefaultAndroidSystemPropertiesFactory
import sos.cc.injection.SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory
import sos.control.screen.orientation.elo.EloBackpackOrientationLock
import sos.control.screen.orientation.persistent.OrientationSerializer
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import sos.control.screen.orientation.persistent.PersistentOrientationLock
import sos.extra.sysprops.SwitchingSystemPropertiesImpl
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.dm.DmSystemProperties
import sos.extra.sysprops.runner.RunnerSystemProperties
import sos.extra.wm.WmSize
import sos.cc.injection.PowerModule_Companion_SosDisplayPowerFactory
import sos.cc.control.power.display.SosDisplayPower
import sos.cc.control.power.display.SosDisplayPower_Factory
import sos.cc.control.power.display.SosDisplayPower_Factory_Impl
import sos.cc.injection.PackageModule_Companion_PackagePermissionsFactory
import sos.control.pm.permissions.PackagePermissions
import sos.cc.injection.InputEventModule_Companion_InputEventDispatcherFactory
import sos.cc.injection.RunnerModule_Companion_RunnerFactory
import sos.control.firmware.update.FirmwareUpdater
import sos.control.firmware.update.PickingFirmwareUpdater
import sos.control.firmware.update.devicepolicy.DeviceOwnerFirmwareUpdater
import sos.control.firmware.update.helper.FirmwareUpdateHelper2
import sos.control.firmware.update.helper.InvalidBaseUrlResolvingFirmwareUpdateHelper
import sos.control.firmware.update.root.RootFirmwareUpdater
import sos.control.pm.install.Options
import sos.control.pm.install.PackageInstaller
import sos.control.pm.install.PackageInstallerFactory
import sos.control.pm.install.grantruntimepermissions.AndroidInstallGrantRuntimePermissions
import sos.control.pm.install.grantruntimepermissions.InstallGrantRuntimePermissions
import sos.control.pm.install.helper.AppOpsHelper
import sos.control.pm.install.helper.AppOpsPackageInstallHelper
import sos.control.pm.install.helper.InvalidBaseUrlResolvingPackageInstallHelper
import sos.control.pm.install.helper.KickstarterPackageInstallHelper
import sos.control.pm.install.helper.PackageInstallHelper2
import sos.control.pm.install.helper.PackageInstallHelperImpl
import sos.control.pm.install.helper.RuntimePermissionsPackageInstallHelper
import sos.control.pm.install.helper.StartingPackageInstallHelper
import sos.control.pm.install.helper.TrackingPackageInstallHelper
import sos.control.pm.start.PackageStarter
import sos.control.pm.tracker.persistent.PersistentPackageTracker
import sos.control.power.DeviceRebooter
import sos.control.power.backuprestart.BackupRestart
import sos.environment.EnvironmentManager
import sos.cc.injection.AppOpsModule_Companion_AppOpsFactory
import sos.extra.appops.AppOps
import sos.cc.injection.CommonPowerModule_Companion_DeviceIdleFactory
import sos.extra.deviceidle.DeviceIdle
import sos.extra.cmd.runner.Runner
import io.torronix.vendor.philips.settings.PhilipsSettingsModule_PhilipsSicpLanSettingsFactory
import io.torronix.vendor.philips.settings.PhilipsSettingsModule_SignageSettingsFactory
import io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings
import kotlinx.coroutines.CoroutineScope
import sos.cc.injection.PhilipsSicpModule_ProvideConnectorFactory
import sos.cc.injection.PhilipsSicpModule_ProvidePhilipsSicpClientFactory
import sos.cc.injection.PhilipsSicpModule_ProvidePhilipsSicpFactory
import io.torronix.vendor.sony.bravia.webapi.okhttp.OkHttpBraviaWebApi
import unnamed.LazyOkHttpFactory
import sos.extra.settings.dm.DmSettingsModule_Companion_SystemSettingsWriterFactory
import sos.extra.settings.dm.DmSettingsWriter
import sos.extra.settings.runner.RunnerSettingsModule_Companion_SystemSettingsWriterFactory
import android.view.accessibility.AccessibilityManager
import io.torronix.com.hisense.hotel.HotelSourceManager
import io.torronix.vendor.philips.rc.PhilipsRemoteControl
import sos.cc.injection.PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory
import sos.a11y.manager.SosAccessibilityManager
import sos.cc.injection.BaseSicpModule_ProvideClockFactory
import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory
import sos.cc.injection.BaseSicpModule_ProvideVestelMiddlewareManagerFactory
import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory
import sos.cc.injection.BenqSicpModule_ProvideBenqSicpClientFactory
import sos.cc.injection.BenqSicpModule_ProvideBenqSicpFactory
import sos.cc.injection.BenqSicpModule_ProvideConnectorFactory
import sos.cc.injection.PanasonicSicpModule_ProvideConnectorFactory
import sos.cc.injection.PanasonicSicpModule_ProvidePanasonicSicpClientFactory
import sos.cc.injection.PanasonicSicpModule_ProvidePanasonicSicpFactory
import sos.cc.injection.SharpSicpModule_ProvideSharpHandlerThreadFactory
import sos.cc.injection.SharpSicpModule_ProvideSharpLooperFactory
import sos.cc.injection.SharpSicpModule_ProvideSharpSicpFactory
import sos.control.brightness.hisense.HisenseBrightnessManager
import sos.control.power.reboot.a11y.A11yDeviceRebooter

/**
 * The main graph's device control, written by hand: packages, firmware, reboots and the backup
 * restart that the commands and SosService use. Scoped like the main graph. An implementation
 * whose part is not in the build yet is [notJoined]: the switching objects pass over it.
 */
internal class MainDeviceGraph(private val main: MainProcessComponentImpl) {

	/**
	 * The application context, kept for the graph's whole life; every Android service lookup below
	 * goes through it.
	 */
	private val context: Context = main.application

	/**
	 * Wraps that same context once as a Dagger factory; the cast only restates the type the
	 * generated factories take.
	 */
	@Suppress("UNCHECKED_CAST")
	private val contextFactory = InstanceFactory.create(context) as InstanceFactory<Context>

	/**
	 * Reads main.environmentManagerProvider on each get, so this graph never keeps its own
	 * environment manager.
	 */
	private val environments = Provider<EnvironmentManager> { main.environmentManagerProvider.get() }

	/**
	 * A getter that looks the service up on every access; if getSystemService returned null, the
	 * non-null cast would throw.
	 */
	private val devicePolicyManager get() = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

	/**
	 * Names this app's DeviceAdmin receiver, the admin component handed to the device owner
	 * firmware updater, auto-time manager and time manager.
	 */
	private val admin get() = ComponentName(context, DeviceAdmin::class.java)

	/** RunnerModule's runner: the root shell, then (API 24+, not on emulators) the shell over the self-ADB connection. */
	val runnerProvider: Provider<Runner> = DoubleCheck.provider(Provider {
		// RootShell is an object, so its provider always hands back that one instance; the ADB
		// shell reads the service graph's self-ADB stream factory manager only when the runner
		// factory asks for it. The outer DoubleCheck keeps the resulting runner for the graph's
		// life.
		RunnerModule_Companion_RunnerFactory.runner(Provider { sos.extra.root.RootShell }, Provider { AdbShell(main.serviceGraph.selfAdbStreamFactoryManager.get()) })
	})

	/**
	 * Returns the provider, not the client: every DM backend below reads the client only when it
	 * is itself built.
	 */
	private val dmClient get() = main.platformClientProvider

	/** The runner, the package manager, app ops, the content resolver, the device policy manager and the device owner, as the package, settings and app-ops factories take them. */
	private val runnerFactory = delegateTo<Runner>(Provider { runnerProvider.get() })
	/**
	 * These subclasses make the generated factories call their module method with the application
	 * context on each get.
	 */
	private val packageManagerFactory = object : sos.cc.injection.AndroidModule_PackageManagerFactory() {
		override fun get() = providePackageManager(context)
	}
	private val appOpsManagerFactory = object : sos.cc.injection.AndroidModule_AppOpsManagerFactory() {
		override fun get() = provideAppOpsManager(context)
	}
	private val contentResolverFactory = object : sos.cc.injection.AndroidModule_ContentResolverFactory() {
		override fun get() = provideContentResolver(context)
	}
	/**
	 * Generated factories over contextFactory, shared by the starter, installer, permission,
	 * uninstaller and settings picks below.
	 */
	private val devicePolicyManagerFactory = sos.cc.injection.AndroidModule_DevicePolicyManagerFactory(contextFactory)
	private val deviceOwnerFactory = sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(contextFactory)

	/**
	 * One package starter for the graph, used by the install chain and by the start command alike.
	 */
	val packageStarterProvider: Provider<PackageStarter> = DoubleCheck.provider(Provider {
		sos.control.pm.start.android.AndroidPackageStarter_Factory(contextFactory, packageManagerFactory, devicePolicyManagerFactory).get()
	})

	/**
	 * One tracker for the graph: the install chain records through it and the uninstall helper
	 * works with the same instance.
	 */
	val packageTrackerProvider: Provider<PersistentPackageTracker> = DoubleCheck.provider(Provider {
		sos.control.pm.tracker.persistent.PersistentPackageTracker_Factory(main.serviceGraph.packageTrackerStoreProvider).get()
	})

	/**
	 * The device owner installer wraps the API 21 Android installer and reads the device owner
	 * manager from the service graph only when it is built.
	 */
	private val devicePolicyPackageInstallerProvider = sos.control.pm.install.devicepolicy.DevicePolicyPackageInstaller_Factory(
		contextFactory, sos.control.pm.install.android.AndroidPackageInstallerApi21_Factory(contextFactory, packageManagerFactory),
		javax.inject.Provider { main.serviceGraph.deviceOwnerManagerProvider.get() },
	)
	/**
	 * A generated factory, so each read builds a new runner installer over the shared runner.
	 */
	private val runnerPackageInstallerProvider = sos.control.pm.install.runner.RunnerPackageInstaller_Factory(runnerFactory)
	/**
	 * Each get builds a new DM installer over the DM client current at that time; its temp files
	 * factory is made only when the installer asks for it.
	 */
	private val dmPackageInstallerProvider = javax.inject.Provider {
		sos.control.pm.install.dm.DmPackageInstaller(dmClient.get(), context, context.packageManager, JavaxFunction0Provider { sos.extra.temp.shared.SharedTempFiles.Factory(context) })
	}

	/** Grants a package installed by a vendor's installer the runtime permissions it asks for, through PackageModule's permission granters. */
	private val installGrantRuntimePermissionsProvider = Provider<InstallGrantRuntimePermissions> {
		// Unscoped, and it reads packagePermissionsProvider, also unscoped, so each granter gets
		// its own permission pick; that provider is declared further down, which works because it
		// is read only inside this lambda.
		AndroidInstallGrantRuntimePermissions(packagePermissionsProvider.get(), sos.extra.android.permission.ungranted.UngrantedPermissions_Factory_Impl(sos.extra.android.permission.ungranted.UngrantedPermissions_Factory(packageManagerFactory)))
	}
	/**
	 * A new SharedTempFiles factory on each get, handed to the Philips and Hisense installers.
	 */
	private val sharedTempFilesFactory = javax.inject.Provider { sos.extra.temp.shared.SharedTempFiles.Factory(context) }

	/** The vendors' installers: Philips' over its remote control, XBH's over the board's middleware, Hisense's over the hotel SDK. */
	private val philipsPackageInstallerProvider = javax.inject.Provider<sos.control.pm.install.android.AndroidPackageInstaller> {
		// Built only when a pick reads it; philipsRemoteControlFactory is declared further down
		// and is reached only from inside this lambda.
		sos.control.pm.install.philips.PhilipsPackageInstaller_Factory(philipsRemoteControlFactory, sharedTempFilesFactory, packageManagerFactory, installGrantRuntimePermissionsProvider).get()
	}
	private val xbhPackageInstallerProvider = javax.inject.Provider<sos.control.pm.install.android.AndroidPackageInstaller> {
		// XBH's installer takes the package manager and the middleware factory, nothing for temp
		// files or permissions.
		sos.control.pm.install.xbh.XbhPackageInstaller_Factory(packageManagerFactory, xbhMiddlewareFactory).get()
	}
	private val hisensePackageInstallerProvider = javax.inject.Provider<sos.control.pm.install.android.AndroidPackageInstaller> {
		// Hisense's installer also takes a new hotel system manager factory over the context.
		sos.control.pm.install.hisense.HisensePackageInstaller_Factory(contextFactory, io.torronix.com.hisense.hotel.HotelSystemManager_Factory(contextFactory),
			sharedTempFilesFactory, packageManagerFactory, installGrantRuntimePermissionsProvider).get()
	}

	/** PackageModule's installers in the order it tries them (the device owner's, the DM platform's, the vendor's on their devices, the runner's), with the package verifier turned off. */
	internal val packageInstallerProvider: Provider<PackageInstaller> = DoubleCheck.provider(sos.cc.injection.PackageModule_Companion_PackageInstallerFactory(
		javax.inject.Provider<PackageInstaller> { devicePolicyPackageInstallerProvider.get() },
		javax.inject.Provider<PackageInstaller> { dmPackageInstallerProvider.get() },
		javax.inject.Provider<PackageInstaller> { philipsPackageInstallerProvider.get() },
		javax.inject.Provider<PackageInstaller> { xbhPackageInstallerProvider.get() },
		javax.inject.Provider<PackageInstaller> { hisensePackageInstallerProvider.get() },
		javax.inject.Provider<PackageInstaller> { runnerPackageInstallerProvider.get() },
		InstanceFactory.create<sos.cc.control.pm.install.UnsafePackageInstaller.Factory>(object : sos.cc.control.pm.install.UnsafePackageInstaller.Factory {
			// The pick calls this with the installer it chose; the wrapper gets a verifier over
			// the context's content resolver.
			override fun get(installer: PackageInstaller) = sos.cc.control.pm.install.UnsafePackageInstaller(installer, sos.cc.control.pm.install.AndroidSystemPackageVerifier(context.contentResolver))
		}) as InstanceFactory<sos.cc.control.pm.install.UnsafePackageInstaller.Factory>,
	))

	/** PackageModule's interactive installer (the DM installer's fallback): the system's confirmation of a session, or its install screen below API 21. */
	internal val interactivePackageInstallerProvider: Provider<sos.control.pm.install.android.AndroidPackageInstaller> = DoubleCheck.provider(Provider {
		// Both candidates are scoped factories, so whichever one the API level selects is built
		// once; the legacy one gets its own SharedTempFiles factory.
		sos.cc.injection.PackageModule_Companion_InteractivePackageInstallerFactory.provide(sos.control.pm.install.android.interactive.ApiAwareAndroidPackageInstallerFactory_Factory(
			DoubleCheck.provider(sos.control.pm.install.android.interactive.ModernAndroidPackageInstaller_Factory(contextFactory, object : sos.cc.injection.AndroidModule_PackageInstallerFactory() {
				// Takes the platform's package installer from context.packageManager on each get.
				override fun get() = providePackageInstaller(context.packageManager)
			})),
			DoubleCheck.provider(sos.control.pm.install.android.interactive.LegacyAndroidPackageInstaller_Factory(contextFactory, javax.inject.Provider { sos.extra.temp.shared.SharedTempFiles.Factory(context) })),
		).get())
	})

	/** PackageModule's Android installers (the DM installer's silent one): the same order, VendorPackageModule's on their devices (UnfXbh's and Sharp's SDK-service installers are not in the build). */
	internal val androidPackageInstallerProvider: Provider<sos.control.pm.install.android.AndroidPackageInstaller> = DoubleCheck.provider(Provider {
		// The notJoined entries are providers that throw only when read, so this pick fails only
		// if it selects one of them.
		sos.cc.injection.PackageModule_Companion_AndroidPackageInstallerFactory.provide(
			devicePolicyPackageInstallerProvider, dmPackageInstallerProvider, runnerPackageInstallerProvider,
			UnsafeAndroidPackageInstallerFactory(main.assisted),
			sos.cc.injection.VendorPackageModule_AndroidPackageInstallerFactory.createPackageInstallers(
				philipsPackageInstallerProvider, xbhPackageInstallerProvider, notJoined("UnfXbhPackageInstaller"),
				hisensePackageInstallerProvider, notJoined("SharpSdkServicePackageInstaller"),
			),
		)
	})

	/**
	 * Builds the install chain once. From outside in: PackageInstallHelper2, the base URL
	 * resolver, Starting, AppOps, RuntimePermissions, Kickstarter, Tracking, and innermost
	 * PackageInstallHelperImpl with the downloader, verifier and chosen installer.
	 */
	val packageInstallHelperProvider: Provider<PackageInstallHelper2> = DoubleCheck.provider(Provider {
		val pm = context.packageManager
		// One base URL factory, handed to both the resolving wrapper and PackageInstallHelper2.
		val pmBaseUrl = EnvironmentModule_Companion_BaseDownloadUrlForPmFactory(environments)
		// A resumable OkHttp downloader over the platform graph's client, adapted to the interface
		// the implementation takes and built once here.
		val downloader = sos.control.pm.download.PackageDownloaderAdapter_Factory(
			PackageModule_Companion_PackageDownloader2Factory(
				sos.control.pm.download.ResumableOkHttpPackageDownloader_Factory(
					PackageModule_Companion_CallFactoryFactory(main.platformGraph.okHttpClientProvider),
					PackageModule_Companion_TempFileManagerFactory.create(),
				)
			),
		).get()
		// The helper's state store, built over SharedPreferencesForPm from the same context.
		val store = PackageModule_Companion_PackageInstallHelperDataStoreFactory(
			contextFactory, PackageModule_Companion_SharedPreferencesForPmFactory(contextFactory),
		).get()
		// packageInstallerProvider.get() runs here, so the installer pick is made when the chain
		// is first built and kept for the graph's life; the verifier checks files with the shared
		// FileSha256 instance.
		val impl = PackageInstallHelperImpl(downloader, sos.cc.control.pm.install.PackageVerifierImpl_Factory(packageManagerFactory, sos.info.packages.android.checksum.FileSha256_Factory.getInstance()).get(), packageInstallerProvider.get(), pm, store, Options.DEFAULT)
		// Wraps the tracking helper, which writes to the shared tracker, and gives the kickstarter
		// this app's package name and operation factory.
		val kickstarter = KickstarterPackageInstallHelper(
			TrackingPackageInstallHelper(impl, packageTrackerProvider.get()),
			KickstarterModule_KickstarterFactory(contextFactory).get(),
			PackageModule_Companion_PackageNameFactory(contextFactory).get(),
			PackageModule_Companion_OperationFactory(contextFactory),
		)
		// Adds the runtime permission granter, built once for this chain.
		val runtimePermissions = RuntimePermissionsPackageInstallHelper(kickstarter, installGrantRuntimePermissionsProvider.get())
		// Read once, so every per-package AppOpsHelper shares this one AppOps object.
		val appOps = appOpsProvider.get()
		val appOpsHelpers = object : AppOpsHelper.Factory {
			// A new helper per package name, all over the same package manager and AppOps.
			override fun invoke(packageName: String) = AppOpsHelper(pm, appOps, packageName)
		}
		// Starting wraps the rest and gets the same package starter that the start command uses.
		val starting = StartingPackageInstallHelper(AppOpsPackageInstallHelper(runtimePermissions, appOpsHelpers), packageStarterProvider.get())
		// The resolving wrapper is passed as a provider, alongside the identity manager and the
		// same base URL factory.
		sos.control.pm.install.helper.PackageInstallHelper2_Factory(Provider { InvalidBaseUrlResolvingPackageInstallHelper(starting, pmBaseUrl) }, main.identityManagerProvider, pmBaseUrl).get()
	})

	/** AppOpsModule's app ops: the DM platform's, then the runner's. */
	val appOpsProvider: Provider<AppOps> = Provider {
		// Unscoped: every get builds a new AppOps pick from the runner and DM factories.
		AppOpsModule_Companion_AppOpsFactory(sos.extra.appops.runner.RunnerAppOps_Factory(appOpsManagerFactory, runnerFactory), sos.extra.appops.dm.DmAppOps_Factory(dmClient, appOpsManagerFactory)).get()
	}

	/** CommonPowerModule's Doze list: the DM platform's, then the runner's. */
	val deviceIdleProvider: Provider<DeviceIdle> = Provider {
		// Also unscoped, so each get makes a new Doze list backend.
		CommonPowerModule_Companion_DeviceIdleFactory(sos.extra.deviceidle.runner.RunnerDeviceIdle_Factory(runnerFactory), sos.extra.deviceidle.dm.DmDeviceIdle_Factory(dmClient)).get()
	}

	/**
	 * Builds the firmware chain once: a base URL resolver wraps FirmwareUpdateHelperImpl, and
	 * FirmwareUpdateHelper2 receives that wrapper as a provider with the device info and identity
	 * manager.
	 */
	val firmwareUpdateHelperProvider: Provider<FirmwareUpdateHelper2> = DoubleCheck.provider(Provider {
		// One base URL factory, shared by the resolving wrapper and FirmwareUpdateHelper2.
		val fwBaseUrl: javax.inject.Provider<HttpUrl> = EnvironmentModule_Companion_BaseDownloadUrlForFirmwareFactory(environments)
		// FirmwareModule's pick: the device owner's (API 29+), root's, then the DM's, Philips' and
		// XBH's.
		val updaters = FirmwareModule_Companion_FirmwareUpdaterFactory(
			deviceOwnerFirmwareUpdaterProvider = javax.inject.Provider { DeviceOwnerFirmwareUpdater(devicePolicyManager, admin) },
			deviceFirmwareUpdaterProvider = sos.control.firmware.update.dm.DmFirmwareUpdater_Factory(dmClient),
			philipsFirmwareUpdaterProvider = sos.control.firmware.update.philips.PhilipsFirmwareUpdater_Factory(philipsRemoteControlFactory),
			xbhFirmwareUpdaterProvider = sos.control.firmware.update.xbh.XbhFirmwareUpdater_Factory(xbhMiddlewareFactory),
		)
		// Built once here; the implementation receives it through a constant provider.
		val store = FirmwareModule_Companion_FirmwareUpdateHelperDataStoreFactory(
			contextFactory, FirmwareModule_Companion_ProvideSharedPreferencesForFirmwareFactory(contextFactory),
		).get()
		val impl = sos.control.firmware.update.helper.FirmwareUpdateHelperImpl_Factory(
			sos.control.firmware.download.FirmwareDownloaderImpl_Factory(FirmwareModule_Companion_CallFactoryFactory(Provider {
				// The module's OkHttp client is derived from the platform graph's client, read
				// only when the call factory needs it.
				`FirmwareModule_Companion_OkHttpClient$app_sosReleaseFactory`(main.platformGraph.okHttpClientProvider).get()
			})),
			updaters,
			Provider { store },
		).get()
		sos.control.firmware.update.helper.FirmwareUpdateHelper2_Factory(
			Provider { InvalidBaseUrlResolvingFirmwareUpdateHelper(impl, fwBaseUrl) },
			main.identityGraph.deviceInfo,
			main.identityManagerProvider,
			fwBaseUrl,
		).get()
	})

	/** The vendors' control channels (BaseSicpModule and the brands' SICP modules), one each for the graph. */
	internal val scalar get() = BaseSicpModule_ProvideScalarManagerFactory.provideScalarManager(context)

	/**
	 * Each get calls the module's provideClock; the BenQ, Panasonic and Philips connectors all
	 * take this factory.
	 */
	private val sicpClock = object : BaseSicpModule_ProvideClockFactory() {
		override fun get() = provideClock()
	}

	/**
	 * Scoped, so one BenQ SICP object serves reboots, display power, volume and brightness.
	 */
	internal val benqSicp = DoubleCheck.provider(BenqSicpModule_ProvideBenqSicpFactory(BenqSicpModule_ProvideBenqSicpClientFactory(BenqSicpModule_ProvideConnectorFactory(sicpClock))))

	/**
	 * Likewise one Panasonic SICP object for display power, volume and brightness.
	 */
	internal val panasonicSicp = DoubleCheck.provider(PanasonicSicpModule_ProvidePanasonicSicpFactory(PanasonicSicpModule_ProvidePanasonicSicpClientFactory(PanasonicSicpModule_ProvideConnectorFactory(sicpClock))))

	/**
	 * Sharp's handler thread is scoped too, so its looper always comes from that one thread.
	 */
	internal val sharpSicp = DoubleCheck.provider(SharpSicpModule_ProvideSharpSicpFactory(contextFactory,
		SharpSicpModule_ProvideSharpLooperFactory(DoubleCheck.provider(SharpSicpModule_ProvideSharpHandlerThreadFactory.create()))))

	/** Philips' SICP at the LAN port of its signage settings (as the setup graph builds it). */
	@Suppress("UNCHECKED_CAST")
	internal val philipsSicp = DoubleCheck.provider(PhilipsSicpModule_ProvidePhilipsSicpFactory(
		DoubleCheck.provider(PhilipsSettingsModule_PhilipsSicpLanSettingsFactory(InstanceFactory.create<SettingsPhilipsSicpLanSettings.Factory>(object : SettingsPhilipsSicpLanSettings.Factory {
			// Each create builds a new settings reader and writer around the caller's coroutine
			// scope; scalar, a getter, is looked up anew on every call.
			override fun create(coroutineScope: CoroutineScope) = SettingsPhilipsSicpLanSettings(
				PhilipsSettingsModule_SignageSettingsFactory.signageSettings(context,
					sos.extra.settings.android.AndroidSettingsReader_Factory_Impl(sos.extra.settings.android.AndroidSettingsReader_Factory(contentResolverFactory)),
					sos.extra.settings.android.AndroidSettingsWriter_Factory_Impl(sos.extra.settings.android.AndroidSettingsWriter_Factory(contextFactory, contentResolverFactory)),
				),
				scalar,
				coroutineScope,
			)
		}) as InstanceFactory<SettingsPhilipsSicpLanSettings.Factory>)),
		PhilipsSicpModule_ProvidePhilipsSicpClientFactory(PhilipsSicpModule_ProvideConnectorFactory(sicpClock)),
	))

	/** Sony Bravia's web API over the platform's HTTP client. */
	internal val braviaWebApi = Provider { OkHttpBraviaWebApi(LazyOkHttpFactory(DoubleCheck.lazy(main.platformGraph.okHttpClientProvider), 0)) }

	/**
	 * A getter: each access calls the module method again.
	 */
	internal val xbhMiddleware get() = BaseSicpModule_ProvideXbhMiddlewareManagerFactory.provideXbhMiddlewareManager(context)

	/** One Vestel middleware manager, made on first use, shared by the Vestel display power, volume and brightness. */
	internal val vestelMiddleware = DoubleCheck.provider(BaseSicpModule_ProvideVestelMiddlewareManagerFactory(contextFactory))

	/** PowerModule's pick of rebooters. */
	val deviceRebooterProvider: Provider<DeviceRebooter> = DoubleCheck.provider(Provider {
		// The pick reads a rebooter's factory only if it chooses that rebooter. Display power and
		// the runner come in through DelegateFactory wrappers; displayPowerProvider is declared
		// further down and is reached only inside this lambda.
		sos.cc.injection.PowerModule_Companion_DeviceRebooterFactory.DeviceRebooter(
			a11y = sos.control.power.reboot.a11y.A11yDeviceRebooter_Factory(Provider {
				// The accessibility rebooter gets a new SosAccessibilityManager, with a secure
				// settings writer, whenever its factory is read.
				SosAccessibilityManager(context, context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager,
					sos.extra.settings.android.AndroidSettingsWriter_Factory_Impl(sos.extra.settings.android.AndroidSettingsWriter_Factory(contextFactory, contentResolverFactory)).create(Namespaces.secureSettings))
			}),
			philipsRc = sos.control.power.reboot.philips.PhilipsRcRebooter_Factory(Provider { PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory.providePhilipsRemoteControl(context) }),
			display = sos.control.power.reboot.display.DisplayRebooter_Factory(delegateTo(displayPowerProvider)),
			benqScalar = sos.control.power.reboot.benq.BenqScalarRebooter_Factory(benqSicp, Provider { scalar }),
			xbh = sos.control.power.reboot.xbh.XbhRebooter_Factory(xbhMiddlewareFactory),
			dm = sos.control.power.reboot.dm.DmRebooter_Factory(dmClient),
			deviceOwner = sos.control.power.reboot.devicepolicy.DevicePolicyRebooter_Factory(sos.cc.injection.AndroidModule_DevicePolicyManagerFactory(contextFactory), sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(contextFactory)),
			runner = sos.control.power.reboot.runner.RunnerRebooter_Factory(delegateTo(runnerProvider)),
		)
	})


	/** BaseSicpModule's XBH middleware manager as the factory the XBH factories take. */
	internal val xbhMiddlewareFactory = object : BaseSicpModule_ProvideXbhMiddlewareManagerFactory() {
		// Overrides get to call the static module method with the context every time; the XBH
		// installer, firmware, rebooter, display, brightness, permission and orientation factories
		// all take this object.
		override fun get() = BaseSicpModule_ProvideXbhMiddlewareManagerFactory.provideXbhMiddlewareManager(context)
	}

	/**
	 * Scoped; the rebooter pick is passed directly because it is declared above, while the
	 * platform graph's HTTP client and network checker are read only when the backup restart is
	 * built.
	 */
	@Suppress("UNCHECKED_CAST")
	val backupRestartProvider: Provider<BackupRestart> = DoubleCheck.provider(sos.control.power.backuprestart.BackupRestartImpl_Factory(
		environments,
		main.identityManagerProvider,
		deviceRebooterProvider,
		javax.inject.Provider<okhttp3.Call.Factory> { main.platformGraph.okHttpClientProvider.get() },
		Provider<sos.net.NetworkChecker> { main.platformGraph.networkCheckerProvider.get() },
	)) as Provider<BackupRestart>

	private val powerManager get() = context.getSystemService(Context.POWER_SERVICE) as PowerManager

	/** Sleep through the device owner, then the DM platform, then the runner. */
	private val sleepProvider: Provider<Sleep> = DoubleCheck.provider(
		PowerModule_Companion_SleepFactory(
			delegate = sos.control.sleep.runner.RunnerSleep_Factory(delegateTo(runnerProvider), javax.inject.Provider { Toolkit(sos.cc.injection.CmdModule_Companion_CmdFactory(Provider { Cmd.Factory(context) }).get()) }),
			policyProvider = javax.inject.Provider {
				// The device owner branch makes DevicePolicySleep through a factory handed the
				// admin component that AdminModule's device owner factory supplies.
				sos.cc.injection.PowerModule_Companion_DevicePolicySleepFactory(
					InstanceFactory.create<DevicePolicySleep.Factory>(object : DevicePolicySleep.Factory {
						override fun create(adminComponent: android.content.ComponentName) = DevicePolicySleep(context, devicePolicyManager, adminComponent)
					}) as InstanceFactory<DevicePolicySleep.Factory>,
					sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(contextFactory),
				).get()
			},
			dmProvider = sos.control.sleep.dm.DmSleep_Factory(dmClient),
		),
	)

	/**
	 * PowerModule's display power: the brand's actual one (below) behind SosDisplayPower, which
	 * keeps the wanted screen state in screenState.json, applies it and, in kiosk mode, turns the
	 * screen back on.
	 */
	val displayPowerProvider: Provider<DisplayPower> = DoubleCheck.provider(Provider {
		// The persistent layer is built once here and passed on through a constant provider, so
		// SosDisplayPower always gets this one instance; its store is made from the context and
		// the power manager.
		val persistent = sos.control.power.display.persistent.PersistentDisplayPower_Factory(sos.cc.injection.PowerModule_Companion_DataStoreFactory(contextFactory, sos.cc.injection.AndroidModule_PowerManagerFactory(contextFactory)) as Provider<androidx.datastore.core.DataStore<*>>).get()
		// The kiosk manager is read from the service graph only when SosDisplayPower is built; the
		// actual brand pick comes from the scoped provider below.
		PowerModule_Companion_SosDisplayPowerFactory(
			InstanceFactory.create(SosDisplayPower_Factory_Impl(SosDisplayPower_Factory(Provider { persistent }, javax.inject.Provider { main.serviceGraph.kioskManagerProvider.get() }))) as InstanceFactory<SosDisplayPower.Factory>,
			actualDisplayPowerProvider,
		).get()
	})

	/** PowerModule's pick by brand: Android's own, or a TV delegate (Philips' over SICP, which sugarcane boards wrap). */
	internal val actualDisplayPowerProvider: Provider<DisplayPower> = DoubleCheck.provider(Provider {
		// Only the chosen brand's provider is read. philipsDisplayPower is declared further down
		// and is reached only from inside this lambda; the sugarcane delegate wraps the Philips
		// one and reboots through the shared rebooter pick.
		PowerModule_Companion_DisplayPowerFactory(
			androidProvider = sos.control.power.display.android.AndroidDisplayPower_Factory(contextFactory,
				sos.control.power.display.android.WakeLockDisplayPower_Factory(contextFactory, sos.cc.injection.AndroidModule_PowerManagerFactory(contextFactory)),
				sos.cc.injection.AndroidModule_PowerManagerFactory(contextFactory), sleepProvider),
			androidTvsProvider = InstanceFactory.create(AndroidTvDisplayPower_Factory_Impl(AndroidTvDisplayPower_Factory.getInstance())) as InstanceFactory<AndroidTvDisplayPower.Factory>,
			philipsProvider = philipsDisplayPower,
			sugarcaneProvider = Provider { SugarcaneDisplayPowerDelegate(philipsDisplayPower.get(), deviceRebooterProvider.get()) },
			benqProvider = sos.control.power.display.benq.BenqDisplayPowerDelegate_Factory(benqSicp, Provider { scalar }),
			xbhProvider = sos.control.power.display.xbh.XbhDisplayPowerDelegate_Factory(xbhMiddlewareFactory),
			panasonicProvider = sos.control.power.display.panasonic.PanasonicDisplayPowerDelegate_Factory(panasonicSicp),
			sharpProvider = sos.control.power.display.sharp.SharpDisplayPowerDelegate_Factory(sharpSicp),
			vestelProvider = sos.control.power.display.vestel.VestelDisplayPowerDelegate_Factory(vestelMiddleware),
			otherDelegateProvider = sos.control.power.display.hisense.HisenseDisplayPowerDelegate_Factory(contextFactory),
		).get()
	})

	/** Philips' display power over SICP once the scalar service is bound, with PowerModule's power-save pick and the screensaver fix. */
	private val philipsDisplayPower = sos.control.power.display.philips.PhilipsDisplayPowerDelegate_Factory(
		philipsSicp,
		object : BaseSicpModule_ProvideScalarManagerFactory() {
			// Asks the module for the scalar manager anew on each get, as the scalar getter does.
			override fun get() = BaseSicpModule_ProvideScalarManagerFactory.provideScalarManager(context)
		},
		PowerModule_Companion_PowerSaveManagerFactory(sos.control.power.display.philips.powersave.MenuPowerSaveManager_Factory(contextFactory), sos.control.power.display.philips.powersave.SicpPowerSaveManager_Factory(philipsSicp)),
		sos.control.power.display.philips.screensaver.ScreensaverFix_Factory(contextFactory, main.secureSettingsProvider),
		sos.cc.injection.AndroidModule_PowerManagerFactory(contextFactory),
	)

	private val audioManager get() = sos.cc.injection.AndroidModule_AudioManagerFactory(contextFactory).get()

	/** AudioModule's pick by brand: Android's stream volume or a vendor's. */
	val volumeManagerProvider: Provider<VolumeManager> = DoubleCheck.provider(Provider {
		// This Android volume factory is read by both the Android branch and the Sony Bravia
		// manager, which takes it alongside the web API.
		val android = sos.control.volume.android.AndroidVolumeManager_Factory(contextFactory, sos.cc.injection.AndroidModule_AudioManagerFactory(contextFactory), Provider {
			// The stream volume setter is itself a pick among Android's, the DM's and the
			// runner's, made when the Android manager is built.
			AudioModule_SetStreamVolumeFactory.provideSetStreamVolume(
				android = sos.control.volume.android.AndroidSetStreamVolume_Factory(sos.cc.injection.AndroidModule_AudioManagerFactory(contextFactory)) as javax.inject.Provider<sos.control.volume.android.SetStreamVolume>,
				dm = sos.control.volume.dm.DmSetStreamVolume_Factory(dmClient),
				runner = sos.control.volume.runner.RunnerSetStreamVolume_Factory(delegateTo(runnerProvider), javax.inject.Provider { Toolkit(sos.cc.injection.CmdModule_Companion_CmdFactory(Provider { Cmd.Factory(context) }).get()) }),
			)
		})
		// Only the chosen brand's provider is read, so a vendor's SICP channel or middleware is
		// built only if the pick selects that vendor.
		AudioModule_VolumeManagerFactory(
			hisenseProvider = sos.control.brightness.hisense.HisenseVolumeManager_Factory(contextFactory),
			androidProvider = android,
			philipsProvider = sos.control.volume.philips.PhilipsVolumeManager_Factory(philipsSicp, Provider { scalar }),
			benqProvider = sos.control.volume.benq.BenqVolumeManager_Factory(benqSicp, Provider { scalar }),
			panasonicProvider = sos.control.volume.panasonic.PanasonicVolumeManager_Factory(panasonicSicp),
			sharpProvider = sos.control.volume.sharp.SharpVolumeManager_Factory(sharpSicp),
			sonyBraviaProvider = sos.control.volume.sony.bravia.BraviaWebApiVolumeManager_Factory(android, javax.inject.Provider<io.torronix.vendor.sony.bravia.webapi.BraviaWebApi> { braviaWebApi.get() }),
			vestelProvider = sos.control.volume.vestel.VestelVolumeManager_Factory(vestelMiddleware),
		).get()
	})

	/** System settings through SettingsModule's writers: Android's own, the device owner's, the DM platform's, then the root shell's. */
	internal val systemSettingsProvider: Provider<Settings> = Provider {
		// Unscoped: every get builds a new Settings with a new writer pick and reader. In the
		// runner branch, this.runnerProvider names the graph's runner, not the argument of the
		// same name.
		SettingsModule_Companion_SystemSettingsFactory(
			SettingsModule_Companion_SystemSettingsWriterFactory(
				androidProvider = javax.inject.Provider { sos.extra.settings.android.AndroidSettingsWriter_Factory_Impl(sos.extra.settings.android.AndroidSettingsWriter_Factory(contextFactory, contentResolverFactory)).create(Namespaces.systemSettings) },
				dmProvider = javax.inject.Provider {
					DmSettingsModule_Companion_SystemSettingsWriterFactory.systemSettingsWriter(object : DmSettingsWriter.Factory {
						// Each namespace gets its own DmSettingsWriter, which reads the DM client
						// when it is created.
						override fun create(namespace: String) = DmSettingsWriter(dmClient.get(), namespace)
					})
				},
				runnerProvider = javax.inject.Provider { RunnerSettingsModule_Companion_SystemSettingsWriterFactory.provideSystemSettingsWriter(this.runnerProvider.get()) },
				policyProvider = sos.extra.settings.devicepolicy.DevicePolicySystemSettingsWriter_Factory(devicePolicyManagerFactory, deviceOwnerFactory),
			),
			javax.inject.Provider<sos.extra.settings.SettingsReader> { sos.extra.settings.android.AndroidSettingsReader_Factory_Impl(sos.extra.settings.android.AndroidSettingsReader_Factory(contentResolverFactory)).create(Namespaces.systemSettings) },
		).get()
	}

	/** BrightnessModule's pick by brand: Android's system brightness or a vendor's (the Philips sugarcane boards' over the display menu's app). */
	val brightnessManagerProvider: Provider<BrightnessManager> = DoubleCheck.provider(Provider {
		// The Philips QL manager wraps a second Philips TV manager over the same SICP channel;
		// Hisense's comes from invoking MetroFactory with a supplier of the hotel source manager.
		BrightnessModule_ProvideBrightnessManagerFactory(
			androidProvider = sos.control.brightness.android.AndroidBrightnessManager2_Factory(systemSettingsProvider),
			panasonicProvider = sos.control.brightness.panasonic.PanasonicBrightnessManager_Factory(panasonicSicp),
			philipsProvider = sos.control.brightness.philips.PhilipsTvBrightnessManager_Factory(philipsSicp, Provider { scalar }),
			philipsQlProvider = sos.control.brightness.philips.PhilipsQlBrightnessManager_Factory(sos.control.brightness.philips.PhilipsTvBrightnessManager_Factory(philipsSicp, Provider { scalar }), philipsSicp),
			philipsSugarcaneProvider = sos.control.brightness.philips.sugarcane.PhilipsSugarcaneBrightnessManager_Factory(contextFactory),
			benqProvider = sos.control.brightness.benq.BenqBrightnessManager_Factory(benqSicp, Provider { scalar }),
			xbhProvider = sos.control.brightness.xbh.XbhBrightnessManager_Factory(xbhMiddlewareFactory),
			sharpProvider = sos.control.brightness.sharp.SharpBrightnessManager_Factory(sharpSicp),
			braviaWebApiProvider = sos.control.brightness.sony.bravia.BraviaWebApiBrightnessManager_Factory(javax.inject.Provider<io.torronix.vendor.sony.bravia.webapi.BraviaWebApi> { braviaWebApi.get() }),
			vestelProvider = sos.control.brightness.vestel.VestelBrightnessManager_Factory(vestelMiddleware),
			hisenseProvider = Provider { HisenseBrightnessManager.MetroFactory { HotelSourceManager(context) }() },
		).get()
	})

	/** ClockModule's clock (the system's, in the current default zone), which the timers share. */
	private val clockFactory = ClockModule_Companion_ThreeTenBpClockFactory(ClockModule_Companion_ClockFactory.create())

	/**
	 * Read once at construction; the brightness and action timers share this instance, while the
	 * power timers take clockFactory and read it themselves.
	 */
	private val clock: Clock = clockFactory.get()

	/**
	 * Scoped, so its rules store is created once; it gets the brightness pick and the timer
	 * manager when first built.
	 */
	val brightnessTimerProvider: Provider<BrightnessTimer> = DoubleCheck.provider(Provider {
		BrightnessTimerImpl(
			BrightnessTimerModule_Companion_DataStoreFactory.createRulesDataStore(context),
			brightnessManagerProvider.get(),
			clock,
			timerManagerProvider.get(),
		)
	})

	/** The native timer's rules (power_timer_rules.json): one store for the process, shared by the timer and its extension. */
	private val powerTimerStore = DoubleCheck.provider(Provider { PowerTimerModule_Companion_DataStoreFactory.dataStore(context) })

	/**
	 * PowerTimerModule's hooks: hotel mode first, then screen and volume, then the vendor's
	 * extension: XBH's sets the display's RTC wake-up alarm; the Philips and BenQ extensions are
	 * another version's (out of the build), so they and every other device get the no-op one.
	 */
	@Suppress("UNCHECKED_CAST")
	val powerTimerProvider: Provider<PowerTimer> = DoubleCheck.provider(sos.control.timer.power.PowerTimerImpl_Factory(
		powerTimerStore,
		clockFactory,
		delegateTo(Provider { timerManagerProvider.get() }),
		Provider {
			// The extension is chosen when the hook list is built: XBH devices get the middleware
			// extension over the shared rules store, every other device the no-op one.
			val extension = if (Device.isXbh) {
				// A separate clock source, not the shared clock, feeds both the XBH clock factory
				// and its zone factory.
				val clocks = ClockModule_Companion_ClockFactory.create()
				sos.control.timer.power.xbh.XbhPowerTimerExtension_Factory(powerTimerStore, xbhMiddlewareFactory, ClockModule_Companion_ThreeTenBpClockFactory(clocks),
					ClockModule_Companion_ThreeTenBpZoneIdFactory(clocks)).get()
			} else {
				PowerTimerExtension.noop
			}
			// The hooks run in list order; the display power hook gets the SosDisplayPower wrapper
			// through a DelegateFactory.
			listOf(
				HotelModePowerTimerHooks(main.serviceGraph.kioskManagerProvider.get()),
				sos.control.timer.power.DefaultPowerTimerHooks_Factory(delegateTo(displayPowerProvider), volumeManagerProvider).get(),
				ExtensionPowerTimerHooks(extension),
			)
		},
	)) as Provider<PowerTimer>

	/** ProprietaryPowerTimerModule's hooks: hotel mode first, then the screen. */
	@Suppress("UNCHECKED_CAST")
	val proprietaryPowerTimerProvider: Provider<ProprietaryPowerTimer> = DoubleCheck.provider(sos.control.timer.power.proprietary.ProprietaryPowerTimerImpl_Factory(
		javax.inject.Provider { ProprietaryPowerTimerModule_Companion_DataStoreFactory.dataStore(main.application) },
		clockFactory,
		delegateTo(Provider { timerManagerProvider.get() }),
		Provider {
			// The cast only restates the element type; it is erased and checks nothing at runtime.
			ProprietaryPowerTimerModule_Companion_ProprietaryPowerTimerHooksFactory.proprietaryPowerTimerHooks(
				HotelModeProprietaryPowerTimerHooks(main.serviceGraph.kioskManagerProvider.get()),
				sos.control.timer.power.proprietary.DefaultProprietaryPowerTimerHooks_Factory(delegateTo(displayPowerProvider)).get(),
			) as List<ProprietaryPowerTimerHooks>
		},
	)) as Provider<ProprietaryPowerTimer>

	/** The timers' processors, one per timer in the graph. */
	val timerProcessors: SetFactory<TimerEventProcessor> = SetFactory.builder<TimerEventProcessor>(4, 0)
		.addProvider(sos.control.timer.action.ActionTimerProcessor_Factory(Provider { actionTimerProvider.get() }))
		.addProvider(sos.control.timer.brightness.BrightnessTimerProcessor_Factory(delegateTo(brightnessTimerProvider)))
		.addProvider(sos.control.timer.power.PowerTimerProcessor_Factory(delegateTo(powerTimerProvider)))
		.addProvider(sos.control.timer.power.proprietary.ProprietaryPowerTimerProcessor_Factory(delegateTo(proprietaryPowerTimerProvider)))
		.build()

	/** The timers that re-arm at start and when the clock changes (KickstartTimersAgenda, TimerSynchronizer). */
	val timeSensitives: SetFactory<TimeSensitive> = SetFactory.builder<TimeSensitive>(4, 0)
		.addProvider(Provider { actionTimerProvider.get() as TimeSensitive })
		.addProvider(Provider { brightnessTimerProvider.get() as TimeSensitive })
		.addProvider(Provider { powerTimerProvider.get() as TimeSensitive })
		.addProvider(Provider { proprietaryPowerTimerProvider.get() as TimeSensitive })
		.build()

	/** AndroidModule's alarm manager as the factory the alarm scheduler and Android's time manager take. */
	private val alarmManagerFactory = object : sos.cc.injection.AndroidModule_AlarmManagerFactory() {
		// Calls the module with the context on each get; the alarm scheduler and Android's time
		// manager both take it.
		override fun get() = sos.cc.injection.AndroidModule_AlarmManagerFactory.provideAlarmManager(context)
	}

	/** Schedules the timers' events with the alarm manager (TimerModule's pick) and runs them when it fires. */
	private val alarmSchedulerProvider = DoubleCheck.provider(sos.cc.timer.AlarmTimerExecutionScheduler_Factory(contextFactory, alarmManagerFactory))

	/**
	 * clockFactory, timerProcessors and the scheduler are declared above, so they are passed as
	 * they are. The timers declared earlier reach this manager only through Provider {
	 * timerManagerProvider.get() }, because while they initialize this property is not yet
	 * assigned. Both of TimerModule's scheduler choices use the same scoped alarm scheduler.
	 */
	val timerManagerProvider: Provider<TimerManager> = DoubleCheck.provider(sos.control.timer.TimerManager_Factory(
		clockFactory,
		timerProcessors,
		TimerModule_Companion_TimerExecutionSchedulerFactory(alarmSchedulerProvider, TimerModule_Companion_DefaultTimerExecutionSchedulerFactory(alarmSchedulerProvider)),
	))

	/**
	 * PackageModule's permission granters: Android's, the device owner's (API 23+), the DM
	 * platform's, the runner's, then VendorPackageModule's (XBH's, over the board's middleware);
	 * each grant is reported.
	 */
	val packagePermissionsProvider: Provider<PackagePermissions> = Provider {
		// Unscoped: each get builds a new pick. The broadcast grant attempts object is built right
		// away, while each backend is a factory read only if the pick chooses it.
		PackageModule_Companion_PackagePermissionsFactory.provide(
			android = sos.control.pm.permissions.android.AndroidPackagePermissions_Factory(contextFactory, packageManagerFactory),
			deviceOwner = sos.control.pm.permissions.devicepolicy.DeviceOwnerPackagePermissions_Factory(packageManagerFactory, devicePolicyManagerFactory, deviceOwnerFactory),
			dm = sos.control.pm.permissions.dm.DmPackagePermissions_Factory(dmClient),
			runner = sos.control.pm.permissions.runner.RunnerPackagePermissions_Factory(runnerFactory),
			attempts = sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts_Factory(contextFactory).get(),
			others = sos.cc.injection.VendorPackageModule_PackagePermissionsFactory.createPackagePermissions(sos.control.pm.permissions.xbh.XbhPackagePermissions_Factory(xbhMiddlewareFactory)),
		)
	}

	/** Uninstalls through PackageModule's list, never a protected package. */
	/** PackageModule's uninstaller: Android's, the DM's or the runner's, refusing the protected packages. */
	val packageUninstallerProvider: Provider<sos.control.pm.uninstall.PackageUninstaller> = DoubleCheck.provider(Provider {
		// Each backend is a provider, so only the one PackageModule picks is built.
		val actual = PackageModule_Companion_ActualPackageUninstallerFactory(
			android = Provider<sos.control.pm.uninstall.PackageUninstaller> {
				sos.control.pm.uninstall.android.AndroidPackageUninstaller_Factory(sos.control.pm.uninstall.android.BlockingAndroidPackageUninstaller_Factory(contextFactory, packageManagerFactory, devicePolicyManagerFactory)).get()
			},
			dm = javax.inject.Provider<sos.control.pm.uninstall.PackageUninstaller> { sos.control.pm.uninstall.dm.DmPackageUninstaller_Factory(dmClient, packageManagerFactory).get() },
			runner = javax.inject.Provider<sos.control.pm.uninstall.PackageUninstaller> { sos.control.pm.uninstall.runner.RunnerPackageUninstaller_Factory(runnerFactory).get() },
		)
		// Read once into a set, so the protected names are fixed for the graph's life and
		// duplicates collapse.
		val protected = PackageModule_Companion_ProtectedPackageNamesFactory(contextFactory).get().toSet()
		SafePackageUninstaller(actual, protected)
	})

	/**
	 * Uses the shared uninstaller and the same tracker that the install chain writes to.
	 */
	val packageUninstallHelperProvider: Provider<PackageUninstallHelper> = DoubleCheck.provider(Provider {
		sos.control.pm.uninstall.helper.PackageUninstallHelperImpl_Factory(packageUninstallerProvider, javax.inject.Provider { packageTrackerProvider.get() }).get()
	})

	/** Scheduled power actions: display on/off, reboot and restart at set times. */
	val actionTimerProvider: Provider<ActionTimer> = DoubleCheck.provider(Provider {
		// Gets the display power wrapper, not the brand's actual one, plus the shared rebooter
		// pick, the app restarter, the shared clock and the timer manager; its store comes from
		// ActionTimerModule.
		ActionTimerImpl(
			ActionTimerModule.DataStore(context),
			displayPowerProvider.get(),
			deviceRebooterProvider.get(),
			main.applicationRestarterProvider.get(),
			clock,
			timerManagerProvider.get(),
		)
	})

	/** SystemPropertiesModule's order: Android's (SELinux-checked), the DM's, the runner's, then Android's optimistic. */
	val systemPropertiesProvider: Provider<SystemProperties> = DoubleCheck.provider(Provider {
		// Each backend is built only when the switching object reads its provider; the DM one then
		// reads the DM client current at that moment.
		SwitchingSystemPropertiesImpl(listOf(
			javax.inject.Provider { SystemPropertiesModule_Companion_DefaultAndroidSystemPropertiesFactory.create().get() },
			javax.inject.Provider { DmSystemProperties(dmClient.get()) },
			javax.inject.Provider { RunnerSystemProperties(runnerProvider.get()) },
			javax.inject.Provider { SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory.create().get() },
		))
	})

	/** OrientationModule's window size: Android's, the DM's, then the runner's wm shell. */
	private val wmSize = Provider<WmSize> {
		// Unscoped: each get makes a new window size pick; the MBX orientation lock takes it.
		OrientationModule_Companion_WmSizeFactory(
			wmProvider = Provider { sos.extra.wm.runner.RunnerWmSize_Factory(runnerFactory).get() },
			android = javax.inject.Provider { sos.extra.wm.android.AndroidWmSize_Factory(contextFactory).get() },
			dm = javax.inject.Provider { sos.extra.wm.dm.DmWmSize_Factory(dmClient).get() },
		).get()
	}

	/** PhilipsRemoteControlModule's remote control as the factory the Philips factories take. */
	private val philipsRemoteControlFactory = object : PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory() {
		// Calls the module method with the context on every get; the Philips installer, firmware
		// updater, rebooter, time and orientation factories all take this object.
		override fun get() = PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory.providePhilipsRemoteControl(context)
	}

	/** OrientationModule's pick by model: Android's own rotation, the MBX, TPV, Philips OPS, XBH, Elo backpack or Philips RC lock, or the persistent fallback. */
	@Suppress("UNCHECKED_CAST")
	val orientationLockProvider: Provider<OrientationLock> = DoubleCheck.provider(Provider {
		// preferencesDataStoreFile puts the fallback's file at
		// files/datastore/data_store.orientation.preferences_pb. The Android, TPV and Philips RC
		// locks all build their rotation lockers over systemSettingsProvider, and each read makes
		// a new Settings.
		OrientationModule_Companion_ActualOrientationLockFactory(
			// The stored lock alone (in OrientationModule's file); carrying over the old preferences' rotation is another version's.
			fallback = Provider<OrientationLock> { PersistentOrientationLock(DataStoreFactory.create(serializer = OrientationSerializer.INSTANCE, produceFile = { context.preferencesDataStoreFile("data_store.orientation") })) },
			android = sos.control.screen.orientation.android.AndroidOrientationLock_Factory(
				sos.cc.injection.AndroidModule_DisplayManagerFactory(contextFactory),
				sos.control.screen.rotation.android.AndroidRotationLocker_Factory(systemSettingsProvider),
			) as javax.inject.Provider<OrientationLock>,
			mbx = sos.control.screen.orientation.mbx.MbxOrientationLock_Factory(delegateTo(systemPropertiesProvider), wmSize) as javax.inject.Provider<OrientationLock>,
			tpv = sos.control.screen.orientation.tpv.TpvOrientationLock_Factory(sos.control.screen.rotation.tpv.TpvRotationLocker_Factory(
				sos.control.screen.rotation.android.AndroidRotationLocker_Factory(systemSettingsProvider), delegateTo(systemPropertiesProvider),
				object : sos.cc.injection.AndroidModule_ContentResolverFactory() {
					override fun get() = sos.cc.injection.AndroidModule_ContentResolverFactory.provideContentResolver(context)
				},
			)) as javax.inject.Provider<OrientationLock>,
			philipsOps = sos.control.screen.orientation.philips.PhilipsOpsOrientationLock_Factory(philipsSicp) as javax.inject.Provider<OrientationLock>,
			xbh = sos.control.screen.orientation.xbh.XbhOrientationLock_Factory(delegateTo(systemPropertiesProvider), xbhMiddlewareFactory,
				sos.cc.injection.AndroidModule_DisplayManagerFactory(contextFactory)) as javax.inject.Provider<OrientationLock>,
			eloBackpack = javax.inject.Provider<OrientationLock> { EloBackpackOrientationLock(systemPropertiesProvider.get(), deviceRebooterProvider.get()) },
			philipsRc = sos.control.screen.orientation.philips.PhilipsRcOrientationLock_Factory(sos.control.screen.rotation.philips.PhilipsRcRotationLocker_Factory(
				sos.control.screen.rotation.android.AndroidRotationLocker_Factory(systemSettingsProvider), philipsRemoteControlFactory)) as javax.inject.Provider<OrientationLock>,
		).get()
	})

	val screenResolutionWriterProvider: Provider<ScreenResolutionWriter> = DoubleCheck.provider(Provider {
		// The MBX writer is made inside a provider, so the MBX factory and the global settings
		// provider are read only when the module asks for a writer.
		ScreenModule_Companion_ScreenResolutionWriterFactory.createWriter(javax.inject.Provider {
			sos.control.screen.resolution.mbx.MbxScreenResolutionWriter_Factory_Factory(contextFactory, main.globalSettingsProvider).get().create()
		})
	})

	/** Leaves the platform: the timers, screen, sound, kiosk mode, policies and the socket's credentials are reset. */
	val deviceDeprovisionProvider: Provider<PerformDeviceDeprovision.Delegate> = Provider {
		// Unscoped: each get builds a new deprovisioner over the current instances of the four
		// timers, the brightness, volume, display power, kiosk, orientation and policy managers,
		// and a new socket auth storage.
		val assignment = main.deviceAssignmentProvider.get()
		DeviceDeprovisionImpl(
			assignment,
			setOf<Timer>(actionTimerProvider.get(), brightnessTimerProvider.get(), powerTimerProvider.get(), proprietaryPowerTimerProvider.get()),
			brightnessManagerProvider.get(),
			volumeManagerProvider.get(),
			displayPowerProvider.get(),
			main.serviceGraph.kioskManagerProvider.get(),
			sos.cc.socket.SocketAuthStorageImpl_Factory(PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory(contextFactory)).get(),
			context,
			orientationLockProvider.get(),
			main.serviceGraph.policyManagerProvider.get(),
			assignment,
		)
	}

	/** The process's one screenshot helper (the service graph's), which the notifier and remote desktop share. */
	val screenshotHelperProvider: Provider<FlowableScreenshotHelper> = Provider { main.serviceGraph.screenshotHelperProvider.get() }

	/**
	 * The screenshot saver reaches the outgoing buffer through a lambda, so the platform graph is
	 * read late; the notifier shares the service graph's screenshot helper.
	 */
	val screenshotNotifierProvider: Provider<ScreenshotNotifier> = DoubleCheck.provider(sos.cc.notifier.screenshot.ScreenshotNotifier_Factory(
		InstanceFactory.create(SaveTakenScreenshot_Factory_Impl(SaveTakenScreenshot_Factory(Provider { main.platformGraph.outgoingActionBufferProvider.get() }))) as InstanceFactory<sos.cc.action.device.screenshot.SaveTakenScreenshot.Factory>,
		screenshotHelperProvider,
		javax.inject.Provider { main.identityManagerProvider.get() },
	))

	/** One filter for the graph: a request id is applied once. */
	val setRemoteDesktopSettingsFilterProvider: Provider<SetRemoteDesktopSettingsFilter> =
		DoubleCheck.provider(RemoteDesktopModule_Companion_SetRemoteDesktopSettingsFilterFactory.create())

	/**
	 * Remote desktop over a WebSocket; input goes to the first supported of InputEventModule's
	 * dispatchers: the DM platform's, the runner's shell `input`, the accessibility service's, and
	 * on debuggable builds the fake one that only logs.
	 */
	val remoteDesktopManagerProvider: Provider<RemoteDesktopManager> = DoubleCheck.provider(Provider {
		// Only the input dispatcher the module picks is built; the a11y and runner ones come from
		// assisted factories wrapped as instances. The WebSocket delegate uses the platform
		// graph's HTTP client as its socket factory.
		sos.control.remotedesktop.DefaultRemoteDesktopManager_Factory(
			main.identityManagerProvider,
			screenshotHelperProvider,
			InputEventModule_Companion_InputEventDispatcherFactory(
				a11yProvider = sos.cc.injection.InputEventModule_Companion_A11yInputEventDispatcherFactory(InstanceFactory.create(
					sos.control.input.a11y.A11yInputEventDispatcher_Factory_Impl(sos.control.input.a11y.A11yInputEventDispatcher_Factory(javax.inject.Provider {
						// A new SosAccessibilityManager, with its own secure settings writer, each
						// time the a11y dispatcher factory reads this provider.
						SosAccessibilityManager(context, context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager,
							sos.extra.settings.android.AndroidSettingsWriter_Factory_Impl(sos.extra.settings.android.AndroidSettingsWriter_Factory(contextFactory, contentResolverFactory)).create(Namespaces.secureSettings))
					}))) as InstanceFactory<*>),
				dmProvider = sos.control.input.dm.DmInputEventDispatcher_Factory(dmClient),
				runnerProvider = sos.cc.injection.InputEventModule_Companion_RunnerInputEventDispatcherFactory(InstanceFactory.create(
					sos.control.input.runner.RunnerInputEventDispatcher_Factory_Impl(sos.control.input.runner.RunnerInputEventDispatcher_Factory(
						javax.inject.Provider { runnerProvider.get() }, javax.inject.Provider { Toolkit(sos.cc.injection.CmdModule_Companion_CmdFactory(Provider { Cmd.Factory(context) }).get()) }))) as InstanceFactory<*>),
				otherProvider = sos.cc.injection.InputEventModule_Companion_FakeInputEventDispatcherFactory(main.applicationInfoProvider),
			),
			Provider { FeatureFlaggedRemoteDesktopManagerDelegateFactory(
				main.environmentManagerProvider.get(),
				sos.control.remotedesktop.WebSocketRemoteDesktopDelegate_Factory_Factory(javax.inject.Provider<okhttp3.WebSocket.Factory> { main.platformGraph.okHttpClientProvider.get() }).get(),
			) },
		).get()
	})

	/** The coordinator of acceptance test runs, shared with other runners through CloudControlService. */
	val acceptanceTestCoordinatorProvider: Provider<InMemoryAcceptanceTestCoordinator> =
		DoubleCheck.provider(Provider { InMemoryAcceptanceTestCoordinator() })

	/** The acceptance tests the platform may start, by class name. */
	val acceptanceTestsProvider: Provider<MutableMap<String, KClass<out AcceptanceTest>>> = Provider {
		// A new mutable map on every get, so a change one caller makes never reaches another. The
		// key is the class's fully qualified name, which a named top-level class always has, so
		// the !! holds.
		mutableMapOf<String, KClass<out AcceptanceTest>>(DebugAcceptanceTest::class.qualifiedName!! to DebugAcceptanceTest::class)
	}

	val acceptanceTestKeysProvider: Provider<MutableMap<AcceptanceTestKey, javax.inject.Provider<out AcceptanceTest>>> = Provider {
		// The debug test is built only when its provider is read, taking main.debugProvider at
		// that time.
		mutableMapOf<AcceptanceTestKey, javax.inject.Provider<out AcceptanceTest>>(
			AcceptanceTestKey(DebugAcceptanceTest::class) to javax.inject.Provider { DebugAcceptanceTest(main.debugProvider.get()) },
		)
	}

	val testSuiteListenerProvider: Provider<StartTestSuite.Listener> = Provider {
		// Each get wraps the one scoped coordinator in a new managed listener.
		ManagedAcceptanceTestListener.createManagedListener(acceptanceTestCoordinatorProvider.get())
	}

	/** TimeManagementModule's pick of automatic time: Android's own switch, then the device owner's from API 28, then Philips' remote control's on Philips. */
	val autoTimeManagerProvider: Provider<AutoTimeManager> = DoubleCheck.provider(Provider {
		// One Android auto-time manager serves both the device owner and Android branches;
		// Philips' branch is declared further down and reached only inside a lambda.
		val android = sos.control.time.auto.android.AndroidAutoTimeManager_Factory(main.globalSettingsProvider).get()
		TimeManagementModule_Companion_AutoTimeManagerFactory(
			policyProvider = Provider { DevicePolicyAutoTimeManager(android, devicePolicyManager, admin) },
			androidProvider = javax.inject.Provider { android },
			philipsProvider = javax.inject.Provider { philipsAutoTimeProvider.get() },
		).get()
	})

	/** Philips' automatic time over its remote control, one for the auto-time pick and Philips' time manager. */
	private val philipsAutoTimeProvider = DoubleCheck.provider(sos.control.time.auto.philips.PhilipsAutoTimeManager_Factory(
		sos.control.time.auto.android.AndroidAutoTimeManager_Factory(main.globalSettingsProvider), philipsRemoteControlFactory))

	/**
	 * TimeManagementModule's pick: the first of Android's, the device owner's (API 28+) and the
	 * DM's and the runner's that may set the clock, turning automatic time off when it sets one,
	 * or Philips'.
	 */
	val timeManagerProvider: Provider<TimeManager> = DoubleCheck.provider(Provider {
		// The actual time manager pick is made once, when this provider is first read.
		val times = TimeManagementModule_Companion_ActualTimeManagerFactory(
			androidProvider = sos.control.time.android.AndroidTimeManager_Factory(contextFactory, alarmManagerFactory),
			policyProvider = javax.inject.Provider { DevicePolicyTimeManager(devicePolicyManager, admin) },
			dmProvider = sos.control.time.dm.DmTimeManager_Factory(dmClient),
			runnerProvider = sos.control.time.runner.RunnerTimeManager_Factory(delegateTo(runnerProvider), javax.inject.Provider { Toolkit(sos.cc.injection.CmdModule_Companion_CmdFactory(Provider { Cmd.Factory(context) }).get()) }),
			philipsProvider = sos.control.time.philips.PhilipsTimeManager_Factory(philipsAutoTimeProvider, philipsRemoteControlFactory, contextFactory, delegateTo(systemPropertiesProvider)),
		).get()
		// The auto-aware factory holds the scoped auto-time pick and a constant provider of that
		// one time manager.
		TimeManagementModule_Companion_TimeManagerFactory(
			sos.control.time.autoaware.AutoAwareTimeManager_Factory_Factory(autoTimeManagerProvider, javax.inject.Provider { times }),
		).get()
	})

	/**
	 * Returns a provider whose get always throws UnsupportedOperationException naming [name]; T is
	 * inferred from the parameter the provider is passed to.
	 */
	private fun <T> notJoined(name: String) = Provider<T> { throw UnsupportedOperationException("$name is not in the main graph yet.") }
}
