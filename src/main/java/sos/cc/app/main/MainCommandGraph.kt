package sos.cc.app.main

import dagger.internal.MapFactory
import javax.inject.Provider
import sos.assignment.DeviceAssignment
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory
import sos.cc.action.CommandMap
import sos.cc.action.assignment.UpdateDevice
import sos.cc.action.assignment.UpdateLocation
import sos.cc.action.assignment.UpdateOrganization
import sos.cc.action.assignment.UpdateOrganizationTags
import sos.cc.action.assignment.VerificationHashCreated
import sos.cc.action.assignment.VerificationSuccessful
import sos.cc.action.debug.PerformDebugSettings
import sos.cc.action.device.PerformDeviceDeprovision
import sos.cc.action.device.audio.SetDeviceVolume
import sos.cc.action.device.firmware.UpgradeDevice
import sos.cc.action.device.kiosk.SyncRemoteControlSettings
import sos.cc.action.device.pm.InstallPackage
import sos.cc.action.device.pm.InstallPackageFromUri
import sos.cc.action.device.pm.StartPackage
import sos.cc.action.device.pm.UninstallPackage
import sos.cc.action.device.policy.UpdateDevicePolicyItems
import sos.cc.action.device.power.PerformPowerAction
import sos.cc.action.device.remotedesktop.DispatchCommandToApplet
import sos.cc.action.device.remotedesktop.SetRemoteDesktopSettings
import sos.cc.action.device.resolution.ResizeDevice
import sos.cc.action.device.screenshot.TakeInstantScreenshot
import sos.cc.action.device.test.StartTestSuite
import sos.cc.action.device.time.UpdateDeviceTimeSettings
import sos.cc.action.device.timer.CancelScheduledPowerAction
import sos.cc.action.device.timer.SchedulePowerAction
import sos.cc.action.device.timer.SyncBrightnessSettings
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

	private val outgoing = Provider<OutgoingActionBuffer> { main.platformGraph.outgoingActionBufferProvider.get() }

	private val device get() = main.deviceGraph

	private val installOptions = PackageModule_Companion_InstallHelperOptionsFactory.create()

	private val assignmentFactory = DataStoreDeviceAssignment_Factory { main.deviceAssignmentStoreProvider.get() }

	val commands: MapFactory<String, TypedAction.Factory<*>> = CommandMap.create(
		setDeviceVolume = Provider { SetDeviceVolume.Factory(outgoing, device.volumeManagerProvider) },
		syncTimerSettings = Provider {
			SyncTimerSettings.Factory(mapOf(
				"NATIVE" to Provider<TypedAction.Factory<SyncTimerSettings>> { SyncTimerSettings.Native.Factory(outgoing, device.powerTimerProvider) },
				"PROPRIETARY" to Provider<TypedAction.Factory<SyncTimerSettings>> { SyncTimerSettings.Proprietary.Factory(outgoing, device.proprietaryPowerTimerProvider) },
			))
		},
		schedulePowerAction = Provider { SchedulePowerAction.Factory(outgoing, device.actionTimerProvider) },
		cancelScheduledPowerAction = Provider { CancelScheduledPowerAction.Factory(outgoing, device.actionTimerProvider) },
		syncBrightnessSettings = Provider { SyncBrightnessSettings.Factory(outgoing, device.brightnessTimerProvider) },
		updateDeviceTimeSettings = Provider { UpdateDeviceTimeSettings.Factory(outgoing, device.timeManagerProvider, Provider<NtpManager> { main.serviceGraph.ntpManagerProvider.get() }) },
		resizeDevice = Provider { ResizeDevice.Factory(device.orientationLockProvider, device.screenResolutionWriterProvider, outgoing) },
		startPackage = Provider { StartPackage.Factory(device.packageStarterProvider, outgoing) },
		uninstallPackage = Provider { UninstallPackage.Factory(device.packageUninstallHelperProvider, outgoing) },
		syncRemoteControlSettings = Provider { SyncRemoteControlSettings.Factory(outgoing, main.serviceGraph.kioskManagerProvider) },
		updateDevicePolicyItems = Provider { UpdateDevicePolicyItems.Factory(Provider<PolicyManager> { main.serviceGraph.policyManagerProvider.get() }) },
		performDebugSettings = Provider { PerformDebugSettings.Factory(outgoing, main.debugProvider) },
		performDeviceDeprovision = Provider { PerformDeviceDeprovision.Factory(outgoing, device.deviceDeprovisionProvider) },
		dispatchCommandToApplet = Provider { DispatchCommandToApplet.Factory() },
		updateDevice = Provider { UpdateDevice.Factory(assignmentFactory) },
		updateOrganization = Provider { UpdateOrganization.Factory(assignmentFactory) },
		updateOrganizationTags = Provider { UpdateOrganizationTags.Factory(assignmentFactory) },
		updateLocation = Provider { UpdateLocation.Factory(assignmentFactory) },
		verificationHashCreated = Provider { VerificationHashCreated.Factory(Provider<DeviceAssignment> { main.deviceAssignmentProvider.get() }) },
		verificationSucceed = Provider { VerificationSuccessful.Factory(Provider<DeviceAssignment> { main.deviceAssignmentProvider.get() }) },
		performPowerAction = Provider {
			PerformPowerAction.Factory(main.applicationRestarterProvider, device.deviceRebooterProvider, device.displayPowerProvider, device.backupRestartProvider, outgoing)
		},
		installPackage = Provider { InstallPackage.Factory(device.packageInstallHelperProvider, installOptions, outgoing) },
		installPackageFromUri = Provider { InstallPackageFromUri.Factory(device.packageInstallHelperProvider, installOptions, outgoing) },
		upgradeDevice = Provider { UpgradeDevice.Factory(device.firmwareUpdateHelperProvider, outgoing) },
		takeInstantScreenshot = Provider { TakeInstantScreenshot.Factory(device.screenshotNotifierProvider) },
		setRemoteDesktopSettings = Provider {
			SetRemoteDesktopSettings.Factory(device.setRemoteDesktopSettingsFilterProvider, outgoing, device.remoteDesktopManagerProvider)
		},
		startTestSuite = Provider { StartTestSuite.Factory(outgoing, device.acceptanceTestsProvider, device.acceptanceTestKeysProvider, device.testSuiteListenerProvider) },
	)
}
