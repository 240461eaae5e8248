package sos.cc.service

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.view.accessibility.AccessibilityManager
import dagger.android.AndroidInjector
import javax.inject.Provider
import sos.a11y.manager.SosAccessibilityManager
import sos.cc.app.WalledServicePermissionManager
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.injection.SettingsModule_Companion_GlobalSettingsWriterFactory
import sos.cc.injection.SettingsModule_Companion_SecureSettingsWriterFactory
import sos.cc.injection.SettingsModule_Companion_SystemSettingsWriterFactory
import sos.cc.service.server.impl.CloudControlService
import sos.control.screen.resolution.DefaultScreenResolution
import sos.extra.root.RootShell
import sos.extra.settings.SettingsWriter
import sos.extra.settings.android.AndroidSettingsWriter
import sos.extra.settings.android.Namespaces
import unnamed.JavaxFunction0Provider

/**
 * CloudControlService's part of the main graph: the walled permission checker, the delegate
 * factory over the main graph's providers, and the injector that hands the factory to the service.
 * The main graph binds [injectorFactory] to CloudControlService.
 *
 * A manager the main graph does not hold yet gets a provider that throws; the sub-delegates ask
 * their provider only when a client calls them, so such a call fails alone.
 */
internal class CloudControlServiceGraph(private val main: MainProcessComponentImpl) {

	private val context: Context = main.application

	private fun <T : Any> notJoined(name: String) =
		Provider<T> { throw UnsupportedOperationException("$name is not in the main graph yet.") }

	private fun <T : Any> function0(provider: Provider<out T>): Provider<JavaxFunction0Provider<T>> =
		Provider { JavaxFunction0Provider(dev.zacsweers.metro.Provider { provider.get() }) }

	/** Callers allowed once stay allowed for this graph's lifetime. */
	val permissionChecker: WalledServicePermissionManager by lazy {
		WalledServicePermissionManager(context.applicationInfo, context.packageManager)
	}

	private val notInBuild = Provider<SettingsWriter> { throw UnsupportedOperationException("Not in the build yet.") }

	// Each settings table through Android's own writer; the device-owner, DM and runner writers
	// join with their parts, as in the main graph.
	private val systemSettingsWriter = Provider<SettingsWriter> {
		SettingsModule_Companion_SystemSettingsWriterFactory(
			Provider { AndroidSettingsWriter(context, context.contentResolver, Namespaces.systemSettings) },
			notInBuild, notInBuild, dagger.internal.Provider { notInBuild.get() },
		).get()
	}
	private val secureSettingsWriter = Provider<SettingsWriter> {
		SettingsModule_Companion_SecureSettingsWriterFactory.secureSettingsWriter(
			android = { AndroidSettingsWriter(context, context.contentResolver, Namespaces.secureSettings) },
			dm = notInBuild, runner = notInBuild, policy = notInBuild, vendor = emptyList(),
		)
	}
	private val globalSettingsWriter = Provider<SettingsWriter> {
		SettingsModule_Companion_GlobalSettingsWriterFactory.globalSettingsWriter(
			android = { AndroidSettingsWriter(context, context.contentResolver, Namespaces.globalSettings) },
			dm = notInBuild, runner = notInBuild, policy = notInBuild, vendor = emptyList(),
		)
	}

	val delegateFactory: CloudControlServiceDelegate.Factory = CloudControlServiceDelegate_Factory_Impl(
		CloudControlServiceDelegate_Factory(
			Provider { permissionChecker },
			function0(main.deviceAssignmentProvider),
			main.identityManagerProvider,
			main.serviceGraph.batteryInfoProvider,
			function0(main.identityGraph.deviceInfo),
			main.networkGraph.networkInfoProviderProvider,
			main.serviceGraph.temperatureSensorProvider,
			main.deviceGraph.brightnessManagerProvider,
			main.serviceGraph.kioskManagerProvider,
			Provider { main.deviceGraph.packageInstallHelperProvider.get() },
			main.deviceGraph.displayPowerProvider,
			function0(main.deviceGraph.deviceRebooterProvider),
			function0(main.applicationRestarterProvider),
			main.deviceGraph.orientationLockProvider,
			Provider {
				DefaultScreenResolution(main.serviceGraph.screenResolutionReaderProvider.get(), main.deviceGraph.screenResolutionWriterProvider.get())
			},
			function0(main.serviceGraph.screenshooterProvider),
			notJoined("TimeManager"),
			notJoined("AutoTimeManager"),
			Provider { main.serviceGraph.ntpManagerProvider.get() },
			main.deviceGraph.actionTimerProvider,
			main.deviceGraph.brightnessTimerProvider,
			function0(notJoined("PowerTimer")),
			main.deviceGraph.volumeManagerProvider,
			main.networkGraph.wifiManagerProvider,
			notJoined("PinManager"),
			notJoined("UsbPermissionManager"),
			notJoined("ProprietaryPowerTimer"),
			systemSettingsWriter,
			secureSettingsWriter,
			globalSettingsWriter,
			notJoined("SystemProperties"),
			function0(notJoined("LedArray")),
			notJoined("CloseSystemDialogs"),
			notJoined("StatusBarVisibility"),
			Provider { main.deviceGraph.firmwareUpdateHelperProvider.get() },
			notJoined("ContentPower"),
			Provider { main.serviceGraph.screenshotHelperProvider.get() },
			notJoined("FactoryReset"),
			notJoined("RemoteDesktopManager"),
			Provider {
				io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils(
					context,
					context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager,
					sos.extra.cmd.runner.RunnerFactory.create(Provider { RootShell }),
				)
			},
			Provider {
				SosAccessibilityManager(
					context,
					context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager,
					secureSettingsWriter.get(),
				)
			},
			function0(notJoined("AdbSettings")),
			function0(notJoined("FrontendManager")),
			function0(notJoined("LockTaskManager")),
			notJoined("PackageStopper"),
			function0(notJoined("ManagementCapabilities")),
			main.debugProvider,
			notJoined("ImageHasherManager"),
			notJoined("AdbShell"),
			Provider { RootShell },
			function0(main.serviceGraph.packageListProvider),
			Provider { main.environmentManagerProvider.get() },
		)
	)

	/** Sets the service's delegate factory; each service instance gets the same factory. */
	val injectorFactory: AndroidInjector.Factory<CloudControlService> = AndroidInjector.Factory {
		AndroidInjector { service -> service.delegateFactory = delegateFactory }
	}
}
