package sos.cc.app.setup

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
import sos.agenda.guard.DataMarker
import sos.cc.SosApplication
import sos.cc.SosDataMarker
import sos.cc.admin.DeviceAdmin
import sos.cc.injection.PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory
import sos.cc.socket.SocketAuthStorageImpl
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
 * client and the device owner manager. Each component that runs in this process joins by adding
 * its entry to [injectorFactories].
 */
internal class SetupProcessComponentImpl(val application: SosApplication) : SetupProcessComponent {

	private val context: Context = application

	@Suppress("UNCHECKED_CAST")
	private fun <T : Any> instance(value: T) = InstanceFactory.create(value) as InstanceFactory<T>

	private val injectorFactories: Map<kotlin.reflect.KClass<*>, javax.inject.Provider<AndroidInjector.Factory<*>>> = emptyMap()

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
