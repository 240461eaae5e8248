/*
 * Fills a SosService with its dependencies whenever Android asks for it to be injected.
 * Process-wide objects come from providers on the main component and its graphs (platform,
 * service, network, device, identity), while helpers such as the secret store, kiosk connector,
 * lock task mode and every notifier are built new on each call. Most notifiers send their actions
 * through the platform's outgoing buffer, which they look up only when they use it. The IR lock
 * manager is chosen by a chain of brand checks, and each call builds a fresh one.
 */
package sos.cc.app.main

import sos.cc.app.delegateTo
import android.app.NotificationManager
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import java.util.Optional
import sos.cc.SosService
import sos.cc.admin.locktask.LockTaskMode
import sos.cc.KioskConnector
import sos.cc.admin.locktask.LockTaskModeOverride
import sos.control.lock.ir.IrLockManager
import sos.device.Device
import sos.control.secrets.android.AndroidKeyStoreSecretStore
import sos.net.NetworkChecker
import sos.cc.action.device.UpdateDeviceInfo_Factory
import sos.cc.action.device.UpdateDeviceInfo_Factory_Impl
import sos.cc.action.device.battery.NotifyBatteryStatus_Factory
import sos.cc.action.device.battery.NotifyBatteryStatus_Factory_Impl
import sos.cc.action.device.firmware.NotifyDeviceFirmwareType_Factory
import sos.cc.action.device.firmware.NotifyDeviceFirmwareType_Factory_Impl
import sos.cc.action.device.firmware.NotifyDeviceVersion_Factory
import sos.cc.action.device.firmware.NotifyDeviceVersion_Factory_Impl
import sos.cc.action.device.policy.ApplyPolicyFailed_Factory
import sos.cc.action.device.policy.ApplyPolicyFailed_Factory_Impl
import sos.cc.action.device.resolution.NotifySupportedResolutions_Factory
import sos.cc.action.device.resolution.NotifySupportedResolutions_Factory_Impl
import sos.cc.action.device.storage.NotifyStorageStatus_Factory
import sos.cc.action.device.storage.NotifyStorageStatus_Factory_Impl
import sos.cc.action.device.telemetry.UpdateDeviceTelemetryRecord_Factory
import sos.cc.action.device.telemetry.UpdateDeviceTelemetryRecord_Factory_Impl
import sos.cc.action.device.temperature.RecordTemperature_Factory
import sos.cc.action.device.temperature.RecordTemperature_Factory_Impl
import sos.cc.action.device.time.NotifyCurrentTime_Factory
import sos.cc.action.device.time.NotifyCurrentTime_Factory_Impl
import sos.cc.notifier.battery.BatteryNotifier
import sos.cc.notifier.deviceinfo.DeviceInfoNotifier
import sos.cc.notifier.packages.PackagesNotifier
import sos.cc.notifier.screen.ScreenNotifier
import sos.cc.notifier.storage.StorageNotifier
import sos.cc.notifier.temperature.TemperatureNotifier
import sos.cc.notifier.time.TimeNotifier
import sos.identity.IdentityManager
import sos.notifier.policy.PolicyNotifier
import sos.notifier.telemetry.TelemetryNotifier
import sos.platform.action.OutgoingActionBuffer

/**
 * SosService's injector: the platform connection from [MainPlatformGraph], the process-wide
 * stores from the main graph, and the service's own helpers, new on each injection.
 */
internal class SosServiceSubcomponentImpl(
	private val component: MainProcessComponentImpl,
) : AndroidInjector<SosService> {

	/**
	 * Assigns each field only once and reads nothing back from the instance, so the order of these
	 * assignments does not matter to this method.
	 */
	override fun inject(instance: SosService) {
		val context: Context = component.application
		val platform = component.platformGraph
		instance.powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
		// The nullable cast lets a missing Wi-Fi service leave the field null, whereas the casts
		// for the power and notification services above would throw on null.
		instance.wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
		instance.notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		instance.socketHandler = platform.socketHandlerProvider.get()
		instance.outgoingActionBuffer = platform.outgoingActionBufferProvider.get()
		// Wraps the platform provider instead of calling get(), so the checker is looked up each
		// time the service asks for it rather than fixed here.
		instance.networkHelper = javax.inject.Provider<NetworkChecker> { platform.networkCheckerProvider.get() }
		instance.serviceStatus = platform.serviceStatusProvider.get()
		instance.dataStoreDeviceAssignment = component.deviceAssignmentProvider.get()
		instance.environmentReader = component.environmentManagerProvider.get()
		instance.developerOptionsManager = component.developerOptionsManagerProvider.get()
		instance.policyManager = component.serviceGraph.policyManagerProvider.get()
		// Passes the provider itself with no get(), so the manager is only resolved when the
		// service needs it.
		instance.preferredNetworkManager = component.networkGraph.preferredNetworkManagerProvider
		instance.goodEnoughTime = component.serviceGraph.goodEnoughTimeProvider.get()
		// Each injection gets its own secret store instance.
		instance.secretStore = AndroidKeyStoreSecretStore()
		// When no brand matches, irLockManager returns null, and Optional.ofNullable turns that
		// into an empty Optional for the connector.
		instance.kioskConnector = KioskConnector(component.serviceGraph.kioskManagerProvider.get(), Optional.ofNullable(irLockManager()))
		instance.synchronizedDataStoreListDemoMode = component.serviceGraph.demoMode()
		injectNotifiers(instance)
		instance.packageInstallHelper = component.deviceGraph.packageInstallHelperProvider.get()
		instance.firmwareUpdateHelper = component.deviceGraph.firmwareUpdateHelperProvider.get()
		instance.backupRestart = component.deviceGraph.backupRestartProvider.get()
		// Lock task mode is built from the device owner manager, a package tracker backed by the
		// persistent tracker store, and an override over its own store.
		instance.lockTaskMode = LockTaskMode(
			component.serviceGraph.deviceOwnerManagerProvider.get(),
			sos.control.pm.tracker.persistent.PersistentPackageTracker_Factory(component.serviceGraph.packageTrackerStoreProvider).get(),
			LockTaskModeOverride(component.serviceGraph.lockTaskModeOverrideStoreProvider.get()),
		)
	}

	/**
	 * The IR lock of the device's brand, the first brand that matches winning: Panasonic's, Philips',
	 * BenQ's and Sharp's over their SICP, XBH's middleware, Hisense's hotel manager (or its system
	 * property); UnF XBH devices are XBH devices. Vestel's and Sony Bravia's managers are not in the
	 * tree: those devices, like every other, get none.
	 */
	internal fun irLockManager(): IrLockManager? {
		// The when below checks its branches top to bottom and stops at the first match, so a
		// device that matches two checks gets the earlier manager.
		val context: Context = component.application
		val device = component.deviceGraph
		return when {
			// An exact, case-sensitive comparison against Build.BRAND; every later branch relies
			// on a Device flag instead.
			Build.BRAND == "Panasonic" -> sos.control.lock.ir.panasonic.PanasonicIrLockManager_Factory(device.panasonicSicp).get()
			// The scalar is wrapped in a lambda Provider, so device.scalar is read only when the
			// manager asks for it, not while it is being built.
			Device.isPhilips -> sos.control.lock.ir.philips.PhilipsIrLockManager_Factory(device.philipsSicp, javax.inject.Provider { device.scalar }).get()
			Device.isBenq -> sos.control.lock.ir.benq.BenqIrLockManager_Factory(device.benqSicp, javax.inject.Provider { device.scalar }).get()
			Device.isXbh -> sos.control.lock.ir.xbh.XbhIrLockManager_Factory(javax.inject.Provider { device.xbhMiddleware }).get()
			Device.isSharp -> sos.control.lock.ir.sharp.SharpIrLockManager_Factory(device.sharpSicp).get()
			// DoubleCheck.provider memoizes the hotel system manager, so its provider creates at
			// most one instance per call, with the application context bound as a fixed instance.
			Device.isHisense -> sos.control.lock.ir.hisense.HisenseIrLockManager_Factory(
				delegateTo<sos.extra.sysprops.SystemProperties>(device.systemPropertiesProvider),
				DoubleCheck.provider(io.torronix.com.hisense.hotel.HotelSystemManager_Factory(dagger.internal.InstanceFactory.create(context) as dagger.internal.InstanceFactory<*>)),
			).get()
			else -> null
		}
	}

	/**
	 * The notifiers, new on each injection: each reads its part of the process graph and sends
	 * its actions through the outgoing buffer.
	 */
	private fun injectNotifiers(instance: SosService) {
		// Every action factory below shares this lazy provider, so the buffer is fetched from the
		// platform graph when an action is created, not at injection time.
		val buffer = javax.inject.Provider<OutgoingActionBuffer> { component.platformGraph.outgoingActionBufferProvider.get() }
		val identities = javax.inject.Provider<IdentityManager> { component.identityManagerProvider.get() }
		// Here "device" is the service graph; the screenshot notifier below comes from the actual
		// device graph.
		val device = component.serviceGraph
		// Each Factory_Impl wraps the matching generated factory, which turns the buffer provider
		// into the assisted factory the notifier expects.
		instance.batteryNotifier = BatteryNotifier(device.batteryInfoProvider.get(), NotifyBatteryStatus_Factory_Impl(NotifyBatteryStatus_Factory(buffer)))
		instance.deviceInfoNotifier = DeviceInfoNotifier(
			identities.get(),
			component.identityGraph.deviceInfo.get(),
			NotifyDeviceVersion_Factory_Impl(NotifyDeviceVersion_Factory(buffer)),
			NotifyDeviceFirmwareType_Factory_Impl(NotifyDeviceFirmwareType_Factory(buffer)),
			UpdateDeviceInfo_Factory_Impl(UpdateDeviceInfo_Factory(buffer)),
			sos.cc.notifier.deviceinfo.android.AndroidSpecsProvider_Factory(dagger.internal.Provider { device.applicationSignatureHash }, javax.inject.Provider { device.frameworkSignatureHash }).get(),
		)
		// The installed-packages action gets the identity provider as well as the buffer.
		instance.packagesNotifier = PackagesNotifier(device.packageListProvider.get(), sos.cc.action.device.packages.NotifyInstalledPackages_Factory_Factory(buffer, identities).get())
		instance.policyNotifier = PolicyNotifier(device.policyManagerProvider.get(), ApplyPolicyFailed_Factory_Impl(ApplyPolicyFailed_Factory(buffer)))
		instance.screenNotifier = ScreenNotifier(
			device.screenResolutionReaderProvider.get(),
			NotifySupportedResolutions_Factory_Impl(NotifySupportedResolutions_Factory(buffer)),
		)
		// Unlike the other notifiers, this one comes ready-made from a device graph provider
		// instead of being built here.
		instance.screenshotNotifier = component.deviceGraph.screenshotNotifierProvider.get()
		instance.storageNotifier = StorageNotifier(NotifyStorageStatus_Factory_Impl(NotifyStorageStatus_Factory(buffer)), device.storageInfoProvider.get())
		// The telemetry notifier takes a set of metric registries; only the service graph's single
		// registry is supplied.
		instance.telemetryNotifier = TelemetryNotifier(
			setOf(device.metricRegistryProvider.get()),
			UpdateDeviceTelemetryRecord_Factory_Impl(UpdateDeviceTelemetryRecord_Factory(buffer)),
		)
		instance.temperatureNotifier = TemperatureNotifier(device.temperatureSensorProvider.get(), RecordTemperature_Factory_Impl(RecordTemperature_Factory(buffer)))
		// The time notifier combines the time observer and the NTP manager with the current-time
		// action.
		instance.timeNotifier = TimeNotifier(
			device.timeObserverProvider.get(),
			device.ntpManagerProvider.get(),
			NotifyCurrentTime_Factory_Impl(NotifyCurrentTime_Factory(buffer)),
		)
	}
}
