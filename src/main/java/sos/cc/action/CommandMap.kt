/*
 * Builds the one map from action-type strings to providers of action factories. Each key must be
 * exactly the type string the platform sends for that handler, because the map's keys decide both
 * dispatch and what the subscription asks for. Five parameters are typed only as providers of some
 * TypedAction.Factory, because their concrete types are internal to another module; they take part
 * like the others. Providers are stored, not called, so no factory is created until the map is
 * read.
 */
package sos.cc.action

import dagger.internal.MapFactory
import javax.inject.Provider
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
import sos.platform.action.TypedAction

/**
 * The command map: one factory per command the platform sends, keyed by the action type its
 * handler accepts. IncomingActionProcessorImpl dispatches over it, and its keys are the action
 * types the platform subscription asks for.
 */
object CommandMap {

    /**
     * The builder's 27 is the expected number of entries and matches the puts below. Adding a
     * command means a new parameter, a new put and keeping the count in step. Most keys are
     * literal strings; three come from constants on their handler classes. widen casts each
     * provider to Provider<TypedAction.Factory<*>>, which is needed because javax.inject.Provider
     * is invariant. The cast is unchecked and erased at run time.
     */
    @JvmStatic
    fun create(
        setDeviceVolume: Provider<SetDeviceVolume.Factory>,
        /** SyncTimerSettings.Factory (internal to the module), over the native and proprietary level factories. */
        syncTimerSettings: Provider<out TypedAction.Factory<*>>,
        /** SchedulePowerAction.Factory (internal to the module). */
        schedulePowerAction: Provider<out TypedAction.Factory<*>>,
        /** CancelScheduledPowerAction.Factory (internal to the module). */
        cancelScheduledPowerAction: Provider<out TypedAction.Factory<*>>,
        /** SyncBrightnessSettings.Factory (internal to the module). */
        syncBrightnessSettings: Provider<out TypedAction.Factory<*>>,
        /** UpdateDeviceTimeSettings.Factory (internal to the module). */
        updateDeviceTimeSettings: Provider<out TypedAction.Factory<*>>,
        resizeDevice: Provider<ResizeDevice.Factory>,
        startPackage: Provider<StartPackage.Factory>,
        uninstallPackage: Provider<UninstallPackage.Factory>,
        syncRemoteControlSettings: Provider<SyncRemoteControlSettings.Factory>,
        updateDevicePolicyItems: Provider<UpdateDevicePolicyItems.Factory>,
        performDebugSettings: Provider<PerformDebugSettings.Factory>,
        performDeviceDeprovision: Provider<PerformDeviceDeprovision.Factory>,
        dispatchCommandToApplet: Provider<DispatchCommandToApplet.Factory>,
        updateDevice: Provider<UpdateDevice.Factory>,
        updateOrganization: Provider<UpdateOrganization.Factory>,
        updateOrganizationTags: Provider<UpdateOrganizationTags.Factory>,
        updateLocation: Provider<UpdateLocation.Factory>,
        verificationHashCreated: Provider<VerificationHashCreated.Factory>,
        verificationSucceed: Provider<VerificationSuccessful.Factory>,
        performPowerAction: Provider<PerformPowerAction.Factory>,
        installPackage: Provider<InstallPackage.Factory>,
        installPackageFromUri: Provider<InstallPackageFromUri.Factory>,
        upgradeDevice: Provider<UpgradeDevice.Factory>,
        takeInstantScreenshot: Provider<TakeInstantScreenshot.Factory>,
        setRemoteDesktopSettings: Provider<SetRemoteDesktopSettings.Factory>,
        startTestSuite: Provider<StartTestSuite.Factory>,
    ): MapFactory<String, TypedAction.Factory<*>> =
        MapFactory.builder<String, TypedAction.Factory<*>>(27)
            .put("Device.Audio.SetDeviceVolume", setDeviceVolume.widen())
            .put("Device.Timer.SyncTimerSettings", syncTimerSettings.widen())
            .put("Device.Power.SchedulePowerAction", schedulePowerAction.widen())
            .put("Device.Power.CancelScheduledPowerAction", cancelScheduledPowerAction.widen())
            .put("Device.Brightness.SyncBrightnessSettings", syncBrightnessSettings.widen())
            .put("Device.DateTime.UpdateDeviceTimeSettings", updateDeviceTimeSettings.widen())
            .put("Device.Resolution.ResizeDevice", resizeDevice.widen())
            .put(StartPackage.ACTION_START_PACKAGE, startPackage.widen())
            .put(UninstallPackage.ACTION_UNINSTALL_PACKAGE, uninstallPackage.widen())
            .put("Device.RemoteControl.SyncRemoteControlSettings", syncRemoteControlSettings.widen())
            .put("Device.Policy.UpdateDevicePolicyItems", updateDevicePolicyItems.widen())
            .put("Device.Debug.PerformDebugSettings", performDebugSettings.widen())
            .put("Device.Deprovision.PerformDeviceDeprovision", performDeviceDeprovision.widen())
            .put("Applet.DispatchCommandToApplet", dispatchCommandToApplet.widen())
            .put("Device.UpdateDevice", updateDevice.widen())
            .put("Organization.UpdateOrganization", updateOrganization.widen())
            .put("Organization.Tag.UpdateOrganizationTags", updateOrganizationTags.widen())
            .put("Location.UpdateLocation", updateLocation.widen())
            .put("Device.Verification.VerificationHashCreated", verificationHashCreated.widen())
            .put("Device.Verification.VerificationSucceed", verificationSucceed.widen())
            .put("Device.Power.PerformPowerAction", performPowerAction.widen())
            .put("Device.Package.InstallPackage", installPackage.widen())
            .put(InstallPackageFromUri.ACTION_INSTALL_PACKAGE_FROM_URI, installPackageFromUri.widen())
            .put("Device.Version.UpgradeDevice", upgradeDevice.widen())
            .put("Device.Screenshot.TakeInstantScreenshot", takeInstantScreenshot.widen())
            .put("RemoteDesktop.SetRemoteDesktopSettings", setRemoteDesktopSettings.widen())
            .put("Device.Test.StartTestSuite", startTestSuite.widen())
            .build()

    /** A provider of one handler's factory, seen as a provider of any action factory. */
    @Suppress("UNCHECKED_CAST")
    private fun Provider<out TypedAction.Factory<*>>.widen() = this as Provider<TypedAction.Factory<*>>
}
