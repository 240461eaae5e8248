package sos.cc.app.main

import android.app.NotificationManager
import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import dagger.android.AndroidInjector
import java.util.Optional
import sos.cc.SosService
import sos.cc.admin.locktask.LockTaskMode
import sos.cc.KioskConnector
import sos.cc.admin.locktask.LockTaskModeOverride
import sos.control.pm.tracker.persistent.PersistentPackageTracker
import sos.control.secrets.android.AndroidKeyStoreSecretStore
import sos.net.NetworkChecker

/**
 * SosService's injector: the platform connection from [MainPlatformGraph], the process-wide
 * stores from the main graph, and the service's own helpers, new on each injection.
 */
internal class SosServiceSubcomponentImpl(
	private val component: MainProcessComponentImpl,
) : AndroidInjector<SosService> {

	override fun inject(instance: SosService) {
		val context: Context = component.application
		val platform = component.platformGraph
		instance.powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
		instance.wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
		instance.notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		instance.socketHandler = platform.socketHandlerProvider.get()
		instance.outgoingActionBuffer = platform.outgoingActionBufferProvider.get()
		instance.networkHelper = javax.inject.Provider<NetworkChecker> { platform.networkCheckerProvider.get() }
		instance.serviceStatus = platform.serviceStatusProvider.get()
		instance.dataStoreDeviceAssignment = component.deviceAssignmentProvider.get()
		instance.environmentReader = component.environmentManagerProvider.get()
		instance.developerOptionsManager = component.developerOptionsManagerProvider.get()
		instance.policyManager = component.serviceGraph.policyManagerProvider.get()
		instance.preferredNetworkManager = component.networkGraph.preferredNetworkManagerProvider
		instance.goodEnoughTime = component.serviceGraph.goodEnoughTimeProvider.get()
		instance.secretStore = AndroidKeyStoreSecretStore()
		instance.kioskConnector = KioskConnector(component.serviceGraph.kioskManagerProvider.get(), Optional.empty())
		instance.lockTaskMode = LockTaskMode(
			component.serviceGraph.deviceOwnerManagerProvider.get(),
			PersistentPackageTracker(component.serviceGraph.packageTrackerStoreProvider.get()),
			LockTaskModeOverride(component.serviceGraph.lockTaskModeOverrideStoreProvider.get()),
		)
	}
}
