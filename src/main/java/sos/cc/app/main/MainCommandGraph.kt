/*
 * Maps every platform command name to the factory that builds its action, reaching into the
 * device, service and platform graphs of the main component. Most entries are providers that
 * construct a new generated factory each time they are read, so dependencies are looked up when a
 * command runs, not when this graph is made. Nearly every command shares the outgoing action
 * buffer, passed either as a plain provider or wrapped in a DelegateFactory, and the six
 * assignment commands share one device assignment factory.
 */
package sos.cc.app.main

import sos.cc.app.delegateTo
import dagger.internal.MapFactory
import javax.inject.Provider
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory
import sos.cc.action.CommandMap
import sos.cc.action.device.PerformDeviceDeprovision
import sos.cc.action.device.power.PerformPowerAction
import sos.cc.action.device.test.StartTestSuite
import sos.cc.action.device.timer.SyncTimerSettings
import sos.cc.injection.PackageModule_Companion_InstallHelperOptionsFactory
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.TypedAction
import sos.control.time.ntp.NtpManager
import sos.policy.manager.PolicyManager

/**
 * The main graph's command map, written by hand: one factory per command the platform sends
 * ([CommandMap]). The factories take their dependencies as providers, read only when a command
 * runs.
 */
internal class MainCommandGraph(private val main: MainProcessComponentImpl) {

	/**
	 * Reads the platform graph on every get, so this graph never holds a buffer instance of its
	 * own.
	 */
	private val outgoing = Provider<OutgoingActionBuffer> { main.platformGraph.outgoingActionBufferProvider.get() }

	/**
	 * A getter: each use reads main.deviceGraph at that moment instead of keeping a copy.
	 */
	private val device get() = main.deviceGraph

	private val installOptions = PackageModule_Companion_InstallHelperOptionsFactory.create()

	/**
	 * One factory for the six assignment commands; each get reads the assignment store from the
	 * main graph.
	 */
	private val assignmentFactory = DataStoreDeviceAssignment_Factory { main.deviceAssignmentStoreProvider.get() }

	/** The outgoing actions for the factories that take them as a DelegateFactory. */
	private val outgoingFactory = delegateTo<OutgoingActionBuffer>(outgoing)

	/**
	 * The casts below only widen the per-strategy timer factories to the map's value type;
	 * generics are erased, so nothing is checked at runtime.
	 */
	@Suppress("UNCHECKED_CAST")
	val commands: MapFactory<String, TypedAction.Factory<*>> = CommandMap.create(
		setDeviceVolume = Provider { sos.cc.action.device.audio.SetDeviceVolume_Factory_Factory(outgoing, device.volumeManagerProvider).get() },
		syncTimerSettings = Provider {
			// Chooses the timer action's implementation by key: NATIVE goes to the native power
			// timer, PROPRIETARY to the proprietary one. The builder is sized for exactly these
			// two entries.
			sos.cc.action.device.timer.SyncTimerSettings_Factory_Factory(dagger.internal.MapProviderFactory.builder<String, TypedAction.Factory<SyncTimerSettings>>(2)
				.put("NATIVE", sos.cc.action.device.timer.SyncTimerSettings_Native_Factory_Factory(outgoingFactory, device.powerTimerProvider)
					as dagger.internal.Provider<TypedAction.Factory<SyncTimerSettings>>)
				.put("PROPRIETARY", sos.cc.action.device.timer.SyncTimerSettings_Proprietary_Factory_Factory(outgoingFactory, device.proprietaryPowerTimerProvider)
					as dagger.internal.Provider<TypedAction.Factory<SyncTimerSettings>>)
				.build()).get()
		},
		schedulePowerAction = Provider { sos.cc.action.device.timer.SchedulePowerAction_Factory_Factory(outgoing, device.actionTimerProvider).get() },
		cancelScheduledPowerAction = Provider { sos.cc.action.device.timer.CancelScheduledPowerAction_Factory_Factory(outgoing, device.actionTimerProvider).get() },
		syncBrightnessSettings = Provider { sos.cc.action.device.timer.SyncBrightnessSettings_Factory_Factory(outgoingFactory, device.brightnessTimerProvider).get() },
		updateDeviceTimeSettings = Provider {
			// The NTP manager comes from the service graph and is read only when the time
			// command's factory asks for it.
			sos.cc.action.device.time.UpdateDeviceTimeSettings_Factory_Factory(outgoingFactory, device.timeManagerProvider, Provider<NtpManager> { main.serviceGraph.ntpManagerProvider.get() }).get()
		},
		resizeDevice = Provider {
			sos.cc.action.device.resolution.ResizeDevice_Factory_Factory(device.orientationLockProvider, device.screenResolutionWriterProvider, outgoing).get()
		},
		startPackage = Provider { sos.cc.action.device.pm.StartPackage_Factory_Factory(device.packageStarterProvider, outgoing).get() },
		uninstallPackage = Provider { sos.cc.action.device.pm.UninstallPackage_Factory_Factory(device.packageUninstallHelperProvider, outgoing).get() },
		syncRemoteControlSettings = Provider {
			sos.cc.action.device.kiosk.SyncRemoteControlSettings_Factory_Factory(outgoing, main.serviceGraph.kioskManagerProvider).get()
		},
		updateDevicePolicyItems = Provider {
			// The one command here without an outgoing buffer; it gets only the policy manager,
			// read lazily from the service graph.
			sos.cc.action.device.policy.UpdateDevicePolicyItems_Factory_Factory(Provider<PolicyManager> { main.serviceGraph.policyManagerProvider.get() }).get()
		},
		performDebugSettings = Provider { sos.cc.action.debug.PerformDebugSettings_Factory_Factory(outgoing, main.debugProvider).get() },
		performDeviceDeprovision = Provider { PerformDeviceDeprovision.Factory(outgoing, device.deviceDeprovisionProvider) },
		dispatchCommandToApplet = sos.cc.action.device.remotedesktop.DispatchCommandToApplet_Factory_Factory.getInstance(),
		updateDevice = sos.cc.action.assignment.UpdateDevice_Factory_Factory(assignmentFactory),
		updateOrganization = sos.cc.action.assignment.UpdateOrganization_Factory_Factory(assignmentFactory),
		updateOrganizationTags = sos.cc.action.assignment.UpdateOrganizationTags_Factory_Factory(assignmentFactory),
		updateLocation = sos.cc.action.assignment.UpdateLocation_Factory_Factory(assignmentFactory),
		verificationHashCreated = sos.cc.action.assignment.VerificationHashCreated_Factory_Factory(assignmentFactory),
		verificationSucceed = sos.cc.action.assignment.VerificationSuccessful_Factory_Factory(assignmentFactory),
		performPowerAction = Provider {
			// Gets the restarter, rebooter, display power and backup restart as providers, so none
			// of them is built until a power command runs.
			PerformPowerAction.Factory(main.applicationRestarterProvider, device.deviceRebooterProvider, device.displayPowerProvider, device.backupRestartProvider, outgoing)
		},
		installPackage = Provider { sos.cc.action.device.pm.InstallPackage_Factory_Factory(device.packageInstallHelperProvider, installOptions, outgoing).get() },
		installPackageFromUri = Provider {
			sos.cc.action.device.pm.InstallPackageFromUri_Factory_Factory(device.packageInstallHelperProvider, installOptions, outgoing).get()
		},
		upgradeDevice = Provider { sos.cc.action.device.firmware.UpgradeDevice_Factory_Factory(device.firmwareUpdateHelperProvider, outgoing).get() },
		takeInstantScreenshot = Provider { sos.cc.action.device.screenshot.TakeInstantScreenshot_Factory_Factory(device.screenshotNotifierProvider).get() },
		setRemoteDesktopSettings = Provider {
			// The filter is scoped in the device graph, so every settings command checks against
			// the same request ids.
			sos.cc.action.device.remotedesktop.SetRemoteDesktopSettings_Factory_Factory(device.setRemoteDesktopSettingsFilterProvider, outgoing, device.remoteDesktopManagerProvider).get()
		},
		startTestSuite = Provider { StartTestSuite.Factory(outgoing, device.acceptanceTestsProvider, device.acceptanceTestKeysProvider, device.testSuiteListenerProvider) },
	)
}
