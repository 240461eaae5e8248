package sos.cc.app.setup

import sos.cc.admin.AdminExtrasLoaderActivity
import sos.cc.admin.AdminExtrasLoaderViewModel
import sos.cc.app.CommonIdentityModule_Companion_AutoVerificationDataStoreFactory
import sos.dev.options.loader.DeveloperOptionsLoader
import sos.identity.DataStoreAutoVerificationManager
import androidx.datastore.core.DataStore
import sos.identity.AutoVerification
import sos.identity.loader.AutoVerificationLoader
import unnamed.ViewModelFactory
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagerFactory
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagers
import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils
import sos.adb.AdbKeyPairProvider
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider
import sos.adb.android.provider.AdbKeyContentProvider
import sos.agenda.guard.DataMarker
import sos.cc.MyPackageReplacedReceiver
import sos.cc.SosApplication
import sos.cc.SosDataMarker
import sos.cc.admin.DeviceAdmin
import sos.cc.dev.CcDeveloperOptionsKt
import sos.cc.injection.DeveloperOptionsModule_Companion_DataStoreFactory
import sos.cc.injection.EulaModule_Companion_DataStoreFactory
import sos.cc.injection.PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory
import sos.cc.injection.StartupModule_Companion_AppUpdateAftermathFactory
import sos.cc.legal.eula.AndroidEulaManager
import sos.cc.socket.SocketAuthStorageImpl
import sos.cc.ui.legal.eula.EulaActivity
import sos.cc.ui.legal.eula.EulaViewModel
import sos.cc.ui.update.common.AppUpdateAftermath
import sos.dev.options.DeveloperOption
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.dev.options.provider.DeveloperOptionsContentProvider
import sos.extra.cmd.runner.RunnerFactory
import sos.extra.keepalive.KeepAliveClient
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector
import sos.extra.root.RootShell

/**
 * The setup process's graph: it gives the process delegate and, through it, the injector of the
 * components that run in this process.
 */
internal interface SetupProcessComponent {
	fun setupProcess(): SetupProcess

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

	private val context: Context = application

	@Suppress("UNCHECKED_CAST")
	private fun <T : Any> instance(value: T) = InstanceFactory.create(value) as InstanceFactory<T>

	/** Scoped: repeated package-replaced broadcasts share one aftermath. */
	private val appUpdateAftermathProvider: Provider<AppUpdateAftermath> =
		DoubleCheck.provider(StartupModule_Companion_AppUpdateAftermathFactory(instance(context)))

	private val developerOptionsManagerProvider: Provider<DataStoreDeveloperOptionsManager> = DoubleCheck.provider(Provider {
		DataStoreDeveloperOptionsManager(DeveloperOptionsModule_Companion_DataStoreFactory.createDeveloperOptionsDataStore(context))
	})

	/** DataStore allows one instance per file, so the agreed-EULA store is scoped. */
	private val autoVerificationStoreProvider = DoubleCheck.provider(Provider {
		CommonIdentityModule_Companion_AutoVerificationDataStoreFactory.createAutoVerificationDataStore(context)
	})

	private val eulaDataStoreProvider = DoubleCheck.provider(EulaModule_Companion_DataStoreFactory(instance(context)))

	/** The app's own ADB keys in the Android key store; scoped, so every reader sees one provider. */
	private val adbKeyPairProvider: Provider<AdbKeyPairProvider> =
		DoubleCheck.provider(Provider { AndroidKeyStoreAdbKeyPairProvider(context) })

	private val injectorFactories: Map<kotlin.reflect.KClass<*>, javax.inject.Provider<AndroidInjector.Factory<*>>> = mapOf(
		AdbKeyContentProvider::class to javax.inject.Provider {
			AndroidInjector.Factory<AdbKeyContentProvider> {
				AndroidInjector { provider -> provider.keyPairProvider = adbKeyPairProvider.get() }
			}
		},
		DeveloperOptionsContentProvider::class to javax.inject.Provider {
			AndroidInjector.Factory<DeveloperOptionsContentProvider> {
				AndroidInjector { provider ->
					provider.developerOptionsManager = developerOptionsManagerProvider.get()
					@Suppress("UNCHECKED_CAST")
					provider.knownDeveloperOptions = CcDeveloperOptionsKt.developerOptions as List<DeveloperOption<*>>
				}
			}
		},
		EulaActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<EulaActivity> {
				AndroidInjector { activity ->
					activity.viewModelProvider = javax.inject.Provider {
						EulaViewModel(AndroidEulaManager(context.assets, eulaDataStoreProvider.get()))
					}
				}
			}
		},
		AdminExtrasLoaderActivity::class to javax.inject.Provider {
			AndroidInjector.Factory<AdminExtrasLoaderActivity> {
				AndroidInjector { activity ->
					activity.viewModelFactory = ViewModelFactory(javax.inject.Provider {
						@Suppress("UNCHECKED_CAST")
						AdminExtrasLoaderViewModel(
							DeveloperOptionsLoader(developerOptionsManagerProvider.get(), CcDeveloperOptionsKt.developerOptions as List<DeveloperOption<*>>),
							AutoVerificationLoader(DataStoreAutoVerificationManager(autoVerificationStoreProvider.get() as DataStore<AutoVerification>)),
						)
					})
				}
			}
		},
		MyPackageReplacedReceiver::class to javax.inject.Provider {
			AndroidInjector.Factory<MyPackageReplacedReceiver> {
				AndroidInjector { receiver -> receiver.aftermath = appUpdateAftermathProvider.get() }
			}
		},
	)

	/** Setup is complete once the device holds its platform credentials. */
	private val sosDataMarkerProvider: Provider<DataMarker> = DoubleCheck.provider(Provider {
		SosDataMarker(
			context,
			SocketAuthStorageImpl(PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory(instance(context)).get()),
		)
	})

	// Shell commands run as root until the self-ADB runner joins this graph.
	private val deviceOwnerUtilsProvider = javax.inject.Provider {
		DeviceOwnerUtils(
			context,
			context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager,
			RunnerFactory.create(javax.inject.Provider { RootShell }),
		)
	}

	private val deviceOwnerManagerProvider: Provider<DeviceOwnerManager> = DoubleCheck.provider(Provider {
		val factory = AndroidDeviceOwnerManagerFactory(deviceOwnerUtilsProvider) { ComponentName(context, DeviceAdmin::class.java) }
		AndroidDeviceOwnerManagers.withSelfLockTaskPackage(factory.create())
	})

	private val dependenciesProvider: Provider<SetupProcess.Dependencies> = Provider {
		SetupProcess.Dependencies(
			injector = MetroDispatchingAndroidInjector<Any>(injectorFactories, emptyMap<String, Any>()),
			dataMarker = sosDataMarkerProvider.get(),
			keepAliveClient = KeepAliveClient(context, sosDataMarkerProvider.get()),
			deviceOwnerManager = deviceOwnerManagerProvider.get(),
		)
	}

	private val setupProcessProvider: Provider<SetupProcess> =
		DoubleCheck.provider(Provider { SetupProcess(DoubleCheck.lazy(dependenciesProvider)) })

	override fun setupProcess(): SetupProcess = setupProcessProvider.get()
}
