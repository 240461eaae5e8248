/*
 * Assembles the main process's object graph by hand: process-wide services are memoized with
 * DoubleCheck, others are rebuilt on every get, and large areas live in sibling graphs that are
 * created lazily on first access. Providers and the unattended start-up list reach those sibling
 * graphs through getters and lambdas, so a graph is only built once a provider that reads it is
 * resolved. The process entry point, MainProcess, is memoized and receives its dependency bundle
 * through a DoubleCheck lazy, so nothing in that bundle is resolved before MainProcess first reads
 * it. The Android injector dispatches each injectable component class to a factory for its
 * subcomponent.
 */
package sos.cc.app.main

import sos.cc.app.delegateTo
import sos.cc.app.CommonIdentityModule_Companion_AutoVerificationDataStoreFactory
import sos.identity.cc.IdentityModuleCompanionAutoVerificationProvider1
import android.content.Context
import android.content.pm.PackageManager
import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import io.torronix.vendor.philips.tablet.password.HandleTpvPasswordReceiver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sos.agenda.guard.DataMarker
import sos.assignment.datastore.DataStoreDeviceAssignment
import sos.assignment.sync.SyncDeviceAssignment
import sos.agenda.guard.InteractionGuard
import sos.cc.SosApplication
import sos.cc.SosService
import sos.cc.app.AndroidComponentManager
import sos.cc.injection.DeveloperOptionsModule_Companion_DataStoreFactory
import sos.cc.injection.DeviceAssignmentModule_Companion_DataStoreFactory
import sos.cc.injection.FirebaseModule_Companion_FirebaseAppFactory
import sos.cc.injection.FirebaseModule_Companion_FirebaseCrashlyticsFactory
import sos.cc.injection.LogModule_DataStoreFactory
import sos.cc.injection.LogModule_DebugFactory
import sos.cc.injection.LogModule_ProvideLogTagFactory
import sos.cc.injection.LogModule_ProvideSharedPreferencesForLogFactory
import sos.cc.injection.PowerModule
import sos.cc.injection.PowerModule_Companion_ProvideIntentForRestartFactory
import sos.cc.injection.PowerModule_Companion_ProvideIntentForRestartWithStatusFactory
import sos.cc.injection.StartupModule_Companion_SafeMainProcessMarkerFactory
import sos.cc.log.ReleaseTree_Factory
import sos.cc.startup.Government
import dagger.internal.SetFactory
import sos.agenda.cc.hiddenapibypass.EnableHiddenApiAgenda_Factory
import sos.agenda.vendor.elo.EloDisableIdleTimerAgenda_Factory
import sos.cc.injection.SettingsModule_Companion_GlobalSettingsWriterFactory
import sos.cc.injection.SettingsModule_Companion_SecureSettingsWriterFactory
import sos.agenda.android.DisableAttentiveTimeoutAgenda_Factory
import sos.agenda.android.DisableScreensaverAgenda_Factory
import sos.agenda.cc.power.DisableDeviceIdleModeAgenda_Factory
import sos.agenda.cc.power.IgnoreBatteryOptimizationsAgenda_Factory
import sos.cc.injection.AndroidModule_PowerManagerFactory
import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory
import sos.cc.injection.AndroidModule_LocationManagerFactory
import sos.agenda.cc.permissions.EnableLocationAgenda_Factory
import sos.agenda.cc.permissions.AllowAppOpsAgenda_Factory
import sos.agenda.cc.permissions.GrantPermissionsAgenda_Factory
import sos.agenda.cc.a11y.EnableSosAccessibilityServiceAgenda_Factory
import sos.agenda.cc.admin.SetDeviceOwnerAgenda_Factory
import sos.extra.deviceidle.DeviceIdle
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.SettingsWriter
import sos.extra.settings.android.Namespaces
import sos.agenda.cc.clock.WaitForClockAgenda_Factory
import sos.agenda.cc.guard.WaitForSetupCompleteAgenda_Factory
import sos.cc.injection.PowerOnModesModule_Companion_PowerOnModesFactory
import sos.cc.startup.unattended
import sos.cc.startup.GovernmentWithAgendas
import sos.cc.startup.SetupLastPowerStateAgenda_Factory
import sos.cc.startup.domain.KickstartTimersAgenda_Factory
import sos.cc.timer.TimerSynchronizer
import sos.cc.timer.TimerSynchronizer_Factory
import sos.control.timer.TimeSensitive
import sos.cc.log.ReleaseTree_Factory_Impl
import sos.control.power.ApplicationRestarter
import sos.control.power.restart.android.broadcast.AppRestartBroadcaster
import sos.debug.Debug
import sos.debug.InMemoryDebug
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.environment.InMemoryEnvironmentManager
import sos.extra.keepalive.KeepAliveClient
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector
import sos.identity.IdentityManager
import sos.identity.android.AndroidIdentityManager
import sos.identity.android.ChildIdentityManager

/**
 * The main process's graph: it gives the process delegate and, through it, the injector of the
 * components that run in this process.
 */
internal interface MainProcessComponent {
	/**
	 * On the implementation, every read returns the same memoized MainProcess.
	 */
	val mainProcess: MainProcess

	fun interface Factory {
		/**
		 * The application supplies the Context from which every Android service, store and manager
		 * in the graph is resolved.
		 */
		fun create(application: SosApplication): MainProcessComponent
	}

	companion object {
		/** Builds the graph by hand; each call makes a new one. */
		@JvmStatic
		fun factory(): Factory = Factory { MainProcessComponentImpl(it) }
	}
}

/**
 * The main process's graph, written by hand. Process-wide objects are scoped ([DoubleCheck]);
 * each part joins by adding its providers here and, for an injected component, its entry to
 * [injectorFactories].
 */
internal class MainProcessComponentImpl(val application: SosApplication) : MainProcessComponent {

	/**
	 * The application as a Context; every system service, store and factory below is resolved from
	 * it, so none of them outlives or predates the process.
	 */
	private val context: Context = application

	/** The handle the graph's assisted factories (the *Factory*.kt files beside it) keep to reach it. */
	class SwitchingProvider<T>(val component: MainProcessComponentImpl)

	/**
	 * One handle shared by all the assisted factories; it exposes this graph itself, not any
	 * individual provider.
	 */
	internal val assisted = SwitchingProvider<Any>(this)

	// What the assisted factories read from the graph.
	internal val packageManagerProvider: Provider<PackageManager> = Provider { context.packageManager }
	/**
	 * Memoized, unlike grantAttemptsFactory below, which yields a new broadcaster on each get; the
	 * cast widens the concrete broadcast type to the PermissionGrantAttempts interface.
	 */
	@Suppress("UNCHECKED_CAST")
	internal val permissionAttemptsProvider: Provider<sos.extra.android.permission.attempt.PermissionGrantAttempts> =
		DoubleCheck.provider(sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts_Factory(instance(context)) as Provider<sos.extra.android.permission.attempt.PermissionGrantAttempts>)
	/**
	 * Each get reads the identity graph, creating it on the first read.
	 */
	internal val serialNumbersDataStoreProvider = Provider { identityGraph.serialNumbersCache }
	/**
	 * The same memoized DM client the other graphs read, exposed under the platform client type.
	 */
	internal val platformClientProvider: Provider<io.torronix.dm.platform.PlatformClient2> get() = dmClientProvider
	/**
	 * Both assisted factories get the shared handle and reach the rest of the graph through it.
	 */
	internal val dmSettingsWriterFactory: sos.extra.settings.dm.DmSettingsWriter.Factory = DmSettingsWriterFactoryImpl(assisted)
	internal val ungrantedPermissionsFactory: sos.extra.android.permission.ungranted.UngrantedPermissions.Factory = UngrantedPermissionsFactory(assisted)

	// The troubleshooting dialog's self-reinstall: the app's own APK, through the package installers the
	// device graph tries.
	internal val applicationInfoProvider = object : sos.cc.injection.ApplicationModule_Companion_ApplicationInfoFactory() {
		// Recomputed from the context on every get.
		override fun get() = provideApplicationInfo(context)
	}
	/**
	 * A getter, so the device graph is only created when the reinstall path first asks for an
	 * installer.
	 */
	internal val reinstallInstallerProvider: Provider<sos.control.pm.install.PackageInstaller> get() = deviceGraph.packageInstallerProvider

	/**
	 * Wraps any value in a factory whose get always returns that same value; the cast fixes the
	 * type parameter to T.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun <T : Any> instance(value: T) = InstanceFactory.create(value) as InstanceFactory<T>
	/**
	 * Not memoized: each get asks the context for the activity manager again.
	 */
	private val activityManagerFactory = sos.cc.injection.AndroidModule_ActivityManagerFactory(instance(context))

	/** A DelegateFactory over the device graph's runner, read on first use (the factories that take one). */
	private fun runnerDelegate() = delegateTo<sos.extra.cmd.runner.Runner>(Provider { deviceGraph.runnerProvider.get() })

	// Android's settings tables by namespace, and a new grant-attempts broadcaster on each call.
	private val settingsReaders = sos.extra.settings.android.AndroidSettingsReader_Factory_Impl(sos.extra.settings.android.AndroidSettingsReader_Factory(
		object : sos.cc.injection.AndroidModule_ContentResolverFactory() {
			// Asks the context for its content resolver on each get; the writers below are built
			// the same way.
			override fun get() = provideContentResolver(context)
		},
	))
	/**
	 * Writers also take the context; both assisted factories create a reader or writer for the
	 * namespace passed to create.
	 */
	private val settingsWriters = sos.extra.settings.android.AndroidSettingsWriter_Factory_Impl(sos.extra.settings.android.AndroidSettingsWriter_Factory(
		instance(context),
		object : sos.cc.injection.AndroidModule_ContentResolverFactory() {
			override fun get() = provideContentResolver(context)
		},
	))
	/**
	 * A plain factory, so each get yields a new broadcaster, separate from the memoized
	 * permissionAttemptsProvider above.
	 */
	@Suppress("UNCHECKED_CAST")
	private val grantAttemptsFactory = sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts_Factory(instance(context))
		as javax.inject.Provider<sos.extra.android.permission.attempt.PermissionGrantAttempts>

	/**
	 * Keyed by component class; each value is a provider, so a subcomponent factory (or, for the
	 * cloud control service, a whole new service graph) is built every time the injector looks
	 * that class up.
	 */
	private val injectorFactories: Map<kotlin.reflect.KClass<*>, javax.inject.Provider<AndroidInjector.Factory<*>>> = mapOf(
		SosService::class to javax.inject.Provider { SosServiceSubcomponentFactory(this) },
		sos.cc.ui.status.StatusActivity::class to javax.inject.Provider { StatusActivitySubcomponentFactory(this) },
		sos.cc.service.server.impl.CloudControlService::class to javax.inject.Provider { sos.cc.service.CloudControlServiceGraph(this).injectorFactory },
		sos.cc.api.PublicApiProvider::class to javax.inject.Provider { PAP_SubcomponentFactory(this) },
		sos.cc.dev.DeveloperOptionsDialogFragment::class to javax.inject.Provider { DaggerMainProcessComponentDeveloperOptionsDialogFragmentSubcomponentFactory(this) },
		sos.cc.ui.update.local.LocalUpdateDialogFragment::class to javax.inject.Provider { DaggerMainProcessComponentLocalUpdateDialogFragmentSubcomponentFactory(this) },
		sos.admin.launcher.DelegatingLauncherActivity::class to javax.inject.Provider { DLA_SubcomponentFactory(this) },
		sos.cc.timer.TimerReceiver::class to javax.inject.Provider { DaggerMainProcessComponentTimerReceiverSubcomponentFactory(this) },
		sos.cc.TrueTimeService::class to javax.inject.Provider { DaggerMainProcessComponentTrueTimeServiceSubcomponentFactory(this) },
		sos.cc.ui.dangerous.DangerousActionsDialogFragment::class to javax.inject.Provider { DaggerMainProcessComponentDangerousActionsDialogFragmentSubcomponentFactory(this) },
		sos.cc.ui.troubleshooting.TroubleshootingDialogFragment::class to javax.inject.Provider { DaggerMainProcessComponentTroubleshootingDialogFragmentSubcomponentFactory(this) },
		sos.cc.ui.update.online.OnlineUpdateDialogFragment::class to javax.inject.Provider { OnlineUpdateDialogFragmentSubcomponentFactory(this) },
		sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment::class to javax.inject.Provider {
			AndroidInjector.Factory<sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment> {
				// The only injection this fragment gets: its capabilities field is set from the
				// service graph's provider at injection time.
				AndroidInjector { it.managementCapabilities = serviceGraph.managementCapabilitiesProvider.get() }
			}
		},
	)

	/** The injector of the components that run in this process (and of their fragments). */
	internal val androidInjector: MetroDispatchingAndroidInjector<Any>
		get() = MetroDispatchingAndroidInjector<Any>(injectorFactories, emptyMap<String, Any>())

	/** The platform connection (configuration, socket, subscriptions, commands). */
	internal val platformGraph by lazy { MainPlatformGraph(this) }

	/** Kiosk mode, the device owner and the stores SosService and the screens share. */
	internal val serviceGraph by lazy { MainServiceGraph(this) }

	/** Ethernet, Wi-Fi, the preferred network and the connection troubleshooter. */
	internal val networkGraph by lazy { MainNetworkGraph(this) }

	/** The device's identity and information. */
	internal val identityGraph by lazy { MainIdentityGraph(this) }

	/** The commands the platform sends, by action type. */
	internal val commandGraph by lazy { MainCommandGraph(this) }
	/**
	 * Like the graphs above, built on first read; the many getters and lambdas in this class that
	 * read it keep its creation deferred until one of them runs.
	 */
	internal val deviceGraph by lazy { MainDeviceGraph(this) }

	// The HOME delegate's app switches and task list (the DM platform's, then the root shell's)
	// and the launcher it keeps.
	private val toolkit by lazy { sos.extra.toolkit.Toolkit(sos.extra.cmd.runtime.Cmd_Factory_Factory(instance(context)).get().create()) }
	// One DM platform client for the process: it keeps the platform provider it acquires; the other graphs read it.
	private val dmClientProvider = DoubleCheck.provider(io.torronix.dm.platform.PlatformClient2_Factory(
		object : sos.cc.injection.AndroidModule_ContentResolverFactory() {
			override fun get() = provideContentResolver(context)
		},
		sos.cc.injection.ApplicationModule_Companion_PackageNameFactory(instance(context)),
	))

	/**
	 * Not memoized: each get builds the app-switches chain anew, with the DM implementation first
	 * and then the runner's, which reaches the device graph's runner through a delegate.
	 */
	internal val appSwitchesProvider: Provider<sos.extra.appswitches.AppSwitches> = Provider {
		sos.cc.injection.AppSwitchesModule_Companion_AppSwitchesFactory(
			sos.extra.appswitches.dm.DmAppSwitches_Factory(dmClientProvider),
			sos.extra.appswitches.runner.RunnerAppSwitches_Factory(runnerDelegate(), Provider { toolkit }),
		).get()
	}

	/**
	 * Each get builds a task-list chain of Android's, the DM client's and the runner's lists; the
	 * DM and runner lists are lambdas, so they are only constructed when the chain's provider for
	 * them is asked.
	 */
	internal val taskListProvider: Provider<sos.extra.task.TaskList> = Provider {
		sos.cc.injection.TasksModule_Companion_TaskListFactory(
			sos.extra.task.android.AndroidTaskList_Factory(instance(context), activityManagerFactory),
			javax.inject.Provider { sos.extra.task.dm.DmTaskList(dmClientProvider.get()) },
			Provider { sos.extra.task.runner.RunnerTaskList(deviceGraph.runnerProvider.get(), toolkit) },
		).get()
	}

	/**
	 * Memoized, so every PersistentLauncherManager built for the delegating-launcher agenda reads
	 * the same store.
	 */
	internal val persistentLauncherDataStoreProvider = DoubleCheck.provider(Provider {
		sos.cc.injection.PersistentLauncherModule_Companion_DataStoreFactory.provide(context)
	})

	// The dangerous actions: the device owner's utilities, and the factory reset in FirmwareModule's
	// order (the device owner's, the DM's, root's; on XBH boards the board middleware's alone).
	internal val acquireOwnerDependency: Provider<io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils> =
		io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils_Factory(instance(context), AndroidModule_DevicePolicyManagerFactory(instance(context)), runnerDelegate())

	/**
	 * A new assisted factory on each get, over the device-owner utilities.
	 */
	internal val acquireDeviceOwnerFactory: Provider<sos.cc.ui.dangerous.AcquireDeviceOwner.Factory> = Provider {
		sos.cc.ui.dangerous.AcquireDeviceOwner_Factory_Impl(sos.cc.ui.dangerous.AcquireDeviceOwner_Factory(acquireOwnerDependency))
	}

	/**
	 * Memoized; its first get also creates the device graph, because the middleware factory is
	 * read while the chain is assembled inside the lambda.
	 */
	internal val factoryReset: Provider<sos.control.firmware.reset.FactoryReset> = DoubleCheck.provider(Provider {
		sos.cc.injection.FirmwareModule_Companion_FactoryResetFactory(
			sos.cc.injection.FirmwareModule_Companion_DevicePolicyFactoryResetFactory(
				instance<sos.control.firmware.reset.devicepolicy.DevicePolicyFactoryReset.Factory>(sos.control.firmware.reset.devicepolicy.DevicePolicyFactoryReset_Factory_Impl(
					sos.control.firmware.reset.devicepolicy.DevicePolicyFactoryReset_Factory(AndroidModule_DevicePolicyManagerFactory(instance(context))),
				)),
				sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(instance(context)),
			),
			sos.control.firmware.reset.dm.DmFactoryReset_Factory(dmClientProvider),
			sos.control.firmware.reset.xbh.XbhFactoryReset_Factory(deviceGraph.xbhMiddlewareFactory),
			sos.control.firmware.reset.root.RootFactoryReset_Factory.create(),
		).get()
	})

	/** The clock the time service sets: the device graph's time manager. */
	internal val timeProvider: Provider<sos.control.time.TimeManager>
		get() = deviceGraph.timeManagerProvider

	/** The NTP server the time service asks (the one the service graph keeps). */
	internal val preferredNtpManagerProvider: Provider<sos.control.time.ntp.PreferredNtpManager>
		get() = serviceGraph.ntpManagerProvider

	/**
	 * Memoized and computed once from the manifest flag: a build without the debuggable flag gives
	 * InMemoryDebug(false) for the life of the process.
	 */
	internal val debugProvider: Provider<Debug> = DoubleCheck.provider(Provider {
		// FLAG_DEBUGGABLE is a single bit, so the AND is non-zero exactly when that bit is set.
		val debuggable = (application.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
		InMemoryDebug(debuggable)
	})

	/**
	 * Shared by the log-level store and the release tree, so both read the same log preferences.
	 */
	private val logPreferencesFactory = LogModule_ProvideSharedPreferencesForLogFactory(instance(context))

	/**
	 * Memoized, so the store for these preferences is created only once, on the first get.
	 */
	private val logLevelStoreProvider = DoubleCheck.provider(Provider {
		LogModule_DataStoreFactory.dataStore(context, logPreferencesFactory)
	})

	/**
	 * An assisted factory handed to MainProcess; the tree it creates reads the log preferences,
	 * the debug flag and the log tag.
	 */
	private val releaseTreeFactory = ReleaseTree_Factory_Impl(
		ReleaseTree_Factory(logPreferencesFactory, debugProvider, LogModule_ProvideLogTagFactory.create()),
	)

	/**
	 * Not memoized here: each get goes through the Firebase app factory for the application.
	 */
	private val crashlyticsFactory = FirebaseModule_Companion_FirebaseCrashlyticsFactory(
		FirebaseModule_Companion_FirebaseAppFactory(instance<android.app.Application>(application)),
	)

	/**
	 * Memoized component manager over the activity manager, the package manager and the app's own
	 * package name.
	 */
	private val componentManagerProvider: Provider<AndroidComponentManager> = DoubleCheck.provider(
		sos.cc.app.AndroidComponentManager_Factory(
			instance(context),
			activityManagerFactory,
			object : sos.cc.injection.AndroidModule_PackageManagerFactory() {
				override fun get() = providePackageManager(context)
			},
			sos.cc.injection.ApplicationModule_Companion_PackageNameFactory(instance(context)),
		)
	)

	/**
	 * One environment manager: the platform graph reads it and MainProcess receives it as
	 * environmentWriter, so writes and reads meet in the same instance.
	 */
	internal val environmentManagerProvider: Provider<InMemoryEnvironmentManager> =
		DoubleCheck.provider(sos.environment.InMemoryEnvironmentManager_Factory.create())

	/**
	 * Memoized; the interaction guard, the keep-alive client, the setup-complete agenda and
	 * MainProcess all share this one marker.
	 */
	internal val safeMainProcessMarkerProvider: Provider<DataMarker> =
		DoubleCheck.provider(StartupModule_Companion_SafeMainProcessMarkerFactory(instance(context)))

	/**
	 * Not memoized: each get creates a new guard over the shared marker.
	 */
	private val interactionGuardProvider: Provider<InteractionGuard> = sos.agenda.guard.InteractionGuard_Factory(instance(context), safeMainProcessMarkerProvider)

	/**
	 * Memoized, so MainProcess and any other reader share one keep-alive client.
	 */
	private val keepAliveClientProvider: Provider<KeepAliveClient> = DoubleCheck.provider(sos.extra.keepalive.KeepAliveClient_Factory(instance(context), safeMainProcessMarkerProvider))

	/**
	 * Memoized, so the socket configuration, the device-assignment sync and MainProcess all see
	 * the same developer options.
	 */
	internal val developerOptionsManagerProvider: Provider<DataStoreDeveloperOptionsManager> = DoubleCheck.provider(Provider {
		DataStoreDeveloperOptionsManager(DeveloperOptionsModule_Companion_DataStoreFactory.createDeveloperOptionsDataStore(context))
	})

	/**
	 * Rebuilt on each get: the Android restarter with its two restart intents, plus an app-restart
	 * broadcaster.
	 */
	internal val applicationRestarterProvider: Provider<ApplicationRestarter> = Provider {
		sos.cc.injection.PowerModule_Companion_ApplicationRestarterFactory(
			sos.control.power.restart.android.AndroidApplicationRestarter_Factory(
				instance(context),
				PowerModule_Companion_ProvideIntentForRestartFactory(instance(context)),
				PowerModule_Companion_ProvideIntentForRestartWithStatusFactory(instance(context)),
			),
			sos.control.power.restart.android.broadcast.AppRestartBroadcaster_Factory(instance(context)),
		).get()
	}

	/**
	 * Memoized store; deviceAssignmentProvider wraps it once.
	 */
	internal val deviceAssignmentStoreProvider = DoubleCheck.provider(DeviceAssignmentModule_Companion_DataStoreFactory(instance(context)))

	/**
	 * Memoized, so the service status flow and every sync share one assignment.
	 */
	internal val deviceAssignmentProvider: Provider<DataStoreDeviceAssignment> = DoubleCheck.provider(Provider {
		DataStoreDeviceAssignment(deviceAssignmentStoreProvider.get())
	})

	/**
	 * Not memoized: each get builds a new sync over the shared assignment and developer options.
	 */
	internal val syncDeviceAssignmentProvider: Provider<SyncDeviceAssignment> = Provider {
		SyncDeviceAssignment(context, deviceAssignmentProvider.get(), developerOptionsManagerProvider.get())
	}

	/**
	 * Memoized, so the identity manager and MainProcess get the same child manager from the
	 * identity graph.
	 */
	private val childIdentityManagerProvider: Provider<ChildIdentityManager> = DoubleCheck.provider(Provider {
		identityGraph.childIdentityManager()
	})

	/**
	 * Memoized: the first get also resolves the auto-verification store and child identity
	 * manager.
	 */
	internal val identityManagerProvider: Provider<IdentityManager> = DoubleCheck.provider(Provider {
		// Built once per identity manager; the lambda below wraps this same manager each time it
		// is invoked.
		val autoVerifications = sos.identity.DataStoreAutoVerificationManager_Factory(autoVerificationStoreProvider).get()
		AndroidIdentityManager(childIdentityManagerProvider.get()) { IdentityModuleCompanionAutoVerificationProvider1(autoVerifications) }
	})

	/** The auto-verification the setup process stores (MultiProcessDataStore: both processes read it). */
	internal val autoVerificationStoreProvider = DoubleCheck.provider(Provider {
		// First resolved when the identity manager is first built.
		CommonIdentityModule_Companion_AutoVerificationDataStoreFactory.createAutoVerificationDataStore(context)
	})

	// The unattended start-up checklist (StartupModule's list) and the government that runs it.
	private val timeSensitivesFactory: SetFactory<TimeSensitive> get() = deviceGraph.timeSensitives

	/** One synchronizer: the start-up checklist starts it, the time-changed receiver feeds it. */
	private val timerSynchronizerProvider: Provider<TimerSynchronizer> =
		DoubleCheck.provider(Provider { TimerSynchronizer_Factory(timeSensitivesFactory).get() })

	// Global settings through Android's own, the DM platform's, the root shell's or the device
	// owner's writer (the switching writer passes over one that fails); vendor writers join with their parts.
	internal val globalSettingsProvider: Provider<Settings> = Provider {
		// Not memoized: each get builds a composite over a new global-namespace reader and a
		// switching writer. Each writer kind is passed as a lambda rather than an instance, and
		// the vendor list is empty.
		sos.cc.injection.SettingsModule_Companion_GlobalSettingsFactory(
			readerProvider = javax.inject.Provider { settingsReaders.create(Namespaces.globalSettings) },
			writerProvider = Provider { SettingsModule_Companion_GlobalSettingsWriterFactory.globalSettingsWriter(
				android = { settingsWriters.create(Namespaces.globalSettings) },
				dm = { dmSettingsWriterFactory.create("global") },
				runner = { sos.extra.settings.runner.RunnerSettingsWriter.Factory.createGlobal(deviceGraph.runnerProvider.get()) },
				policy = { sos.extra.settings.devicepolicy.DevicePolicyGlobalSettingsWriter_Factory(AndroidModule_DevicePolicyManagerFactory(instance(context)), sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(instance(context))).get() },
				vendor = emptyList(),
			) },
		).get()
	}

	// Secure settings the same way (the screensaver and attentive-timeout agendas).
	internal val secureSettingsProvider: Provider<Settings> = Provider {
		// Same structure for the secure namespace; the accessibility code below casts its result
		// to CompositeSettings to reach the writer directly.
		sos.cc.injection.SettingsModule_Companion_SecureSettingsFactory(
			readerProvider = javax.inject.Provider { settingsReaders.create(Namespaces.secureSettings) },
			writerProvider = Provider { SettingsModule_Companion_SecureSettingsWriterFactory.secureSettingsWriter(
				android = { settingsWriters.create(Namespaces.secureSettings) },
				dm = { dmSettingsWriterFactory.create("secure") },
				runner = { sos.extra.settings.runner.RunnerSettingsWriter.Factory.createSecure(deviceGraph.runnerProvider.get()) },
				policy = { sos.extra.settings.devicepolicy.DevicePolicySecureSettingsWriter_Factory(AndroidModule_DevicePolicyManagerFactory(instance(context)), sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(instance(context))).get() },
				vendor = emptyList(),
			) },
		).get()
	}

	// Doze as the device graph keeps it (the DM platform's, then the runner's).
	private val deviceIdleProvider: Provider<DeviceIdle> get() = deviceGraph.deviceIdleProvider

	// The DM installer chain (DmInstallerModule) over the main graph's own installers, permissions
	// and DM platform client: the DM agendas of the unattended list use it.
	private val dmInstallerInvokerProvider: Provider<sos.cc.dm.DmInstallerInvokerImpl> = DoubleCheck.provider(Provider {
		// One local package-manager factory, shared by the installed-app enumerator and the
		// platform-signature provider.
		val packageManagerProvider = object : sos.cc.injection.AndroidModule_PackageManagerFactory() {
			override fun get() = providePackageManager(context)
		}
		// Both installers are resolved from the device graph on each get, so the device graph is
		// created only when an installer is first needed.
		val silentInstaller = javax.inject.Provider<sos.control.pm.install.PackageInstaller> { deviceGraph.androidPackageInstallerProvider.get() }
		val interactiveInstaller = javax.inject.Provider<sos.control.pm.install.PackageInstaller> { deviceGraph.interactivePackageInstallerProvider.get() }
		// Assembled once inside the memoized lambda; the DM package installer itself is memoized
		// separately, so it is built on its own first get.
		val dmInstaller = io.torronix.dm.installer.DmInstallerImpl_Factory(
			DoubleCheck.provider(Provider {
				sos.cc.injection.DmInstallerModule_Companion_PackageInstallerForDmFactory.packageInstallerForDm(
					silentInstaller, interactiveInstaller, Provider { sos.control.pm.install.Options.DEFAULT }, context,
				)
			}),
			io.torronix.dm.installer.InstalledAppEnumeratorImpl_Factory(packageManagerProvider),
			DoubleCheck.provider(io.torronix.dm.installer.AvailableAppEnumeratorImpl_Factory(
				instance(context),
				DoubleCheck.provider(io.torronix.bsutil.BsUtil_Factory(unnamed.DaggerFunction0Provider(dev.zacsweers.metro.Provider { context }))),
				sos.cc.injection.DmInstallerModule_Companion_DirectoriesFactory.create(),
			)),
			DoubleCheck.provider(sos.cc.injection.DmInstallerModule_Companion_ProvidePlatformSignatureSha256Factory(packageManagerProvider)),
			sos.cc.injection.DmInstallerModule_Companion_KnownSignaturesFactory.create(),
		)
		// The outer provider is memoized, so the platform-access, bundled-apps and self-ADB
		// agendas all share one invoker.
		sos.cc.dm.DmInstallerInvokerImpl_Factory(
			Provider { dmInstaller.get() },
			Provider { deviceGraph.packagePermissionsProvider.get() },
			instance(context),
			platformClientProvider,
			sos.cc.dm.DisablePackageVerifier_Factory(Provider { sos.cc.control.pm.install.AndroidSystemPackageVerifier(context.contentResolver) }),
			instance<sos.control.pm.install.helper.AppOpsHelper.Factory>(object : sos.control.pm.install.helper.AppOpsHelper.Factory {
				// A new helper per package name, over the package manager and the device graph's
				// app ops.
				override fun invoke(packageName: String): sos.control.pm.install.helper.AppOpsHelper {
					return sos.control.pm.install.helper.AppOpsHelper(context.packageManager, deviceGraph.appOpsProvider.get(), packageName)
				}
			}),
			silentInstaller,
		).get()
	})

	// StartupModule's unattended list (its factory waits on agendas out of the build): same order and conditions,
	// but WaitForScalarService only on TPV devices (its scalar manager binds the service when it is made).
	internal val unattendedAgendasFactory: Provider<List<javax.inject.Provider<out sos.agenda.unattended.UnattendedAgenda>>> = Provider {
		// Every agenda factory is created afresh on each get of this list; an agenda shares state
		// only through the memoized providers it is given.
		val enableHiddenApi = EnableHiddenApiAgenda_Factory(globalSettingsProvider)
		val eloDisableIdleTimer = EloDisableIdleTimerAgenda_Factory(globalSettingsProvider)
		val disableScreensaver = DisableScreensaverAgenda_Factory(secureSettingsProvider)
		val disableAttentiveTimeout = DisableAttentiveTimeoutAgenda_Factory(secureSettingsProvider)
		val disableDeviceIdleMode = DisableDeviceIdleModeAgenda_Factory(deviceIdleProvider)
		val enableLocation = EnableLocationAgenda_Factory(instance(context), AndroidModule_DevicePolicyManagerFactory(instance(context)), AndroidModule_LocationManagerFactory(instance(context)), secureSettingsProvider)
		val ignoreBatteryOptimizations = IgnoreBatteryOptimizationsAgenda_Factory(instance(context), AndroidModule_PowerManagerFactory(instance(context)), deviceIdleProvider)
		// Reads the good-enough time from the service graph only when the agenda is built.
		val waitForClock = WaitForClockAgenda_Factory(instance(context), Provider { serviceGraph.goodEnoughTimeProvider.get() })
		// Takes the same time-sensitives set as the memoized synchronizer, so both see the same
		// entries.
		val kickstartTimers = KickstartTimersAgenda_Factory(
			timeSensitivesFactory,
			timerSynchronizerProvider,
		)
		// Xbh, BenQ and Philips modes over the device graph's vendor parts; any other device has none.
		@Suppress("UNCHECKED_CAST")
		val setupLastPowerState = SetupLastPowerStateAgenda_Factory(
			PowerOnModesModule_Companion_PowerOnModesFactory(
				sos.control.power.poweronmode.xbh.XbhPowerOnModes_Factory(object : sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory() {
					// Read from the device graph when this factory's get runs, not when the list
					// is built.
					override fun get() = deviceGraph.xbhMiddleware
				}) as Provider<sos.control.power.poweronmode.PowerOnModes>,
				sos.control.power.poweronmode.benq.BenqPowerOnModes_Factory(deviceGraph.benqSicp, Provider { deviceGraph.scalar }) as javax.inject.Provider<sos.control.power.poweronmode.PowerOnModes>,
				sos.control.power.poweronmode.philips.PhilipsPowerOnModes_Factory(deviceGraph.philipsSicp, Provider { deviceGraph.scalar }) as javax.inject.Provider<sos.control.power.poweronmode.PowerOnModes>,
			),
		)
		// Built over a new guard and the shared main-process marker.
		val waitForSetupComplete = WaitForSetupCompleteAgenda_Factory(interactionGuardProvider, safeMainProcessMarkerProvider)
		// Permissions and app ops through the device graph's (PackageModule's, AppOpsModule's);
		// the accessibility service and the device owner through Android's own where it may, else
		// through the root shell's runner.
		val grantPermissions = GrantPermissionsAgenda_Factory(
			instance(context),
			deviceGraph.packagePermissionsProvider,
			grantAttemptsFactory,
			instance<sos.extra.android.permission.ungranted.UngrantedPermissions.Factory>(sos.extra.android.permission.ungranted.UngrantedPermissions_Factory_Impl(sos.extra.android.permission.ungranted.UngrantedPermissions_Factory(
				object : sos.cc.injection.AndroidModule_PackageManagerFactory() {
					override fun get() = providePackageManager(context)
				},
			))),
		)
		// Uses the same broadcaster factory as the permissions agenda, so each of the two gets its
		// own broadcaster.
		val allowAppOps = AllowAppOpsAgenda_Factory(
			instance(context),
			object : sos.cc.injection.AndroidModule_AlarmManagerFactory() {
				override fun get() = provideAlarmManager(context)
			},
			object : sos.cc.injection.AndroidModule_AppOpsManagerFactory() {
				override fun get() = provideAppOpsManager(context)
			},
			deviceGraph.appOpsProvider,
			grantAttemptsFactory,
		)
		// Each get builds a new accessibility manager whose writer is the writer of the composite
		// that the secure settings provider builds; the cast is how that writer is reached.
		val enableSosAccessibilityService = EnableSosAccessibilityServiceAgenda_Factory(Provider {
			sos.a11y.manager.SosAccessibilityManager(
				context,
				context.getSystemService(Context.ACCESSIBILITY_SERVICE) as android.view.accessibility.AccessibilityManager,
				(secureSettingsProvider.get() as CompositeSettings).writer,
			)
		})
		// The root-shell runner comes from the device graph's provider through delegateTo.
		val setDeviceOwner = SetDeviceOwnerAgenda_Factory(
			instance(context),
			AndroidModule_DevicePolicyManagerFactory(instance(context)),
			sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(instance(context)),
			delegateTo<sos.extra.cmd.runner.Runner>(deviceGraph.runnerProvider),
		)
		// The two vendor agendas here are added to the list only when the device check below
		// passes.
		val bindNovastarServices = sos.agenda.vendor.novastar.BindNovastarServicesAgenda_Factory(instance(context))
		val disableNovastarWifiAp = sos.agenda.vendor.novastar.DisableNovastarWifiApAgenda_Factory(
			sos.cc.injection.NovastarModule_Companion_NovastarSystemSdkFactory(instance(context)),
			instance(context),
			sos.cc.injection.AndroidModule_WifiManagerFactory(instance(context)),
		)
		// No build time stamp in this build: 0 leaves the good-enough time as it is (as its store's default).
		val ensureGoodEnoughTime = sos.cc.startup.EnsureGoodEnoughTimeAgenda_Factory(instance(context), Provider { deviceGraph.timeManagerProvider.get() }, Provider { serviceGraph.goodEnoughTimeProvider.get() }, javax.inject.Provider { 0L })
		// Each get builds a new PersistentLauncherManager over the one memoized store.
		val setDelegatingLauncher = sos.cc.startup.SetDelegatingLauncherAgenda_Factory(
			instance(context),
			Provider { sos.extra.launcher.persistent.PersistentLauncherManager(persistentLauncherDataStoreProvider.get()) },
		)
		// On TV devices: resets the other system launchers and connects the privileged launchers' switch (troubleshooting) to their state.
		val disableHighPrioritySystemTvLauncher = sos.agenda.cc.home.DisableHighPrioritySystemTvLauncherAgenda_Factory(
			object : sos.cc.injection.AndroidModule_PackageManagerFactory() {
				override fun get() = providePackageManager(context)
			},
			Provider { serviceGraph.privilegedLauncherManagerFactory.get().setter },
			serviceGraph.privilegedLauncherManagerFactory,
			sos.extra.launcher.privileged.PrivilegedLauncherConnector_Factory(
				serviceGraph.privilegedLauncherManagerFactory,
				sos.extra.launcher.privileged.PrivilegedLauncherSettings_Factory(serviceGraph.privilegedLauncherStoreProvider),
			),
		)
		// The vendor middleware is read only when this agenda is built, and the agenda is added
		// only on that vendor's devices.
		val vestelDisableOta = sos.agenda.vendor.vestel.VestelDisableOtaAgenda_Factory(Provider { deviceGraph.vestelMiddleware.get() })
		// Both DM agendas share the memoized installer invoker.
		val ensureDmPlatformAccess = sos.agenda.cc.dm.EnsureDmPlatformAccessAgenda_Factory(Provider { dmInstallerInvokerProvider.get() })
		val installBundledApps = sos.agenda.cc.dm.InstallBundledAppsAgenda_Factory(Provider { dmInstallerInvokerProvider.get() })
		// Self-ADB over the service graph's connection; the key pair is read only by the interactive setup's check.
		val enableSelfAdb = sos.agenda.cc.adb.EnableSelfAdbAgenda_Factory(serviceGraph.selfAdbStreamFactoryManager, serviceGraph.adbManagerProvider, Provider { dmInstallerInvokerProvider.get() }, serviceGraph.adbAuthenticatorControl, Provider { sos.adb.android.AndroidKeyStoreAdbKeyPairProvider(context) })
		// Left out: ApplyPreferredOrientation (no preference lock that the resize command writes), UpdateWebView (declared nowhere; nothing names where a newer WebView comes from).
		val list = buildList<javax.inject.Provider<out sos.agenda.unattended.UnattendedAgenda>> {
			// The list order is the order handed to the government; a conditional entry keeps its
			// position when added and is left out entirely on devices or API levels that fail its
			// test.
			add(ensureDmPlatformAccess)
			// Wrapped so the agenda it builds is turned into an UnattendedAgenda by calling
			// unattended() on it; several entries below use the same wrapping.
			add(Provider { installBundledApps.get().unattended() })
			add(enableSelfAdb)
			add(grantPermissions)
			add(allowAppOps)
			// Added only on API 28 and up.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) add(enableLocation)
			add(enableSosAccessibilityService)
			// Added only on API 23 and up.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) add(ignoreBatteryOptimizations)
			add(waitForSetupComplete)
			add(enableHiddenApi)
			// Added only on API 21 and up, wrapped the same way as the bundled-apps agenda.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) add(Provider { setDeviceOwner.get().unattended() })
			add(setDelegatingLauncher)
			if (sos.device.Device.isVestel) add(vestelDisableOta)
			add(disableScreensaver)
			// Either the device check or an exact, case-sensitive Build.BRAND match adds it.
			if (sos.device.Device.isEloAndroid || android.os.Build.BRAND == "Elo") add(eloDisableIdleTimer)
			add(disableAttentiveTimeout)
			add(Provider { disableDeviceIdleMode.get().unattended() })
			// Both agendas are added together, in this order.
			if (sos.device.Device.isNovastar) {
				add(bindNovastarServices)
				add(disableNovastarWifiAp)
			}
			// Runs before the clock wait, so the good-enough time is settled first.
			add(ensureGoodEnoughTime)
			add(Provider { waitForClock.get().unattended() })
			// A new scalar-service agenda on each get of this provider, built over the device
			// graph's scalar.
			if (sos.device.Device.isTpv || sos.device.Device.isTpvCompatible) add(Provider { sos.agenda.vendor.tpv.WaitForScalarServiceAgenda_Factory(Provider { deviceGraph.scalar }).get().unattended() })
			add(disableHighPrioritySystemTvLauncher)
			add(kickstartTimers)
			// Last entry, after the timers have been kickstarted.
			add(setupLastPowerState)
		}
		list
	}

	/**
	 * A new government on each get, over a freshly built agenda list; the cast drops the list's
	 * out-projection, and the agenda map is empty.
	 */
	private val governmentFactory: Provider<GovernmentWithAgendas> = Provider {
		@Suppress("UNCHECKED_CAST")
		GovernmentWithAgendas(unattendedAgendasFactory.get() as List<javax.inject.Provider<sos.agenda.unattended.UnattendedAgenda>>, emptyMap())
	}

	/**
	 * Memoized, so the government built on the first get, together with its agenda list, is the
	 * one MainProcess receives.
	 */
	private val governmentProvider: Provider<Government> = DoubleCheck.provider(Provider { governmentFactory.get() })

	/** The display menu's admin password in the TPV signage settings: one per process (its flows run for the process's life). */
	internal val philipsAdminPasswordSettingsProvider = DoubleCheck.provider(Provider {
		// The signage settings read and write through the same per-namespace factories as the
		// global and secure settings.
		val signage = io.torronix.vendor.philips.settings.PhilipsSettingsModule_SignageSettingsFactory.signageSettings(
			context,
			settingsReaders,
			settingsWriters,
		)
		// The settings object is handed GlobalScope, so nothing it launches is tied to a
		// component.
		io.torronix.vendor.philips.settings.SettingsPhilipsAdminPasswordSettings(signage, GlobalScope)
	})

	// Only Philips tablets ask for it: TpvPasswordHandler over SettingsPhilipsAdminPasswordSettings
	// (the TPV signage settings) and SosAccessibilityManager.
	private val tpvPasswordReceiverProvider: javax.inject.Provider<HandleTpvPasswordReceiver> = io.torronix.vendor.philips.tablet.password.HandleTpvPasswordReceiver_Factory(
		io.torronix.vendor.philips.tablet.password.TpvPasswordHandler_Factory(
			Provider { philipsAdminPasswordSettingsProvider.get() },
			javax.inject.Provider {
				// A new accessibility manager on each get, built the same way as for the
				// accessibility agenda.
				sos.a11y.manager.SosAccessibilityManager(
					context,
					context.getSystemService(Context.ACCESSIBILITY_SERVICE) as android.view.accessibility.AccessibilityManager,
					(secureSettingsProvider.get() as CompositeSettings).writer,
				)
			},
		),
	)

	/**
	 * Not memoized itself; it is resolved once through the DoubleCheck.lazy below, and at that
	 * moment every memoized provider named here is resolved too, including the government and its
	 * agenda list. The password receiver is passed as a provider and stays unresolved.
	 */
	private val dependenciesProvider: Provider<MainProcess.Dependencies> = Provider {
		MainProcess.Dependencies(
			androidInjector = androidInjector,
			releaseTreeFactory = releaseTreeFactory,
			identityManager = identityManagerProvider.get(),
			childIdentityManager = childIdentityManagerProvider.get(),
			crashlytics = crashlyticsFactory.get(),
			componentManager = componentManagerProvider.get(),
			government = governmentProvider.get(),
			environmentWriter = environmentManagerProvider.get(),
			tpvPasswordReceiver = tpvPasswordReceiverProvider,
			keepAliveClient = keepAliveClientProvider.get(),
			safeMainProcessMarker = safeMainProcessMarkerProvider.get(),
			interactionGuard = interactionGuardProvider.get(),
			applicationRestarter = applicationRestarterProvider.get(),
			developerOptionsManager = developerOptionsManagerProvider.get(),
			dataStore = logLevelStoreProvider.get(),
			syncDeviceAssignment = syncDeviceAssignmentProvider.get(),
			timerSynchronizer = timerSynchronizerProvider.get(),
		)
	}

	/**
	 * MainProcess is built on the first get, but its dependency bundle only on the lazy's first
	 * read.
	 */
	private val mainProcessProvider: Provider<MainProcess> =
		DoubleCheck.provider(Provider { MainProcess(DoubleCheck.lazy(dependenciesProvider)) })

	/**
	 * Every read returns the same memoized instance.
	 */
	override val mainProcess: MainProcess
		get() = mainProcessProvider.get()
}
