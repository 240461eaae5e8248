/*
 * Assembles, from the main process component, every dependency that CloudControlService's delegate
 * factory takes. Most come straight from the main, device, service, network and identity graphs;
 * the rest are built here from generated factories and module picks over the application context.
 * Providers wrapped in DoubleCheck build their object on the first get and keep it. Plain Provider
 * lambdas build anew, or read the main graph again, on every get. The delegate factory holds only
 * providers, and the injector factory makes every service instance for one main component use the
 * same graph's delegate factory.
 */
package sos.cc.service

import sos.cc.app.delegateTo
import android.app.admin.DevicePolicyManager
import android.content.Context
import java.util.WeakHashMap
import sos.cc.extra.image.hash.DefaultImageHasherManager
import sos.cc.extra.image.hash.ImageHasherManager
import sos.cc.extra.image.hash.android.AHashImageHasher
import sos.cc.extra.image.hash.android.DHashImageHasher
import sos.cc.extra.image.hash.android.PHashImageHasher
import sos.adb.manager.AndroidAdbWifiSettings
import sos.cc.admin.locktask.manager.DeviceOwnerActivityLockTaskManager
import sos.cc.admin.locktask.manager.LockTaskManager
import sos.cc.admin.locktask.manager.PlaceholderLockTaskManager
import sos.cc.injection.PowerModule_Companion_ContentPowerFactory
import sos.cc.injection.AsyncRebootExceptionHandler
import sos.control.power.DelayedDeviceRebooter
import sos.control.power.DeviceRebooter
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineExceptionHandler
import sos.control.pm.stop.runner.RunnerPackageStopper
import sos.control.power.content.ContentPower
import sos.control.led.LedArray
import sos.cc.injection.LedModule_LedArrayFactory
import sos.cc.injection.PinModule_Companion_PhilipsPinManagerFactory
import sos.cc.injection.PinModule_Companion_PinManagerFactory
import sos.control.led.philips.PhilipsLedArray_Factory
import sos.control.pin.philips.PhilipsTabletPinStore_Factory
import sos.control.pin.PinManager
import sos.extra.usb.permission.UsbPermissionManager
import sos.cc.injection.AndroidModule_UsbManagerFactory
import sos.cc.injection.UsbModule_Companion_AndroidUsbPermissionManagerFactory
import dagger.internal.InstanceFactory
import sos.extra.usb.permission.android.KitkatUsbPermissionManager
import sos.extra.closesystemdialogs.CloseSystemDialogs
import sos.cc.injection.CloseSystemDialogsModule_Companion_CloseSystemDialogsFactory
import sos.extra.dm.android.DmCloseSystemDialogs_Factory
import sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory
import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory
import sos.cc.injection.AndroidModule_PackageManagerFactory
import sos.cc.injection.SystemLauncherModule_Companion_DeviceOwnerLauncherSetterFactory
import sos.cc.injection.SystemLauncherModule_Companion_LauncherSetterFactory
import sos.extra.launcher.LauncherSetter
import sos.extra.launcher.android.AndroidLauncherSetter_Factory
import sos.extra.launcher.devicepolicy.DeviceOwnerLauncherSetter
import sos.extra.launcher.devicepolicy.DeviceOwnerLauncherSetter_Factory
import sos.extra.launcher.devicepolicy.DeviceOwnerLauncherSetter_Factory_Impl
import sos.extra.launcher.dm.DmLauncherSetter_Factory
import sos.extra.launcher.elo.EloLauncherSetter
import sos.extra.closesystemdialogs.android.A11yCloseSystemDialogs
import sos.extra.closesystemdialogs.android.AndroidCloseSystemDialogs
import sos.extra.closesystemdialogs.runner.RunnerCloseSystemDialogs_Factory
import sos.extra.statusbarvisibility.StatusBarVisibility
import sos.cc.injection.StatusBarVisibilityModule_Companion_StatusBarVisibilityFactory
import sos.extra.statusbarvisibility.android.AndroidStatusBarVisibility
import sos.extra.statusbarvisibility.dm.DmStatusBarVisibility
import sos.extra.statusbarvisibility.runner.RunnerStatusBarVisibility_Factory
import sos.extra.sysprops.SystemProperties
import android.content.ComponentName
import dagger.internal.DoubleCheck
import sos.cc.admin.DeviceAdmin
import sos.extra.toolkit.Toolkit
import android.view.accessibility.AccessibilityManager
import dagger.android.AndroidInjector
import javax.inject.Provider
import sos.a11y.manager.SosAccessibilityManager
import sos.cc.app.WalledServicePermissionManager
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.service.server.impl.CloudControlService
import sos.extra.root.RootShell
import sos.extra.settings.SettingsWriter
import sos.extra.settings.android.Namespaces
import unnamed.JavaxFunction0Provider
import sos.extra.adb.runner.AdbShell
import sos.extra.capabilities.management.DefaultManagementCapabilities_Factory
import sos.extra.capabilities.management.ManagementCapabilities
import sos.extra.settings.CompositeSettings

/**
 * CloudControlService's part of the main graph: the walled permission checker, the delegate
 * factory over the main graph's providers, and the injector that hands the factory to the service.
 * The main graph binds [injectorFactory] to CloudControlService.
 *
 * A manager the main graph holds comes from there; the others are built here as their modules
 * pick them.
 */
internal class CloudControlServiceGraph(private val main: MainProcessComponentImpl) {

	/**
	 * This is the application, not a service, so every manager built here holds a context that is
	 * not tied to any single service instance.
	 */
	private val context: Context = main.application

	/**
	 * Adapts a javax provider to the function-style provider the delegate factory takes. Each get
	 * wraps a new inner provider, and that inner provider calls the source's get every time it is
	 * read. So nothing is fetched from the source until a delegate reads it, and a scoped source
	 * still hands out its one instance.
	 */
	private fun <T : Any> function0(provider: Provider<out T>): Provider<JavaxFunction0Provider<T>> =
		Provider { JavaxFunction0Provider(dev.zacsweers.metro.Provider { provider.get() }) }

	/** Callers allowed once stay allowed for this graph's lifetime. */
	val permissionChecker: WalledServicePermissionManager by lazy {
		// The package manager factory is subclassed so that its get calls the module's provide
		// method with this graph's context, and no context provider is needed. Because of the lazy
		// delegate, the checker is built once, when the delegate factory's provider first reads
		// it.
		sos.cc.app.WalledServicePermissionManager_Factory(main.applicationInfoProvider, object : AndroidModule_PackageManagerFactory() {
			override fun get() = providePackageManager(context)
		}).get()
	}

	// The system, secure and global tables: the main graph's writers (SettingsModule's order:
	// Android's, the device owner's, the DM's, then the runner's).
	private val systemSettingsWriter = Provider<SettingsWriter> { (main.deviceGraph.systemSettingsProvider.get() as CompositeSettings).writer }
	/**
	 * Each get reads the main graph's settings again and casts them to CompositeSettings to reach
	 * the writer. The cast requires the main graph to bind that type, and otherwise throws
	 * ClassCastException. The system writer above and the global writer below work the same way.
	 */
	private val secureSettingsWriter = Provider<SettingsWriter> { (main.secureSettingsProvider.get() as CompositeSettings).writer }
	private val globalSettingsWriter = Provider<SettingsWriter> { (main.globalSettingsProvider.get() as CompositeSettings).writer }

	/**
	 * These are getters, not stored values. Every read asks the context for the service and makes
	 * a new ComponentName, so the lock task provider receives them only when it first runs.
	 */
	private val devicePolicyManager get() = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
	/**
	 * ComponentName takes its package from the context, so this names the DeviceAdmin receiver in
	 * this app.
	 */
	private val admin get() = ComponentName(context, DeviceAdmin::class.java)

	/** The main graph's DM platform client (one for the process). */
	private val dmClient get() = main.platformClientProvider.get()
	/**
	 * Every access goes through the device graph's provider, so whether callers share one runner
	 * depends on that provider's scope. The status bar, package stopper and frontend providers all
	 * read the runner through this getter.
	 */
	private val runner get() = main.deviceGraph.runnerProvider.get()
	/**
	 * Built once, on first use, from a command runner that the context-bound factory creates. The
	 * runner-based status bar, USB and package-stopper implementations share this one Toolkit.
	 */
	private val toolkit by lazy { Toolkit(sos.extra.cmd.runtime.Cmd_Factory_Factory(InstanceFactory.create(context) as InstanceFactory<*>).get().create()) }

	/** A DelegateFactory over the device graph's runner, read on first use (the factories that take one). */
	private fun runnerDelegate() = delegateTo<sos.extra.cmd.runner.Runner>(dagger.internal.Provider { main.deviceGraph.runnerProvider.get() })

	/** SystemPropertiesModule's order (the device graph's): Android's (SELinux-checked), the DM's, the runner's, then Android's optimistic. */
	private val systemPropertiesProvider: Provider<SystemProperties> = main.deviceGraph.systemPropertiesProvider

	/** CloseSystemDialogsModule's order: Android's, the accessibility service's, the DM's, then the runner's. */
	private val closeSystemDialogsProvider: Provider<CloseSystemDialogs> = DoubleCheck.provider(Provider {
		// Fetched once inside the DoubleCheck, so the Android candidate and the
		// accessibility-service candidate share one AccessibilityManager.
		val a11y = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
		// DoubleCheck keeps this get's result, so the module chooses among the four candidates on
		// the first request and every later request reuses that choice. The candidates are passed
		// as providers, so none is built before the module asks for it.
		CloseSystemDialogsModule_Companion_CloseSystemDialogsFactory(
			Provider { AndroidCloseSystemDialogs(context, a11y) },
			Provider { A11yCloseSystemDialogs(context, a11y) },
			DmCloseSystemDialogs_Factory { dmClient },
			RunnerCloseSystemDialogs_Factory(delegateTo<sos.extra.cmd.runner.Runner>(main.deviceGraph.runnerProvider)),
		).get()
	})

	/** StatusBarVisibilityModule's pick, made on each call: Android's with the STATUS_BAR permission, else the DM's, then the runner's. */
	@Suppress("UNCHECKED_CAST")
	private val statusBarVisibilityProvider: Provider<StatusBarVisibility> = StatusBarVisibilityModule_Companion_StatusBarVisibilityFactory(
		InstanceFactory.create(context) as InstanceFactory<Context>,
		Provider { AndroidStatusBarVisibility(context) },
		dagger.internal.Provider { DmStatusBarVisibility(dmClient) },
		RunnerStatusBarVisibility_Factory({ runner }, { toolkit }),
	)

	/** PinModule's pick: a no-op off Philips; on Philips the tablet's PIN is the display menu's admin password (the TPV signage settings). */
	private val pinManagerProvider: Provider<PinManager> = DoubleCheck.provider(PinModule_Companion_PinManagerFactory(
		PinModule_Companion_PhilipsPinManagerFactory(PhilipsTabletPinStore_Factory { main.philipsAdminPasswordSettingsProvider.get() }),
	))

	/**
	 * LedModule's pick by brand: Philips' LED strip over SICP, ProDVX's over its serial port, a fake
	 * LED array elsewhere.
	 */
	private val ledArrayProvider: Provider<LedArray> = DoubleCheck.provider(LedModule_LedArrayFactory(
		PhilipsLedArray_Factory(main.deviceGraph.philipsSicp),
		sos.control.led.prodvx.ProDvxLedArray_Factory(InstanceFactory.create(context) as InstanceFactory<*>),
	))

	/** UsbModule's pick, made on each call: Android's own with MANAGE_USB, else the DM's, then the runner's. */
	private val usbPermissionManagerProvider: Provider<UsbPermissionManager> = run {
		@Suppress("UNCHECKED_CAST")
		val contextFactory = InstanceFactory.create(context) as InstanceFactory<Context>
		// One UsbManager factory feeds Android's candidate, the DM's and the runner's, as well as
		// the module's own check.
		val usb = AndroidModule_UsbManagerFactory(contextFactory)
		val pick = UsbModule_Companion_AndroidUsbPermissionManagerFactory(
			contextFactory,
			Provider { KitkatUsbPermissionManager(usb.get(), context) },
			sos.extra.usb.permission.dm.DmUsbPermissionManager_Factory(usb) { dmClient },
			sos.extra.usb.permission.runner.RunnerUsbPermissionManager_Factory(usb, runnerDelegate()) { toolkit },
			usb,
		)
		// Wrapped in a lambda to give the delegate factory the Provider type it takes. Nothing
		// caches the result, so every get goes back through the module's pick.
		Provider<UsbPermissionManager> { pick.get() }
	}

	/**
	 * PowerModule's default rebooter for other apps: the device graph's pick, launched on its own
	 * so that the caller's binder call returns; a failed reboot is logged (AsyncRebootExceptionHandler).
	 */
	private val asyncDeviceRebooterProvider: Provider<DeviceRebooter> = Provider {
		// Duration.ZERO adds no wait before the wrapped rebooter runs. Each get makes a new
		// wrapper around the rebooter that the device graph provides at that moment.
		DelayedDeviceRebooter(Duration.ZERO, AsyncRebootExceptionHandler(CoroutineExceptionHandler), main.deviceGraph.deviceRebooterProvider.get())
	}

	/** PowerModule's content power: whether the content is on, kept in memory. */
	private val contentPowerProvider: Provider<ContentPower> = DoubleCheck.provider(PowerModule_Companion_ContentPowerFactory.create())

	/** AdminModule's list: the device owner's lock task from Lollipop, then the platform's screen pinning. */
	private val lockTaskManagerProvider: Provider<LockTaskManager> = DoubleCheck.provider(Provider {
		// The module receives both candidates as providers and picks between them. DoubleCheck
		// keeps its answer, so the choice, the DevicePolicyManager and the admin component it read
		// are all fixed on first use.
		sos.cc.injection.AdminModule.lockTaskMode(
			javax.inject.Provider { DeviceOwnerActivityLockTaskManager(devicePolicyManager, admin) },
			javax.inject.Provider { PlaceholderLockTaskManager() },
		)
	})

	/**
	 * The same hashers as the :content process's ImageHasherManagerService, by name; this process
	 * has no client of that service.
	 */
	private val imageHasherManagerProvider: Provider<ImageHasherManager> = DoubleCheck.provider(Provider {
		// Each hasher has its own DoubleCheck, so a hasher is built only when its name is first
		// looked up, and is reused after that. The map's keys are the names that callers pass.
		DefaultImageHasherManager(mapOf(
			"dHash" to DoubleCheck.provider(Provider { DHashImageHasher() }),
			"pHash" to DoubleCheck.provider(Provider { PHashImageHasher() }),
			"aHash" to DoubleCheck.provider(Provider { AHashImageHasher(16, false) }),
		))
	})

	/** The management capabilities over the service graph's checks. */
	private val managementCapabilitiesProvider: Provider<out ManagementCapabilities> =
		DoubleCheck.provider(DefaultManagementCapabilities_Factory(main.serviceGraph.managementCapabilitiesProvider))

	/**
	 * SystemLauncherModule's setters in its order: Android's, the device owner's (from Lollipop), the
	 * DM's, then Elo's system property (Elo devices only); the first that can set the home activity does.
	 */
	@Suppress("UNCHECKED_CAST")
	internal val launcherSetterProvider: Provider<out LauncherSetter> = run {
		// The unchecked casts give the generated factories the typed InstanceFactory<Context> they
		// declare. This holds because the instance is always this graph's context.
		val contextFactory = InstanceFactory.create(context) as InstanceFactory<Context>
		// Wraps the generated factory so it can be passed where a
		// DeviceOwnerLauncherSetter.Factory is taken. The module receives it together with the
		// device-owner check built from the same context.
		val deviceOwnerFactory = DeviceOwnerLauncherSetter_Factory_Impl(DeviceOwnerLauncherSetter_Factory(AndroidModule_DevicePolicyManagerFactory(contextFactory)))
		// This is not wrapped in DoubleCheck, so each get of launcherSetterProvider runs the
		// module's selection again. The frontend manager reads the setter through this same
		// provider.
		SystemLauncherModule_Companion_LauncherSetterFactory(
			AndroidLauncherSetter_Factory(contextFactory, object : AndroidModule_PackageManagerFactory() {
				override fun get() = providePackageManager(context)
			}),
			SystemLauncherModule_Companion_DeviceOwnerLauncherSetterFactory(
				InstanceFactory.create<DeviceOwnerLauncherSetter.Factory>(deviceOwnerFactory) as InstanceFactory<DeviceOwnerLauncherSetter.Factory>,
				AdminModule_Companion_DeviceOwnerFactory(contextFactory),
			),
			DmLauncherSetter_Factory { dmClient },
			dagger.internal.Provider { EloLauncherSetter(systemPropertiesProvider.get()) },
		)
	}

	/**
	 * The frontend manager (another app's IFrontendManager) as FrontendManagerImpl's factory builds
	 * it: the take-over steps through the device graph's permission granters, app ops and Doze
	 * list; the home activity through SystemLauncherModule's setters; the system tuning through immersive mode and the frontend agendas.
	 */
	private val frontendManagerProvider: Provider<sos.frontend.manager.FrontendManager> = DoubleCheck.provider(Provider {
		// Read once, when the DoubleCheck first runs, and shared by the take-over steps below.
		val pm = context.packageManager
		val appOps = android.content.Context.APP_OPS_SERVICE.let { context.getSystemService(it) as android.app.AppOpsManager }
		val runnerProvider = Provider { runner }
		// Invoking the factory builds the manager. The take-over and tune-system factories receive
		// lambdas, so each step's dependencies are fetched from the device graph only when that
		// step is built.
		sos.frontend.manager.impl.FrontendManagerImpl.MetroFactory(
			dev.zacsweers.metro.internal.InstanceFactory<Context>(context),
			sos.cc.injection.AndroidModule.PackageManagerMetroFactory(dev.zacsweers.metro.internal.InstanceFactory<Context>(context)),
			sos.frontend.manager.impl.takeover.TakeOver.MetroFactory(
				{
					// Granting permissions combines the device graph's package permissions with a
					// reader of ungranted permissions that uses the same package manager.
					sos.frontend.manager.impl.takeover.GrantPermissions(
						main.deviceGraph.packagePermissionsProvider.get(),
						sos.extra.android.permission.ungranted.UngrantedPermissions_Factory_Impl(sos.extra.android.permission.ungranted.UngrantedPermissions_Factory(object : AndroidModule_PackageManagerFactory() {
							// The package manager factory is subclassed to return the manager
							// already fetched, instead of looking it up again.
							override fun get() = pm
						})),
						pm,
					)
				},
				{ sos.frontend.manager.impl.takeover.AllowAppOps(pm, appOps, main.deviceGraph.appOpsProvider.get()) },
				{
					sos.frontend.manager.impl.takeover.IgnoreBatteryOptimizations(
						context.getSystemService(Context.POWER_SERVICE) as android.os.PowerManager,
						main.deviceGraph.deviceIdleProvider.get(),
					)
				},
			),
			sos.frontend.manager.impl.tunesystem.TuneSystem.MetroFactory(
				{
					// Immersive mode reads the secure table through Android's own reader and
					// writes through the main graph's composite secure writer. A new
					// CompositeSettings joins the two.
					sos.agenda.frontend.immersive.ImmersiveMode(sos.extra.settings.CompositeSettings(
						sos.extra.settings.android.AndroidSettingsReader_Factory_Impl(sos.extra.settings.android.AndroidSettingsReader_Factory(object : sos.cc.injection.AndroidModule_ContentResolverFactory() {
							override fun get() = provideContentResolver(context)
						})).create(Namespaces.secureSettings),
						secureSettingsWriter.get(),
					))
				},
				{
					// The agendas are passed as providers, so the global settings and system
					// properties are fetched only when the tuner builds an agenda.
					listOf(
						Provider { sos.agenda.frontend.kiosk.SetAnimationScaleAgenda(main.globalSettingsProvider.get()) },
						Provider { sos.agenda.frontend.usb.DisableUmsAgenda(systemPropertiesProvider.get()) },
					)
				},
			),
			dev.zacsweers.metro.Provider { launcherSetterProvider.get() },
		).invoke() as sos.frontend.manager.FrontendManager
	})

	/**
	 * The arguments are positional and must follow the generated factory's parameter order. Two
	 * providers of the same type placed in the wrong order would still compile but would wire the
	 * wrong manager. Each argument is a provider, and function0 adapts the ones the factory takes
	 * in function form.
	 */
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
			function0(asyncDeviceRebooterProvider),
			function0(main.applicationRestarterProvider),
			main.deviceGraph.orientationLockProvider,
			@Suppress("UNCHECKED_CAST")
			(sos.control.screen.resolution.DefaultScreenResolution_Factory(main.serviceGraph.screenResolutionReaderProvider, main.deviceGraph.screenResolutionWriterProvider) as Provider<sos.control.screen.resolution.ScreenResolution>),
			function0(main.serviceGraph.screenshooterProvider),
			main.deviceGraph.timeManagerProvider,
			main.deviceGraph.autoTimeManagerProvider,
			Provider { main.serviceGraph.ntpManagerProvider.get() },
			main.deviceGraph.actionTimerProvider,
			main.deviceGraph.brightnessTimerProvider,
			function0(main.deviceGraph.powerTimerProvider),
			main.deviceGraph.volumeManagerProvider,
			main.networkGraph.wifiManagerProvider,
			pinManagerProvider,
			usbPermissionManagerProvider,
			main.deviceGraph.proprietaryPowerTimerProvider,
			systemSettingsWriter,
			secureSettingsWriter,
			globalSettingsWriter,
			systemPropertiesProvider,
			function0(ledArrayProvider),
			closeSystemDialogsProvider,
			statusBarVisibilityProvider,
			Provider { main.deviceGraph.firmwareUpdateHelperProvider.get() },
			contentPowerProvider,
			Provider { main.serviceGraph.screenshotHelperProvider.get() },
			main.factoryReset,
			main.deviceGraph.remoteDesktopManagerProvider,
			@Suppress("UNCHECKED_CAST")
			io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils_Factory(
				InstanceFactory.create(context) as InstanceFactory<*>,
				AndroidModule_DevicePolicyManagerFactory(InstanceFactory.create(context) as InstanceFactory<Context>),
				runnerDelegate(),
			),
			Provider {
				// Each get makes a new accessibility manager that writes through the secure
				// settings writer.
				SosAccessibilityManager(
					context,
					context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager,
					secureSettingsWriter.get(),
				)
			},
			function0(Provider { main.serviceGraph.adbManagerProvider.get().adbSettings }),
			Provider { AndroidAdbWifiSettings(main.globalSettingsProvider.get(), systemPropertiesProvider.get()) },
			function0(frontendManagerProvider),
			function0(lockTaskManagerProvider),
			Provider { RunnerPackageStopper(context, context.packageManager, runner, toolkit) },
			function0(managementCapabilitiesProvider),
			main.debugProvider,
			imageHasherManagerProvider,
			Provider { AdbShell(main.serviceGraph.selfAdbStreamFactoryManager.get()) },
			Provider { RootShell },
			function0(main.serviceGraph.packageListProvider),
			Provider { main.environmentManagerProvider.get() },
		)
	)

	/**
	 * Sets the service's delegate factory; each service instance gets the same factory, that of the
	 * first graph made for [main], so the scoped managers (and their data stores) are made once.
	 */
	val injectorFactory: AndroidInjector.Factory<CloudControlService> = AndroidInjector.Factory {
		// Holding the shared map's lock, this stores the first graph whose injector factory runs
		// for this main component. Every later call for that component receives that graph, even
		// when the call comes from another graph.
		val shared = synchronized(graphs) { graphs.getOrPut(main) { this } }
		// The injector only sets the field, so a service injected again just receives the same
		// factory.
		AndroidInjector { service -> service.delegateFactory = shared.delegateFactory }
	}

	private companion object {
		/**
		 * Shared by every graph in the process and guarded by synchronizing on the map itself.
		 * This is how all graphs for one main component agree on a single delegate factory.
		 */
		val graphs = WeakHashMap<MainProcessComponentImpl, CloudControlServiceGraph>()
	}
}
