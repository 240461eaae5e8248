/*
 * Assembles the object graph for the setup process: the component interface's factory returns an
 * implementation that wires every dependency from the application context. Most fields are
 * providers wrapped in DoubleCheck, so each is built once on its first get; the others build a new
 * object on every call. Kotlin runs property initializers in declaration order, so a field refers
 * to a later field only inside lambdas that run after construction. Control enters through
 * setupProcess(), whose SetupProcess reads its dependencies lazily. Activities, receivers and
 * content providers in this process are injected through the class-keyed injector map, and the
 * interactive setup screen pulls its list of setup steps from the agenda provider.
 */
package sos.cc.app.setup

import sos.cc.app.delegateTo
import sos.cc.admin.AdminExtrasLoaderActivity
import sos.cc.app.CommonIdentityModule_Companion_AutoVerificationDataStoreFactory
import sos.dev.options.loader.DeveloperOptionsLoader
import unnamed.ViewModelFactory
import android.content.Context
import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagers
import sos.adb.AdbKeyPairProvider
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider
import sos.adb.android.provider.AdbKeyContentProvider
import sos.agenda.guard.DataMarker
import sos.cc.MyPackageReplacedReceiver
import sos.cc.SosApplication
import sos.cc.dev.CcDeveloperOptionsKt
import sos.cc.injection.DeveloperOptionsModule_Companion_DataStoreFactory
import sos.cc.injection.EulaModule_Companion_DataStoreFactory
import sos.cc.injection.PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory
import sos.cc.injection.StartupModule_Companion_AppUpdateAftermathFactory
import sos.cc.legal.eula.AndroidEulaManager
import sos.cc.ui.legal.eula.EulaActivity
import sos.cc.ui.update.common.AppUpdateAftermath
import sos.dev.options.DeveloperOption
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.dev.options.provider.DeveloperOptionsContentProvider
import sos.extra.binder.ktx.persistentBoundServiceFlow
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector
import sos.extra.root.RootShell
import sos.agenda.cc.a11y.EnableSosAccessibilityServiceAgenda_Factory
import sos.agenda.cc.admin.SetDeviceOwnerAgenda_Factory
import sos.agenda.cc.guard.MarkSetupCompleteAgenda_Factory
import sos.agenda.cc.permissions.AllowAppOpsAgenda_Factory
import sos.agenda.cc.permissions.EnableLocationAgenda_Factory
import sos.agenda.cc.permissions.GrantPermissionsAgenda_Factory
import sos.agenda.cc.power.IgnoreBatteryOptimizationsAgenda_Factory
import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory
import sos.cc.injection.AndroidModule_LocationManagerFactory
import sos.cc.injection.AndroidModule_PowerManagerFactory
import sos.cc.injection.SettingsModule_Companion_SecureSettingsWriterFactory
import sos.cc.injection.StartupModule_Companion_SafeMainProcessMarkerFactory
import sos.cc.startup.AgreeWithEulaAgenda_Factory
import sos.cc.startup.MarkSafeMainProcessAgenda_Factory
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.cc.ui.provisioning.SetupViewModel_Factory
import sos.extra.deviceidle.DeviceIdleFactory
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.android.Namespaces

/**
 * The setup process's graph: it gives the process delegate and, through it, the injector of the
 * components that run in this process.
 */
internal interface SetupProcessComponent {
	/**
	 * Returns one SetupProcess per graph, because the implementation keeps it behind DoubleCheck,
	 * so repeated calls give the same object.
	 */
	fun setupProcess(): SetupProcess

	/**
	 * Takes the application, which the implementation also uses as the only Context for every
	 * binding.
	 */
	fun interface Factory {
		fun create(application: SosApplication): SetupProcessComponent
	}

	companion object {
		/** Builds the graph by hand; each call makes a new one. */
		@JvmStatic
		fun factory(): Factory = Factory { SetupProcessComponentImpl(it) }
	}
}

/**
 * The setup process's graph, written by hand from the modules: the setup marker, the keep-alive
 * client, the device owner manager and the injectors of its components. Each component that runs in this process joins by adding
 * its entry to [injectorFactories].
 */
internal class SetupProcessComponentImpl(val application: SosApplication) : SetupProcessComponent {

	/**
	 * Every binding reads this one Context. Each instance(context) call makes a new wrapper, but
	 * always around the same application object.
	 */
	private val context: Context = application

	/**
	 * Wraps a ready value as a provider whose get always returns that value. The cast only
	 * restores the type parameter, and T : Any keeps null out.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun <T : Any> instance(value: T) = InstanceFactory.create(value) as InstanceFactory<T>

	/** A DelegateFactory over RunnerModule's runner, read on first use (the factories that take one). */
	private fun runnerDelegate() = delegateTo<sos.extra.cmd.runner.Runner>(Provider { rootRunner.get() })

	// Android's settings tables by namespace.
	private val settingsReaders = sos.extra.settings.android.AndroidSettingsReader_Factory_Impl(sos.extra.settings.android.AndroidSettingsReader_Factory(
		object : sos.cc.injection.AndroidModule_ContentResolverFactory() {
			// Each get asks the context for its content resolver again; nothing is cached at this
			// level.
			override fun get() = provideContentResolver(context)
		},
	))
	/**
	 * Unlike the readers, the writers also take the context itself. create(namespace) on either
	 * factory gives one reader or writer per settings table, as the global, secure and system
	 * calls below do.
	 */
	private val settingsWriters = sos.extra.settings.android.AndroidSettingsWriter_Factory_Impl(sos.extra.settings.android.AndroidSettingsWriter_Factory(
		instance(context),
		object : sos.cc.injection.AndroidModule_ContentResolverFactory() {
			override fun get() = provideContentResolver(context)
		},
	))

	/** Scoped: repeated package-replaced broadcasts share one aftermath. */
	private val appUpdateAftermathProvider: Provider<AppUpdateAftermath> =
		DoubleCheck.provider(StartupModule_Companion_AppUpdateAftermathFactory(instance(context)))

	/** DataStore allows one instance per file, so the developer options' store is scoped. */
	private val developerOptionsStoreProvider = DoubleCheck.provider(Provider {
		// Built on the first get and kept for the life of this graph. The manager below and the
		// two developer-options setup steps all depend on this single store.
		DeveloperOptionsModule_Companion_DataStoreFactory.createDeveloperOptionsDataStore(context)
	})

	private val developerOptionsManagerProvider: Provider<DataStoreDeveloperOptionsManager> = DoubleCheck.provider(Provider {
		// Scoped over the scoped store, so the developer options content provider and the admin
		// extras loader receive the same manager.
		DataStoreDeveloperOptionsManager(developerOptionsStoreProvider.get())
	})

	/** DataStore allows one instance per file, so the agreed-EULA store is scoped. */
	private val autoVerificationStoreProvider = DoubleCheck.provider(Provider {
		// In this graph, only the admin extras loader's auto-verification loader reads this store.
		CommonIdentityModule_Companion_AutoVerificationDataStoreFactory.createAutoVerificationDataStore(context)
	})

	/**
	 * Shared by the EULA screen's manager and the EULA agreement step, so both read and write one
	 * agreement state.
	 */
	private val eulaDataStoreProvider = DoubleCheck.provider(EulaModule_Companion_DataStoreFactory(instance(context)))

	/** The app's own ADB keys in the Android key store; scoped, so every reader sees one provider. */
	private val adbKeyPairProvider: Provider<AdbKeyPairProvider> =
		DoubleCheck.provider(Provider { AndroidKeyStoreAdbKeyPairProvider(context) })

	/**
	 * AdbModule's self-ADB in this process, as the main graph builds it: ADB over the global
	 * settings (NovaStar's own on its devices), the switchable authenticator's control (shared by
	 * the client, the self-ADB step and its prompt), this device's adbd over the interactive client.
	 */
	@Suppress("UNCHECKED_CAST")
	private val adbManagerProvider: Provider<sos.adb.manager.AdbManager> = DoubleCheck.provider(Provider {
		// Wrapped once per build of the manager. The same system properties object goes to the
		// default, platform and manager-level ADB settings below.
		val sysprops = instance<sos.extra.sysprops.SystemProperties>(sos.cc.injection.SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory.create().get())
		// Reads come from Android's global table. The write side is chosen by the module from four
		// writer lambdas, so only the writer the module calls for is built.
		val globalSettings = CompositeSettings(
			settingsReaders.create(Namespaces.globalSettings),
			sos.cc.injection.SettingsModule_Companion_GlobalSettingsWriterFactory.globalSettingsWriter(
				android = { settingsWriters.create(Namespaces.globalSettings) },
				dm = { sos.extra.settings.dm.DmSettingsWriter(platformClientProvider.get(), "global") },
				runner = { sos.extra.settings.runner.RunnerSettingsWriter.Factory.createGlobal(rootRunner.get()) },
				policy = { sos.extra.settings.devicepolicy.DevicePolicyGlobalSettingsWriter_Factory(AndroidModule_DevicePolicyManagerFactory(instance(context)), sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(instance(context))).get() },
				vendor = emptyList(),
			),
		)
		// Built once. Two providers below both return this same object, so the platform choice and
		// its fallback share one default.
		val default = sos.adb.manager.DefaultAdbSettings_Factory(javax.inject.Provider<Settings> { globalSettings }, sysprops).get()
		// The factory's get builds the manager immediately, and the surrounding DoubleCheck keeps
		// that one manager for the graph.
		sos.adb.manager.AdbManager_Factory(
			sos.cc.injection.AdbModule_Companion_PlatformAdbSettingsFactory(
				sos.adb.manager.NovastarAdbSettings_Factory(Provider { default }, sysprops) as Provider<sos.adb.manager.AdbSettings>,
				javax.inject.Provider { default },
			),
			Provider<io.torronix.vendor.philips.settings.PhilipsNetworkAdbSettings> {
				// Local aliases of the reader and writer factories for the vendor network ADB
				// settings. Those settings are built only when the manager reads this provider,
				// and they run on GlobalScope, so their work is not bound to this graph.
				val readers = settingsReaders
				val writers = settingsWriters
				io.torronix.vendor.philips.settings.SettingsPhilipsNetworkAdbSettings(
					io.torronix.vendor.philips.settings.PhilipsSettingsModule_MenuSettingsFactory.menuSettings(context, readers, writers),
					io.torronix.vendor.philips.settings.PhilipsSettingsModule_SignageSettingsFactory.signageSettings(context, readers, writers),
					CompositeSettings(readers.create(Namespaces.systemSettings), writers.create(Namespaces.systemSettings)),
					kotlinx.coroutines.GlobalScope,
				)
			},
			sysprops,
		).get()
	})

	/**
	 * One control for the graph. The interactive client's authenticator, the self-ADB step and the
	 * trampoline view model all read and switch this same object.
	 */
	private val adbAuthenticatorControl: Provider<sos.agenda.cc.adb.DynamicAdbAuthenticator.Control> =
		DoubleCheck.provider(sos.cc.injection.AdbModule_Companion_ControlFactory.create())

	private val interactiveAdbClient: Provider<sos.adb.AdbClient> = DoubleCheck.provider(Provider {
		// Built on the first get with the app's own key pair and an authenticator driven by the
		// shared control. It is scoped, so both socket factories see one client.
		sos.cc.injection.AdbModule_Companion_InteractiveAdbClientFactory.provideInteractiveAdbClient(
			context.applicationInfo,
			adbKeyPairProvider.get(),
			sos.cc.injection.AdbModule_Companion_AuthenticatorFactoryFactory(adbAuthenticatorControl).get(),
		)
	})

	/**
	 * Combines the ADB manager with two socket factories over the same interactive client. The
	 * plain client factory sits in its own DoubleCheck, so it too is built only once.
	 */
	private val selfAdbStreamFactoryManager: Provider<sos.extra.adb.manager.self.SelfAdbStreamFactoryManager> = DoubleCheck.provider(
		sos.cc.injection.AdbModule_Companion_SelfAdbStreamFactoryManagerFactory(
			adbManagerProvider,
			sos.cc.injection.AdbModule_Companion_AdbSocketFactoryFactory(DoubleCheck.provider(sos.cc.injection.AdbModule_Companion_AdbClientFactory(interactiveAdbClient))),
			sos.cc.injection.AdbModule_Companion_InteractiveAdbSocketFactoryFactory(interactiveAdbClient),
		)
	)

	/**
	 * Maps each component class to a provider of its injector factory. The dispatching injector
	 * looks up the component's class here, so a component without an entry cannot be injected in
	 * this process. Every lambda below runs at injection time, not during construction, which is
	 * why it may name fields declared further down.
	 */
	private val injectorFactories: Map<kotlin.reflect.KClass<*>, javax.inject.Provider<AndroidInjector.Factory<*>>> = mapOf(
		AdbKeyContentProvider::class to javax.inject.Provider {
			AndroidInjector.Factory<AdbKeyContentProvider> {
				// Gives the content provider the graph's single key-pair provider, the same one
				// the interactive ADB client and the self-ADB step use.
				AndroidInjector { provider -> provider.keyPairProvider = adbKeyPairProvider.get() }
			}
		},
		DeveloperOptionsContentProvider::class to javax.inject.Provider {
			AndroidInjector.Factory<DeveloperOptionsContentProvider> {
				AndroidInjector { provider ->
					provider.developerOptionsManager = developerOptionsManagerProvider.get()
					// The known options list is cast to a list of wildcard options, alongside the
					// scoped manager that the admin extras loader also holds.
					@Suppress("UNCHECKED_CAST")
					provider.knownDeveloperOptions = CcDeveloperOptionsKt.developerOptions as List<DeveloperOption<*>>
				}
			}
		},
		EulaActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<EulaActivity> {
				AndroidInjector { activity ->
					activity.viewModelProvider = sos.cc.ui.legal.eula.EulaViewModel_Factory(javax.inject.Provider {
						// Each view model gets a new EULA manager. The manager sits over the
						// scoped EULA store, so an agreement recorded here is what the agreement
						// step later reads.
						AndroidEulaManager(sos.cc.injection.AndroidModule_AssetManagerFactory(instance(context)).get(), eulaDataStoreProvider.get(), sos.cc.injection.ClockModule_Companion_KotlinTimeClockFactory.kotlinTimeClock())
					})
				}
			}
		},
		AdminExtrasLoaderActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<AdminExtrasLoaderActivity> {
				AndroidInjector { activity ->
					activity.viewModelFactory = ViewModelFactory(sos.cc.admin.AdminExtrasLoaderViewModel_Factory(
						javax.inject.Provider {
							// A new loader is made each time the view model factory asks. Every
							// loader holds the scoped manager and the app's known options.
							@Suppress("UNCHECKED_CAST")
							DeveloperOptionsLoader(developerOptionsManagerProvider.get(), CcDeveloperOptionsKt.developerOptions as List<DeveloperOption<*>>)
						},
						sos.identity.loader.AutoVerificationLoader_Factory(sos.identity.DataStoreAutoVerificationManager_Factory(autoVerificationStoreProvider)),
					))
				}
			}
		},
		InteractiveSetupActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<InteractiveSetupActivity> {
				// Each view model built through this provider gets a new list of setup steps,
				// because the agenda provider is not scoped.
				AndroidInjector { activity ->
					activity.viewModelProvider = javax.inject.Provider { SetupViewModel_Factory(interactiveAgendasFactory).get() }
					// The guard is built at injection time, over the scoped data marker provider.
					activity.interactionGuard = sos.agenda.guard.InteractionGuard_Factory(instance(context), sosDataMarkerProvider).get()
					// The device owner manager and data marker are handed over as providers, so
					// the activity resolves them only when it needs them. Each still resolves to
					// one instance per graph.
					activity.deviceOwners = javax.inject.Provider { deviceOwnerManagerProvider.get() }
					activity.dataMarker = javax.inject.Provider { sosDataMarkerProvider.get() }
				}
			}
		},
		sos.cc.demo.ui.EnableDemoModeActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<sos.cc.demo.ui.EnableDemoModeActivity> {
				// The demo mode view model shares the scoped identity binding and the demo mode
				// factory with the demo mode setup step.
				AndroidInjector { activity ->
					activity.viewModelProvider = javax.inject.Provider { sos.cc.demo.ui.EnableDemoModeViewModel_Factory(identityManagerProvider, demoModeFactory).get() }
				}
			}
		},
		MyPackageReplacedReceiver::class to javax.inject.Provider {
			AndroidInjector.Factory<MyPackageReplacedReceiver> {
				AndroidInjector { receiver -> receiver.aftermath = appUpdateAftermathProvider.get() }
			}
		},
		sos.agenda.vendor.philips.EnablePhilipsSicpActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<sos.agenda.vendor.philips.EnablePhilipsSicpActivity> {
				// This screen and its matching setup step get the same scoped SICP LAN settings.
				AndroidInjector { activity -> activity.settings = philipsSicpLanSettingsProvider.get() }
			}
		},
		sos.agenda.vendor.sharp.SharpMonitorControlSelectActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<sos.agenda.vendor.sharp.SharpMonitorControlSelectActivity> {
				// Shares the one scoped SICP object, and with it the single handler thread, with
				// its matching setup step.
				AndroidInjector { activity -> activity.sharp = sharpSicpProvider.get() }
			}
		},
		sos.extra.launcher.applist.activity.AppEntryPointListActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<sos.extra.launcher.applist.activity.AppEntryPointListActivity> {
				AndroidInjector { activity ->
					// One entry-points factory per injector; each view model gets its own provider over it.
					val entryPoints = sos.extra.launcher.applist.activity.AndroidAppEntryPointsProvider_Factory_Impl(
						sos.extra.launcher.applist.activity.AndroidAppEntryPointsProvider_Factory(
							instance(context),
							object : sos.cc.injection.AndroidModule_PackageManagerFactory() {
								override fun get() = providePackageManager(context)
							},
						),
					)
					// Hands the view model factory a fixed wrapper around this injection's
					// entry-points factory.
					activity.viewModelProvider = sos.extra.launcher.applist.activity.AppEntryPointListViewModel_Factory(instance(entryPoints))
					// DoubleCheck.lazy defers the partner configuration manager until the activity
					// first reads it, then keeps it. Each injection gets its own lazy.
					activity.partnerConfigurationManager = DoubleCheck.lazy(
						sos.extra.launcher.applist.activity.partner.PartnerConfigurationManager_Factory(instance(context)),
					)
				}
			}
		},
		sos.agenda.cc.adb.AdbTrampolineActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<sos.agenda.cc.adb.AdbTrampolineActivity> {
				// The view model factory receives providers rather than values, all of them
				// scoped. It therefore works on the same stream manager, keys, ADB manager and
				// control as the self-ADB setup step.
				AndroidInjector { activity ->
					activity.viewModelProvider = sos.agenda.cc.adb.AdbTrampolineViewModel_Factory(selfAdbStreamFactoryManager, adbKeyPairProvider, adbManagerProvider, adbAuthenticatorControl)
				}
			}
		},
		sos.cc.dm.DmPlatformInstallerActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<sos.cc.dm.DmPlatformInstallerActivity> {
				AndroidInjector { activity ->
					activity.viewModelProvider = javax.inject.Provider { sos.cc.dm.DmPlatformInstallerViewModel_Factory(dmInstallerInvokerProvider).get() }
					// The same scoped DM platform client that the invoker, the DM settings writers
					// and the DM package installer use.
					activity.client = platformClientProvider.get()
					activity.invoker = dmInstallerInvokerProvider.get()
					// grantAttempts is not scoped, so each injection gets a new attempts object.
					activity.permissionGrantAttempts = grantAttempts.get()
				}
			}
		},
	)

	/** Setup is complete once the device holds its platform credentials. */
	@Suppress("UNCHECKED_CAST")
	private val sosDataMarkerProvider: Provider<DataMarker> = DoubleCheck.provider(sos.cc.SosDataMarker_Factory(
		instance(context),
		sos.cc.socket.SocketAuthStorageImpl_Factory(PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory(instance(context))) as javax.inject.Provider<sos.platform.socket.auth.SocketAuthStorage>,
	) as Provider<DataMarker>)

	// Shell commands run as root, else over self-ADB (RunnerModule's runner).
	private val deviceOwnerUtilsProvider =
		io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils_Factory(instance(context), AndroidModule_DevicePolicyManagerFactory(instance(context)), runnerDelegate())

	/**
	 * Built on the first get. The factory takes unscoped device owner utils whose runner is
	 * resolved lazily through runnerDelegate(), and the result is wrapped by
	 * withSelfLockTaskPackage.
	 */
	private val deviceOwnerManagerProvider: Provider<DeviceOwnerManager> = DoubleCheck.provider(Provider {
		val factory = io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagerFactory_Factory(deviceOwnerUtilsProvider, sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(instance(context))).get()
		AndroidDeviceOwnerManagers.withSelfLockTaskPackage(factory.create())
	})

	/**
	 * The identity that the main process serves, over a binding to its identity service; the
	 * binding is made on first use, not when the setup steps are made.
	 */
	private val identityManagerProvider: Provider<sos.identity.IdentityManager> = DoubleCheck.provider(Provider {
		// setPackage limits the bind to a service in this app's own package.
		val intent = android.content.Intent("io.torronix.intent.action.BIND_IDENTITY_SERVICE").setPackage(context.packageName)
		// Kotlin's lazy is synchronized by default, so concurrent first calls share one remote
		// manager and one bound-service flow. Nothing binds until the first suspend call below.
		val remote = lazy {
			@Suppress("UNCHECKED_CAST")
			sos.identity.aidl.RemoteIdentityManager(
				context.persistentBoundServiceFlow("IdentityManager", intent, handler = sos.cc.ComponentBackgroundThread.handler) { binder -> kotlinx.coroutines.flow.flowOf(sos.identity.aidl.IIdentityManager.Stub.asInterface(binder)) }
					as kotlinx.coroutines.flow.Flow<sos.identity.aidl.IIdentityManager?>,
			)
		}
		// Each method forwards to the remote manager and resolves the lazy on its first call. The
		// DoubleCheck keeps this wrapper, and with it one binding, per graph.
		object : sos.identity.IdentityManager {
			override suspend fun getDeviceUid() = remote.value.getDeviceUid()
			override suspend fun getApplicationType() = remote.value.getApplicationType()
			override suspend fun getAutoVerification() = remote.value.getAutoVerification()
		}
	})

	/**
	 * DemoModeModule's stores, the same files the main process keeps (multi-process stores): the
	 * private one, and the legacy core app's public copy where external storage can't be removed.
	 * DataStore allows one instance per file, so the list is scoped.
	 */
	private val demoModeStoresProvider: Provider<List<androidx.datastore.core.DataStore<sos.demo.DemoDeviceUid?>>> = DoubleCheck.provider(Provider {
		// Yields one or two stores, with the private store always first.
		buildList {
			add(sos.cc.injection.DemoModeModule_Companion_DataStoreFactory.createDemoDataStore(context))
			// When primary external storage is built in, isExternalStorageRemovable returns false
			// and the public copy is added, giving two stores. With removable storage the list
			// stays at one.
			if (!android.os.Environment.isExternalStorageRemovable()) {
				@Suppress("UNCHECKED_CAST")
				add(sos.cc.injection.DemoModeModule_Companion_LegacyCoreAppDataStoreFactory.create().get() as androidx.datastore.core.DataStore<sos.demo.DemoDeviceUid?>)
			}
		}
	})

	/**
	 * Takes the scoped store list and a UID generator. The demo mode setup step and the demo mode
	 * screen both use this same factory.
	 */
	private val demoModeFactory = sos.demo.datastore.SynchronizedDataStoreListDemoMode_Factory(
		demoModeStoresProvider,
		object : sos.cc.injection.DemoModeModule_Companion_DeviceUidGeneratorFactory() {
			// Overrides get to call the module's deviceUidGenerator directly, and returns the
			// result typed as Any.
			override fun get(): Any = deviceUidGenerator()
		},
	)

	/** RunnerModule's runner: the root shell, else this device's adbd over the self-ADB connection (from API 24, on no emulator). */
	private val rootRunner = javax.inject.Provider {
		// Not scoped. Every get asks RunnerModule to choose again between the root shell and an
		// ADB shell over the scoped self-ADB stream manager.
		sos.cc.injection.RunnerModule_Companion_RunnerFactory.runner(Provider { RootShell }, javax.inject.Provider { sos.extra.adb.runner.AdbShell(selfAdbStreamFactoryManager.get()) })
	}

	// Secure settings through Android's own, the DM platform's, the root shell's or the device
	// owner's writer, as the main graph builds them; vendor writers join with their parts.
	private val secureSettingsProvider: Provider<Settings> = Provider {
		// Each get builds a new CompositeSettings. The accessibility step casts the result back to
		// CompositeSettings to reach its writer, so this provider must keep returning that type.
		CompositeSettings(
			settingsReaders.create(Namespaces.secureSettings),
			SettingsModule_Companion_SecureSettingsWriterFactory.secureSettingsWriter(
				android = { settingsWriters.create(Namespaces.secureSettings) },
				dm = { sos.extra.settings.dm.DmSettingsWriter(platformClientProvider.get(), "secure") },
				runner = { sos.extra.settings.runner.RunnerSettingsWriter.Factory.createSecure(rootRunner.get()) },
				policy = { sos.extra.settings.devicepolicy.DevicePolicySecureSettingsWriter_Factory(AndroidModule_DevicePolicyManagerFactory(instance(context)), sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(instance(context))).get() },
				vendor = emptyList(),
			),
		)
	}

	/**
	 * An unscoped factory. Each get gives a new attempts object to the permission step, the
	 * app-ops step or the DM screen.
	 */
	@Suppress("UNCHECKED_CAST")
	private val grantAttempts = sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts_Factory(instance(context))
		as javax.inject.Provider<sos.extra.android.permission.attempt.PermissionGrantAttempts>

	// The DM installer chain, shared by the DM installer screen and the DM agendas.
	private val packageManagerProvider = object : sos.cc.injection.AndroidModule_PackageManagerFactory() {
		// These anonymous subclasses point the module factories at this graph's context, and each
		// get fetches the service again.
		override fun get() = providePackageManager(context)
	}
	/**
	 * Feeds both the app-ops step and the invoker's per-package helpers.
	 */
	private val appOpsManagerFactory = object : sos.cc.injection.AndroidModule_AppOpsManagerFactory() {
		override fun get() = provideAppOpsManager(context)
	}

	/** The installer the DM installer tries first (installs without asking): PackageModule's Android installers. */
	private val silentInstallerProvider = javax.inject.Provider<sos.control.pm.install.PackageInstaller> {
		// Each get rebuilds the whole chain. PackageModule chooses among the device policy, DM
		// platform, runner and verifier-wrapped Android installers, and no extra vendor installers
		// are passed.
		sos.cc.injection.PackageModule_Companion_AndroidPackageInstallerFactory.provide(
			sos.control.pm.install.devicepolicy.DevicePolicyPackageInstaller_Factory(
				instance(context), sos.control.pm.install.android.AndroidPackageInstallerApi21_Factory(instance(context), packageManagerProvider), deviceOwnerManagerProvider,
			),
			javax.inject.Provider {
				// Uses the scoped platform client. Its shared temp files factory is made only when
				// that provider is read.
				sos.control.pm.install.dm.DmPackageInstaller(platformClientProvider.get(), context, context.packageManager, unnamed.JavaxFunction0Provider { sos.extra.temp.shared.SharedTempFiles.Factory(context) })
			},
			sos.control.pm.install.runner.RunnerPackageInstaller_Factory(runnerDelegate()),
			object : sos.cc.control.pm.install.android.verifier.UnsafeAndroidPackageInstaller.Factory {
				// Wraps whichever Android installer it is given together with a system package
				// verifier over the content resolver.
				override fun create(installer: sos.control.pm.install.android.AndroidPackageInstaller) =
					sos.cc.control.pm.install.android.verifier.UnsafeAndroidPackageInstaller(installer, sos.cc.control.pm.install.AndroidSystemPackageVerifier(context.contentResolver))
			},
			emptyList(),
		)
	}

	/** The DM installer's fallback (DefaultAndroidInstaller): the system's confirmation of a session, or its install screen below API 21. */
	private val interactiveInstallerProvider: javax.inject.Provider<sos.control.pm.install.PackageInstaller> = DoubleCheck.provider(Provider {
		// Scoped, so the API-aware factory and its chosen installer are built once. Its modern and
		// legacy installer providers are each scoped as well.
		sos.cc.injection.PackageModule_Companion_InteractivePackageInstallerFactory.provide(sos.control.pm.install.android.interactive.ApiAwareAndroidPackageInstallerFactory_Factory(
			DoubleCheck.provider(sos.control.pm.install.android.interactive.ModernAndroidPackageInstaller_Factory(instance(context), object : sos.cc.injection.AndroidModule_PackageInstallerFactory() {
				// Asks the package manager for the system package installer on each get.
				override fun get() = providePackageInstaller(context.packageManager)
			})),
			DoubleCheck.provider(sos.control.pm.install.android.interactive.LegacyAndroidPackageInstaller_Factory(instance(context), javax.inject.Provider { sos.extra.temp.shared.SharedTempFiles.Factory(context) })),
		).get())
	})

	/** Apps bundled in the assets' DM directories; BsUtil (a native library) loads only for a patch. */
	@Suppress("UNCHECKED_CAST")
	private val availableAppEnumeratorProvider: Provider<io.torronix.dm.installer.AvailableAppEnumerator> = DoubleCheck.provider(io.torronix.dm.installer.AvailableAppEnumeratorImpl_Factory(
		instance(context),
		DoubleCheck.provider(io.torronix.bsutil.BsUtil_Factory(unnamed.DaggerFunction0Provider(dev.zacsweers.metro.Provider { context }))),
		sos.cc.injection.DmInstallerModule_Companion_DirectoriesFactory.create(),
	) as Provider<io.torronix.dm.installer.AvailableAppEnumerator>)

	/**
	 * The platform signature digest is computed on the first get and reused after that.
	 */
	private val platformSignatureSha256Provider: Provider<String> =
		DoubleCheck.provider(sos.cc.injection.DmInstallerModule_Companion_ProvidePlatformSignatureSha256Factory(packageManagerProvider))

	/**
	 * The installer for DM is built once, from the silent and interactive installers with default
	 * options. The installed-app enumerator is unscoped and reads through the package manager
	 * provider.
	 */
	private val dmInstallerFactory = io.torronix.dm.installer.DmInstallerImpl_Factory(
		DoubleCheck.provider(Provider {
			sos.cc.injection.DmInstallerModule_Companion_PackageInstallerForDmFactory.packageInstallerForDm(
				silentInstallerProvider, interactiveInstallerProvider, Provider { sos.control.pm.install.Options.DEFAULT }, context,
			)
		}),
		io.torronix.dm.installer.InstalledAppEnumeratorImpl_Factory(packageManagerProvider),
		availableAppEnumeratorProvider,
		platformSignatureSha256Provider,
		sos.cc.injection.DmInstallerModule_Companion_KnownSignaturesFactory.create(),
	)

	/**
	 * Not scoped, so each get returns a new DmInstaller. Its installer, bundled-app enumerator and
	 * signature digest are still the shared scoped ones.
	 */
	private val dmInstallerProvider = javax.inject.Provider<io.torronix.dm.installer.DmInstaller> { dmInstallerFactory.get() }

	/**
	 * One DM platform client per graph, shared by the DM settings writers, the DM package
	 * installer, the invoker and the DM screen.
	 */
	private val platformClientProvider = DoubleCheck.provider(io.torronix.dm.platform.PlatformClient_Factory(unnamed.DaggerFunction0Provider(dev.zacsweers.metro.Provider { context })))

	/** One invoker for the process, shared by the DM screen, its view model and the DM agendas. */
	private val dmInstallerInvokerProvider: Provider<sos.cc.dm.DmInstallerInvokerImpl> = DoubleCheck.provider(sos.cc.dm.DmInstallerInvokerImpl_Factory(
		dmInstallerProvider,
		Provider {
			// Each get combines a new Android permission delegate and a new runner permission
			// delegate, in that list order.
			sos.control.pm.permissions.fromDelegates(@Suppress("UNCHECKED_CAST") (listOf(
				sos.control.pm.permissions.android.AndroidPackagePermissions_Factory(instance(context), packageManagerProvider),
				sos.control.pm.permissions.runner.RunnerPackagePermissions_Factory(runnerDelegate()),
			) as List<javax.inject.Provider<sos.control.pm.permissions.PackagePermissions>>))
		},
		instance(context),
		platformClientProvider,
		sos.cc.dm.DisablePackageVerifier_Factory(Provider { sos.cc.control.pm.install.AndroidSystemPackageVerifier(context.contentResolver) }),
		instance<sos.control.pm.install.helper.AppOpsHelper.Factory>(object : sos.control.pm.install.helper.AppOpsHelper.Factory {
			// Called once per package name. Each call builds a new runner-backed app-ops object
			// and an AppOpsHelper for that package.
			override fun invoke(packageName: String): sos.control.pm.install.helper.AppOpsHelper {
				val shell = sos.extra.appops.runner.RunnerAppOps_Factory(appOpsManagerFactory, runnerDelegate()).get()
				return sos.control.pm.install.helper.AppOpsHelper(context.packageManager, sos.extra.appops.AppOpsFactory.create(shell, javax.inject.Provider { shell }), packageName)
			}
		}),
		silentInstallerProvider,
	))

	// Sharp's SICP over one started handler thread (its looper); Philips' SICP LAN settings over the
	// signage settings and the scalar. Only Sharp and Philips devices ask for them.
	private val sharpSicpProvider = DoubleCheck.provider(sos.cc.injection.SharpSicpModule_ProvideSharpSicpFactory(
		instance(context),
		sos.cc.injection.SharpSicpModule_ProvideSharpLooperFactory(DoubleCheck.provider(sos.cc.injection.SharpSicpModule_ProvideSharpHandlerThreadFactory.create())),
	))

	/**
	 * Scoped LAN settings. The module supplies the coroutine scope, and the factory builds signage
	 * settings over the graph's reader and writer factories plus the scalar manager.
	 */
	private val philipsSicpLanSettingsProvider = DoubleCheck.provider(io.torronix.vendor.philips.settings.PhilipsSettingsModule_PhilipsSicpLanSettingsFactory(
		instance<io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings.Factory>(object : io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings.Factory {
			override fun create(coroutineScope: kotlinx.coroutines.CoroutineScope) = io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings(
				io.torronix.vendor.philips.settings.PhilipsSettingsModule_SignageSettingsFactory.signageSettings(
					context,
					settingsReaders,
					settingsWriters,
				),
				sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory.provideScalarManager(context),
				coroutineScope,
			)
		}),
	))

	/** The interactive setup's steps (StartupModule's list), in the order the user meets them. */
	private val interactiveAgendasFactory: Provider<List<javax.inject.Provider<out sos.agenda.interactive.InteractiveAgenda>>> = Provider {
		// Unscoped: every get rebuilds each step factory below and returns a new list. The scoped
		// objects the steps take, such as the data marker, the DM invoker, the ADB control and the
		// developer options store, are still shared across lists.
		val grantPermissions = GrantPermissionsAgenda_Factory(
			instance(context),
			Provider {
				sos.control.pm.permissions.fromDelegates(@Suppress("UNCHECKED_CAST") (listOf(
					sos.control.pm.permissions.android.AndroidPackagePermissions_Factory(instance(context), packageManagerProvider),
					sos.control.pm.permissions.runner.RunnerPackagePermissions_Factory(runnerDelegate()),
				) as List<javax.inject.Provider<sos.control.pm.permissions.PackagePermissions>>))
			},
			grantAttempts,
			instance<sos.extra.android.permission.ungranted.UngrantedPermissions.Factory>(sos.extra.android.permission.ungranted.UngrantedPermissions_Factory_Impl(sos.extra.android.permission.ungranted.UngrantedPermissions_Factory(packageManagerProvider))),
		)
		val grantPostNotificationPermission = sos.agenda.cc.permissions.GrantPostNotificationPermissionAgenda_Factory(instance(context))
		// The location step reads and writes through the unscoped secure settings provider, so
		// each use builds fresh composite settings.
		val enableLocation = EnableLocationAgenda_Factory(instance(context), AndroidModule_DevicePolicyManagerFactory(instance(context)), AndroidModule_LocationManagerFactory(instance(context)), secureSettingsProvider)
		// The accessibility manager writes through the secure settings' writer, reached by casting
		// the composite.
		val enableA11y = EnableSosAccessibilityServiceAgenda_Factory(Provider {
			sos.a11y.manager.SosAccessibilityManager(
				context,
				context.getSystemService(Context.ACCESSIBILITY_SERVICE) as android.view.accessibility.AccessibilityManager,
				(secureSettingsProvider.get() as CompositeSettings).writer,
			)
		})
		// Marks setup complete through the same scoped data marker that the setup process and the
		// interaction guard read.
		val markSetupComplete = MarkSetupCompleteAgenda_Factory(sosDataMarkerProvider)
		// A new EULA manager per use, over the scoped EULA store that the EULA screen also uses.
		val agreeWithEula = AgreeWithEulaAgenda_Factory(instance(context), Provider { AndroidEulaManager(sos.cc.injection.AndroidModule_AssetManagerFactory(instance(context)).get(), eulaDataStoreProvider.get(), sos.cc.injection.ClockModule_Companion_KotlinTimeClockFactory.kotlinTimeClock()) })
		// Uses a new runner-backed app-ops object on each get, plus the unscoped grant attempts.
		val allowAppOps = AllowAppOpsAgenda_Factory(
			instance(context),
			object : sos.cc.injection.AndroidModule_AlarmManagerFactory() {
				override fun get() = provideAlarmManager(context)
			},
			appOpsManagerFactory,
			Provider {
				val shell = sos.extra.appops.runner.RunnerAppOps_Factory(appOpsManagerFactory, runnerDelegate()).get()
				sos.extra.appops.AppOpsFactory.create(shell, javax.inject.Provider { shell })
			},
			grantAttempts,
		)
		// The runner is wrapped in a delegate and resolved only on first use, the same way
		// runnerDelegate() does it.
		val setDeviceOwner = SetDeviceOwnerAgenda_Factory(
			instance(context),
			AndroidModule_DevicePolicyManagerFactory(instance(context)),
			sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory(instance(context)),
			delegateTo<sos.extra.cmd.runner.Runner>(Provider { rootRunner.get() }),
		)
		// Probe and load each build their own manager over the scoped developer options store, so
		// both act on one DataStore.
		val probeDeveloperOptions = io.torronix.android.app.init.setup.ProbeDeveloperOptionsAgenda_Factory(
			sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory(Provider<androidx.datastore.core.DataStore<*>> { developerOptionsStoreProvider.get() }),
		)
		// StartupModule's jar verifiers: jars of a module the display's open-module spec lists, else signed as this app is.
		val loadDeveloperOptions = io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda_Factory(
			io.torronix.android.app.init.setup.StorageDirectoryEnumerator_Factory(object : sos.cc.injection.AndroidModule_StorageManagerFactory() {
				override fun get() = provideStorageManager(context)
			}),
			sos.dev.options.loader.DeveloperOptionsLoader_Factory(
				sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory(Provider<androidx.datastore.core.DataStore<*>> { developerOptionsStoreProvider.get() }),
				sos.cc.injection.DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory.create(),
			),
			Provider { io.torronix.android.app.init.setup.AnyOfJarVerifier(listOf(unnamed.OpenModuleJarVerifier(unnamed.JavaxFunction0Provider { sos.cc.injection.OpenModule_OpenModuleSpecFactory(instance(context)).get() }), io.torronix.android.app.init.setup.SignatureJarVerifier.from(context))) },
		)
		// The marker factory is built from the context alone and does not reach the runner or ADB
		// objects.
		val markSafeMainProcess = MarkSafeMainProcessAgenda_Factory(StartupModule_Companion_SafeMainProcessMarkerFactory(instance(context)))
		// Device idle goes through a runner delegate, so the root shell or ADB shell is chosen
		// only when the step first runs a command.
		val ignoreBatteryOptimizations = IgnoreBatteryOptimizationsAgenda_Factory(
			instance(context),
			AndroidModule_PowerManagerFactory(instance(context)),
			Provider { DeviceIdleFactory.create(sos.extra.deviceidle.runner.RunnerDeviceIdle_Factory(runnerDelegate())) },
		)
		// Both vendor steps share their scoped SICP objects with the matching activities in the
		// injector map.
		val sharpMonitorControlSelect = sos.agenda.vendor.sharp.SharpMonitorControlSelectAgenda_Factory(sharpSicpProvider)
		val enablePhilipsSicp = sos.agenda.vendor.philips.EnablePhilipsSicpAgenda_Factory(philipsSicpLanSettingsProvider)
		// Shares the scoped identity binding and demo mode factory with the demo mode screen.
		val demoMode = sos.cc.demo.DemoModeAgenda_Factory(identityManagerProvider, demoModeFactory)
		// Both DM steps and the self-ADB step reach the invoker through providers, so it is built
		// only when a step resolves it.
		val ensureDmPlatformAccess = sos.agenda.cc.dm.EnsureDmPlatformAccessAgenda_Factory(Provider { dmInstallerInvokerProvider.get() })
		val installBundledApps = sos.agenda.cc.dm.InstallBundledAppsAgenda_Factory(Provider { dmInstallerInvokerProvider.get() })
		val enableSelfAdb = sos.agenda.cc.adb.EnableSelfAdbAgenda_Factory(selfAdbStreamFactoryManager, adbManagerProvider, Provider { dmInstallerInvokerProvider.get() }, adbAuthenticatorControl, adbKeyPairProvider)
		// Arguments are passed by position to StartupModule's list factory, whose get returns the
		// step providers as the list.
		sos.cc.injection.StartupModule_Companion_InteractiveAgendasFactory(
			ensureDmPlatformAccess, installBundledApps, grantPermissions, enableLocation, grantPostNotificationPermission, enableA11y,
			enableSelfAdb, markSetupComplete, agreeWithEula, demoMode, allowAppOps, setDeviceOwner, markSafeMainProcess,
			sharpMonitorControlSelect, enablePhilipsSicp, probeDeveloperOptions, loadDeveloperOptions, ignoreBatteryOptimizations,
		).get()
	}

	/**
	 * Unscoped, but SetupProcess receives it through DoubleCheck.lazy, so these dependencies are
	 * built once, when the process first reads them.
	 */
	private val dependenciesProvider: Provider<SetupProcess.Dependencies> = Provider {
		// The injector dispatches by class through injectorFactories, with an empty map for string
		// keys. The data marker and device owner manager are the scoped ones, and the keep-alive
		// client gets the marker as a provider.
		SetupProcess.Dependencies(
			injector = MetroDispatchingAndroidInjector<Any>(injectorFactories, emptyMap<String, Any>()),
			dataMarker = sosDataMarkerProvider.get(),
			keepAliveClient = sos.extra.keepalive.KeepAliveClient_Factory(instance(context), sosDataMarkerProvider).get(),
			deviceOwnerManager = deviceOwnerManagerProvider.get(),
		)
	}

	/**
	 * One SetupProcess per graph. Creating it builds none of its dependencies.
	 */
	private val setupProcessProvider: Provider<SetupProcess> =
		DoubleCheck.provider(Provider { SetupProcess(DoubleCheck.lazy(dependenciesProvider)) })

	override fun setupProcess(): SetupProcess = setupProcessProvider.get()
}
