package sos.cc.app.main

import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import io.torronix.dm.platform.PlatformClient2
import okhttp3.HttpUrl
import sos.cc.admin.DeviceAdmin
import sos.cc.control.pm.install.PackageVerifierImpl
import sos.cc.injection.EnvironmentModule_Companion_BaseDownloadUrlForFirmwareFactory
import sos.cc.injection.EnvironmentModule_Companion_BaseDownloadUrlForPmFactory
import sos.cc.injection.FirmwareModule_Companion_CallFactoryFactory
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
import sos.cc.injection.PowerModule
import sos.control.firmware.download.FirmwareDownloaderImpl
import sos.control.firmware.update.FirmwareUpdater
import sos.control.firmware.update.PickingFirmwareUpdater
import sos.control.firmware.update.devicepolicy.DeviceOwnerFirmwareUpdater
import sos.control.firmware.update.helper.FirmwareUpdateHelper2
import sos.control.firmware.update.helper.FirmwareUpdateHelperImpl
import sos.control.firmware.update.helper.InvalidBaseUrlResolvingFirmwareUpdateHelper
import sos.control.firmware.update.root.RootFirmwareUpdater
import sos.control.pm.download.PackageDownloaderAdapter
import sos.control.pm.download.ResumableOkHttpPackageDownloader
import sos.control.pm.install.Options
import sos.control.pm.install.PackageInstaller
import sos.control.pm.install.PackageInstallerFactory
import sos.control.pm.install.grantruntimepermissions.AndroidInstallGrantRuntimePermissions
import sos.control.pm.install.helper.AppOpsHelper
import sos.control.pm.install.helper.AppOpsPackageInstallHelper
import sos.control.pm.install.helper.InvalidBaseUrlResolvingPackageInstallHelper
import sos.control.pm.install.helper.KickstarterPackageInstallHelper
import sos.control.pm.install.helper.PackageInstallHelper2
import sos.control.pm.install.helper.PackageInstallHelperImpl
import sos.control.pm.install.helper.RuntimePermissionsPackageInstallHelper
import sos.control.pm.install.helper.StartingPackageInstallHelper
import sos.control.pm.install.helper.TrackingPackageInstallHelper
import sos.control.pm.install.runner.RunnerPackageInstaller
import sos.control.pm.permissions.android.AndroidPackagePermissions
import sos.control.pm.start.PackageStarter
import sos.control.pm.start.android.AndroidPackageStarter
import sos.control.pm.tracker.persistent.PersistentPackageTracker
import sos.control.power.DeviceRebooter
import sos.control.power.backuprestart.BackupRestart
import sos.control.power.backuprestart.BackupRestartImpl
import sos.control.power.reboot.devicepolicy.DevicePolicyRebooter
import sos.control.power.reboot.dm.DmRebooter
import sos.control.power.reboot.runner.RunnerRebooter
import sos.environment.EnvironmentManager
import sos.extra.android.permission.ungranted.UngrantedPermissions
import sos.extra.appops.AppOpsFactory
import sos.extra.appops.runner.RunnerAppOps
import sos.extra.cmd.runner.Runner
import sos.info.packages.android.checksum.FileSha256

/**
 * The main graph's device control, written by hand: packages, firmware, reboots and the backup
 * restart that the commands and SosService use. Scoped like the main graph. An implementation
 * whose part is not in the build yet is [notJoined]: the switching objects pass over it.
 */
internal class MainDeviceGraph(private val main: MainProcessComponentImpl) {

	private val context: Context = main.application

	@Suppress("UNCHECKED_CAST")
	private val contextFactory = InstanceFactory.create(context) as InstanceFactory<Context>

	private val environments = Provider<EnvironmentManager> { main.environmentManagerProvider.get() }

	private val devicePolicyManager get() = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

	private val admin get() = ComponentName(context, DeviceAdmin::class.java)

	val runnerProvider: Provider<Runner> = DoubleCheck.provider(Provider {
		sos.extra.cmd.runner.RunnerFactory.create(javax.inject.Provider { sos.extra.root.RootShell })
	})

	private val dmClient = Provider { PlatformClient2(context.contentResolver, context.packageName) }

	val packageStarterProvider: Provider<PackageStarter> = DoubleCheck.provider(Provider { AndroidPackageStarter(context) })

	val packageTrackerProvider: Provider<PersistentPackageTracker> = DoubleCheck.provider(Provider {
		PersistentPackageTracker(main.serviceGraph.packageTrackerStoreProvider.get())
	})

	/** The installers in the order PackageModule tries them; device-owner, DM and vendor ones join with their parts. */
	private val packageInstallerProvider: Provider<PackageInstaller> = DoubleCheck.provider(Provider {
		PackageInstallerFactory.create(arrayListOf<javax.inject.Provider<out PackageInstaller>>(
			javax.inject.Provider { RunnerPackageInstaller(runnerProvider.get()) },
		))
	})

	val packageInstallHelperProvider: Provider<PackageInstallHelper2> = DoubleCheck.provider(Provider {
		val pm = context.packageManager
		val pmBaseUrl = EnvironmentModule_Companion_BaseDownloadUrlForPmFactory(environments)
		val downloader = PackageDownloaderAdapter(
			PackageModule_Companion_PackageDownloader2Factory(Provider {
				ResumableOkHttpPackageDownloader(
					PackageModule_Companion_CallFactoryFactory(main.platformGraph.okHttpClientProvider).get(),
					PackageModule_Companion_TempFileManagerFactory.create().get(),
				)
			}).get(),
		)
		val store = PackageModule_Companion_PackageInstallHelperDataStoreFactory(
			contextFactory, PackageModule_Companion_SharedPreferencesForPmFactory(contextFactory),
		).get()
		val impl = PackageInstallHelperImpl(downloader, PackageVerifierImpl(pm, FileSha256()), packageInstallerProvider.get(), pm, store, Options.DEFAULT)
		val kickstarter = KickstarterPackageInstallHelper(
			TrackingPackageInstallHelper(impl, packageTrackerProvider.get()),
			KickstarterModule_KickstarterFactory(contextFactory).get(),
			PackageModule_Companion_PackageNameFactory(contextFactory).get(),
			PackageModule_Companion_OperationFactory(contextFactory),
		)
		val ungranted = object : UngrantedPermissions.Factory {
			override fun create(packageName: String) = UngrantedPermissions(pm, packageName)
		}
		val runtimePermissions = RuntimePermissionsPackageInstallHelper(
			kickstarter, AndroidInstallGrantRuntimePermissions(AndroidPackagePermissions(pm, context), ungranted),
		)
		val appOps = AppOpsFactory.create(RunnerAppOps(context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager, runnerProvider.get()))
		val appOpsHelpers = object : AppOpsHelper.Factory {
			override fun invoke(packageName: String) = AppOpsHelper(pm, appOps, packageName)
		}
		val starting = StartingPackageInstallHelper(AppOpsPackageInstallHelper(runtimePermissions, appOpsHelpers), packageStarterProvider.get())
		PackageInstallHelper2(InvalidBaseUrlResolvingPackageInstallHelper(starting, pmBaseUrl), main.identityManagerProvider.get(), pmBaseUrl)
	})

	val firmwareUpdateHelperProvider: Provider<FirmwareUpdateHelper2> = DoubleCheck.provider(Provider {
		val fwBaseUrl: javax.inject.Provider<HttpUrl> = EnvironmentModule_Companion_BaseDownloadUrlForFirmwareFactory(environments)
		val updaters = listOf<Lazy<FirmwareUpdater>>(
			lazy { DeviceOwnerFirmwareUpdater(devicePolicyManager, admin) },
			lazy { RootFirmwareUpdater },
		)
		val store = FirmwareModule_Companion_FirmwareUpdateHelperDataStoreFactory(
			contextFactory, FirmwareModule_Companion_ProvideSharedPreferencesForFirmwareFactory(contextFactory),
		).get()
		val impl = FirmwareUpdateHelperImpl(
			FirmwareDownloaderImpl(FirmwareModule_Companion_CallFactoryFactory(main.platformGraph.okHttpClientProvider).get()),
			PickingFirmwareUpdater(updaters),
			store,
		)
		FirmwareUpdateHelper2(
			InvalidBaseUrlResolvingFirmwareUpdateHelper(impl, fwBaseUrl),
			MainIdentityGraph(main).deviceInfo.get(),
			main.identityManagerProvider.get(),
			fwBaseUrl,
		)
	})

	/** PowerModule's pick of rebooters; the accessibility and vendor ones join with their parts. */
	val deviceRebooterProvider: Provider<DeviceRebooter> = DoubleCheck.provider(Provider {
		PowerModule.DeviceRebooter(
			a11y = notJoined<DeviceRebooter>("A11yDeviceRebooter (accessibility manager)"),
			philipsRc = notJoined<DeviceRebooter>("PhilipsRcRebooter"),
			display = notJoined<DeviceRebooter>("DisplayRebooter"),
			benqScalar = notJoined<DeviceRebooter>("BenqScalarRebooter"),
			xbh = notJoined<DeviceRebooter>("XbhRebooter"),
			dm = Provider { DmRebooter(dmClient.get()) },
			deviceOwner = Provider { DevicePolicyRebooter(devicePolicyManager, admin) },
			runner = Provider { RunnerRebooter(runnerProvider.get()) },
		)
	})

	val backupRestartProvider: Provider<BackupRestart> = DoubleCheck.provider(Provider {
		BackupRestartImpl(
			main.environmentManagerProvider.get(),
			main.identityManagerProvider.get(),
			deviceRebooterProvider.get(),
			main.platformGraph.okHttpClientProvider.get(),
			main.platformGraph.networkCheckerProvider.get(),
		)
	})

	private fun <T> notJoined(name: String) = Provider<T> { throw UnsupportedOperationException("$name is not in the main graph yet.") }
}
