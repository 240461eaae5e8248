/*
 * Builds one service delegate per device capability and exposes them all through a single
 * ICloudControlManager binder. Each delegate is created from an injected Provider, so the
 * capability object itself is obtained only when the delegate calls get(). All delegates share the
 * LifecycleCoroutineScope given to Factory.create, which is the only way to build this class.
 * Clients hold only `binder`: its getters hand out each delegate's own binder, and onTransact
 * requires the cloud-control permission for every call on it. A few yes/no queries are answered
 * directly here by running suspending code through runOnMainContext instead of through a
 * sub-delegate.
 */
package sos.cc.service

import androidx.lifecycle.LifecycleCoroutineScope

import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.Inject

import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils
import io.torronix.test.acceptance.coordinator.AcceptanceTestCoordinatorServiceDelegate

import android.os.Parcel
import android.os.RemoteException

import java.util.concurrent.CancellationException

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.first

import sos.a11y.manager.SosAccessibilityManager
import sos.adb.manager.aidl.AdbSettingsServiceDelegate
import sos.assignment.aidl.ReadOnlyDeviceAssignmentServiceDelegate
import sos.cc.admin.locktask.manager.LockTaskManagerServiceDelegate
import sos.cc.extra.image.hash.aidl.ImageHasherManagerServiceDelegate
import sos.control.brightness.aidl.BrightnessManagerServiceDelegate
import sos.control.firmware.reset.aidl.FactoryResetServiceDelegate
import sos.control.firmware.update.helper.aidl.FirmwareUpdateHelperServiceDelegate
import sos.control.kiosk.aidl.KioskManagerServiceDelegate
import sos.control.led.aidl.LedArrayServiceDelegate
import sos.control.pin.aidl.PinManagerServiceDelegate
import sos.control.pm.clear.aidl.PackageClearerServiceDelegate
import sos.control.pm.install.helper.aidl.PackageInstallHelperServiceDelegate
import sos.control.pm.stop.aidl.PackageStopperServiceDelegate
import sos.control.power.content.aidl.ContentPowerServiceDelegate
import sos.control.power.display.aidl.DisplayPowerServiceDelegate
import sos.control.power.reboot.aidl.DeviceRebooterServiceDelegate
import sos.control.power.restart.aidl.ApplicationRestarterServiceDelegate
import sos.control.remotedesktop.aidl.RemoteDesktopManagerServiceDelegate
import sos.control.screen.orientation.aidl.OrientationLockServiceDelegate
import sos.control.screen.resolution.aidl.ScreenResolutionServiceDelegate
import sos.control.screenshot.aidl.ScreenshooterServiceDelegate
import sos.control.screenshot.helper.aidl.ScreenshotHelperServiceDelegate
import sos.control.time.aidl.TimeManagerServiceDelegate
import sos.control.time.auto.aidl.AutoTimeManagerServiceDelegate
import sos.control.time.ntp.aidl.NtpManagerServiceDelegate
import sos.control.timer.action.aidl.ActionTimerServiceDelegate
import sos.control.timer.brightness.aidl.BrightnessTimerServiceDelegate
import sos.control.timer.power.aidl.PowerTimerServiceDelegate
import sos.control.timer.power.proprietary.aidl.ProprietaryPowerTimerServiceDelegate
import sos.control.volume.aidl.VolumeManagerServiceDelegate
import sos.control.wifi.manager.aidl.WifiManagerServiceDelegate
import sos.debug.aidl.DebugServiceDelegate
import sos.environment.aidl.EnvironmentManagerServiceDelegate
import sos.extra.account.aidl.AccountsServiceDelegate
import sos.extra.account.aidl.IAccounts
import sos.extra.adb.runner.AdbShell
import sos.extra.capabilities.management.aidl.ManagementCapabilitiesServiceDelegate
import sos.extra.closesystemdialogs.aidl.CloseSystemDialogsServiceDelegate
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import sos.extra.root.RootShell
import sos.extra.settings.aidl.SettingsWriterServiceDelegate
import sos.extra.statusbarvisibility.aidl.StatusBarVisibilityServiceDelegate
import sos.extra.sysprops.aidl.SystemPropertiesServiceDelegate
import sos.extra.usb.permission.aidl.UsbPermissionManagerServiceDelegate
import sos.frontend.manager.aidl.FrontendManagerServiceDelegate
import sos.identity.aidl.IdentityManagerServiceDelegate
import sos.info.battery.aidl.BatteryInfoProviderServiceDelegate
import sos.info.device.aidl.DeviceInfoProviderServiceDelegate
import sos.info.network.aidl.NetworkInfoProviderServiceDelegate
import sos.info.packages.aidl.PackageListServiceDelegate
import sos.info.temperature.aidl.TemperatureSensorServiceDelegate
import sos.assignment.ReadOnlyDeviceAssignment
import sos.identity.IdentityManager
import sos.info.battery.BatteryInfoProvider
import sos.device.info.DeviceInfoProvider
import sos.info.network.NetworkInfoProvider
import sos.info.temperature.TemperatureSensor
import sos.control.brightness.BrightnessManager
import sos.control.kiosk.KioskManager
import sos.control.pm.install.helper.PackageInstallHelper
import sos.control.power.DisplayPower
import sos.control.power.DeviceRebooter
import sos.control.power.ApplicationRestarter
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.resolution.ScreenResolution
import sos.control.screenshot.Screenshooter
import sos.control.time.TimeManager
import sos.control.time.auto.AutoTimeManager
import sos.control.time.ntp.NtpManager
import sos.control.timer.action.ActionTimer
import sos.control.timer.brightness.BrightnessTimer
import sos.control.timer.power.PowerTimer
import sos.control.volume.VolumeManager
import sos.control.wifi.manager.WifiManager
import sos.control.pin.PinManager
import sos.extra.usb.permission.UsbPermissionManager
import sos.control.timer.power.proprietary.ProprietaryPowerTimer
import sos.extra.settings.SettingsWriter
import sos.extra.sysprops.SystemProperties
import sos.control.led.LedArray
import sos.extra.closesystemdialogs.CloseSystemDialogs
import sos.extra.statusbarvisibility.StatusBarVisibility
import sos.control.firmware.update.helper.FirmwareUpdateHelper
import sos.control.power.content.ContentPower
import sos.cc.control.screenshot.helper.ScreenshotHelper
import sos.control.firmware.reset.FactoryReset
import sos.control.remotedesktop.RemoteDesktopManager
import sos.adb.manager.AdbSettings
import sos.adb.manager.AdbWifiSettings
import sos.frontend.manager.FrontendManager
import sos.cc.admin.locktask.manager.LockTaskManager
import sos.control.pm.stop.BaseAndroidPackageStopper
import sos.extra.capabilities.management.ManagementCapabilities
import sos.debug.Debug
import sos.cc.extra.image.hash.ImageHasherManager
import sos.info.packages.PackageList
import sos.environment.EnvironmentReader
import unnamed.JavaxFunction0Provider
import javax.inject.Provider

/**
 * Connects business logic to the service.
 */
@Inject
internal class CloudControlServiceDelegate(
    private val permissionChecker: PermissionChecker,
    deviceAssignmentProvider: JavaxFunction0Provider<ReadOnlyDeviceAssignment>,
    identityManagerProvider: Provider<IdentityManager>,
    batteryInfoSource: Provider<BatteryInfoProvider>,
    deviceInfoSource: JavaxFunction0Provider<DeviceInfoProvider>,
    networkInfoSource: Provider<NetworkInfoProvider>,
    temperatureSensorProvider: Provider<TemperatureSensor>,
    brightnessManagerProvider: Provider<BrightnessManager>,
    kioskManagerProvider: Provider<KioskManager>,
    packageInstallHelperProvider: Provider<PackageInstallHelper>,
    displayPowerProvider: Provider<DisplayPower>,
    deviceRebooterProvider: JavaxFunction0Provider<DeviceRebooter>,
    applicationRestarterProvider: JavaxFunction0Provider<ApplicationRestarter>,
    orientationLockProvider: Provider<OrientationLock>,
    screenResolutionProvider: Provider<ScreenResolution>,
    screenshooterProvider: JavaxFunction0Provider<Screenshooter>,
    timeManagerProvider: Provider<TimeManager>,
    autoTimeManagerProvider: Provider<AutoTimeManager>,
    ntpManagerProvider: Provider<NtpManager>,
    actionTimerProvider: Provider<ActionTimer>,
    brightnessTimerProvider: Provider<BrightnessTimer>,
    powerTimerProvider: JavaxFunction0Provider<PowerTimer>,
    volumeManagerProvider: Provider<VolumeManager>,
    wifiManagerProvider: Provider<WifiManager>,
    pinManagerProvider: Provider<PinManager>,
    usbPermissionManagerProvider: Provider<UsbPermissionManager>,
    proprietaryPowerTimerProvider: Provider<ProprietaryPowerTimer>,
    systemSettingsWriterProvider: Provider<SettingsWriter>,
    secureSettingsWriterProvider: Provider<SettingsWriter>,
    globalSettingsWriterProvider: Provider<SettingsWriter>,
    systemPropertiesProvider: Provider<SystemProperties>,
    ledArrayProvider: JavaxFunction0Provider<LedArray>,
    closeSystemDialogsProvider: Provider<CloseSystemDialogs>,
    statusBarVisibilityProvider: Provider<StatusBarVisibility>,
    firmwareUpdateHelperProvider: Provider<FirmwareUpdateHelper>,
    contentPowerProvider: Provider<ContentPower>,
    screenshotHelperProvider: Provider<ScreenshotHelper>,
    factoryResetProvider: Provider<FactoryReset>,
    remoteDesktopManagerProvider: Provider<RemoteDesktopManager>,
    private val deviceOwnerUtils: DeviceOwnerUtils,
    private val accessibilityManager: SosAccessibilityManager,
    adbSettingsProvider: JavaxFunction0Provider<AdbSettings>,
    adbWifiSettingsProvider: Provider<AdbWifiSettings>,
    frontendManagerProvider: JavaxFunction0Provider<FrontendManager>,
    lockTaskManagerProvider: JavaxFunction0Provider<LockTaskManager>,
    packageStopperProvider: Provider<BaseAndroidPackageStopper>,
    managementCapabilitiesProvider: JavaxFunction0Provider<ManagementCapabilities>,
    debugProvider: Provider<Debug>,
    imageHasherManagerProvider: Provider<ImageHasherManager>,
    private val adbShellProvider: Provider<AdbShell>,
    private val rootShellProvider: Provider<RootShell>,
    packageListProvider: JavaxFunction0Provider<PackageList>,
    environmentManagerProvider: Provider<EnvironmentReader>,
    @Assisted scope: LifecycleCoroutineScope,
) {

    // Every sub-delegate is built eagerly here with the same lifecycle scope (and the same
    // permissionChecker, where it checks callers itself), so they all share this object's
    // lifetime. Each one gets a Provider instead of an instance.
    private val deviceAssignment = ReadOnlyDeviceAssignmentServiceDelegate(
        permissionChecker, scope, deviceAssignmentProvider
    )
    // Like most delegates here, this one receives the shared permissionChecker, so it can check
    // callers on its own binder. The others (network info, brightness, time, settings writers and
    // more) get only the scope and a provider.
    private val identityManager = IdentityManagerServiceDelegate(
        permissionChecker, scope, identityManagerProvider
    )
    private val batteryInfoProvider = BatteryInfoProviderServiceDelegate(
        permissionChecker, scope, batteryInfoSource
    )
    private val deviceInfoProvider = DeviceInfoProviderServiceDelegate(
        permissionChecker, scope, deviceInfoSource
    )
    // Built without permissionChecker, so no per-call check for this delegate comes from the
    // shared checker. Only the getter that hands out its binder is covered by the check in
    // onTransact.
    private val networkInfoProvider = NetworkInfoProviderServiceDelegate(
        scope, networkInfoSource
    )
    private val temperatureSensor = TemperatureSensorServiceDelegate(
        permissionChecker, scope, temperatureSensorProvider
    )
    private val brightnessManager = BrightnessManagerServiceDelegate(
        scope, brightnessManagerProvider
    )
    // The constructor argument order (checker, scope, provider) is the same for every delegate
    // that takes a checker. Dropping the checker selects a different constructor, or fails to
    // compile.
    private val kioskManager = KioskManagerServiceDelegate(
        permissionChecker, scope, kioskManagerProvider
    )
    private val packageInstallHelper = PackageInstallHelperServiceDelegate(
        scope, packageInstallHelperProvider
    )
    private val displayPower = DisplayPowerServiceDelegate(
        permissionChecker, scope, displayPowerProvider
    )
    // The rebooter, restarter, screenshooter, power timer, LED array, frontend, lock-task,
    // capabilities and package-list delegates take a JavaxFunction0Provider instead of a javax
    // Provider. Their injected parameter type must stay in step with the type each delegate
    // accepts.
    private val deviceRebooter = DeviceRebooterServiceDelegate(
        permissionChecker, scope, deviceRebooterProvider
    )
    private val applicationRestarter = ApplicationRestarterServiceDelegate(
        permissionChecker, scope, applicationRestarterProvider
    )
    private val orientationLock = OrientationLockServiceDelegate(
        scope, orientationLockProvider
    )
    private val screenResolution = ScreenResolutionServiceDelegate(
        permissionChecker, scope, screenResolutionProvider
    )
    private val screenshooter = ScreenshooterServiceDelegate(
        permissionChecker, scope, screenshooterProvider
    )
    private val timeManager = TimeManagerServiceDelegate(
        scope, timeManagerProvider
    )
    private val autoTimeManager = AutoTimeManagerServiceDelegate(
        scope, autoTimeManagerProvider
    )
    private val ntpManager = NtpManagerServiceDelegate(
        scope, ntpManagerProvider
    )
    private val actionTimer = ActionTimerServiceDelegate(
        permissionChecker, scope, actionTimerProvider
    )
    private val brightnessTimer = BrightnessTimerServiceDelegate(
        permissionChecker, scope, brightnessTimerProvider
    )
    private val powerTimer = PowerTimerServiceDelegate(
        permissionChecker, scope, powerTimerProvider
    )
    private val volumeManager = VolumeManagerServiceDelegate(
        scope, volumeManagerProvider
    )
    private val usbPermissionManager = UsbPermissionManagerServiceDelegate(
        permissionChecker, scope, usbPermissionManagerProvider
    )
    private val wifiManager = WifiManagerServiceDelegate(
        scope, wifiManagerProvider
    )
    private val pinManager = PinManagerServiceDelegate(
        permissionChecker, scope, pinManagerProvider
    )
    private val proprietaryPowerTimer = ProprietaryPowerTimerServiceDelegate(
        permissionChecker, scope, proprietaryPowerTimerProvider
    )
    // The three settings-writer delegates are the same class and differ only in which
    // Provider<SettingsWriter> they wrap. Swapping any two constructor arguments would silently
    // swap which writer each getter exposes.
    private val systemSettingsWriter = SettingsWriterServiceDelegate(
        scope, systemSettingsWriterProvider
    )
    // Wraps secureSettingsWriterProvider, which is the second of the three SettingsWriter
    // providers in the constructor.
    private val secureSettingsWriter = SettingsWriterServiceDelegate(
        scope, secureSettingsWriterProvider
    )
    // Wraps globalSettingsWriterProvider, which is the third of the three SettingsWriter providers
    // in the constructor.
    private val globalSettingsWriter = SettingsWriterServiceDelegate(
        scope, globalSettingsWriterProvider
    )
    private val systemProperties = SystemPropertiesServiceDelegate(
        scope, systemPropertiesProvider
    )
    private val ledArray = LedArrayServiceDelegate(
        permissionChecker, scope, ledArrayProvider
    )
    private val closeSystemDialogs = CloseSystemDialogsServiceDelegate(
        permissionChecker, scope, closeSystemDialogsProvider
    )
    private val statusBarVisibility = StatusBarVisibilityServiceDelegate(
        scope, statusBarVisibilityProvider
    )
    private val firmwareUpdateHelper = FirmwareUpdateHelperServiceDelegate(
        scope, firmwareUpdateHelperProvider
    )
    private val contentPower = ContentPowerServiceDelegate(
        permissionChecker, scope, contentPowerProvider
    )
    private val screenshotHelper = ScreenshotHelperServiceDelegate(
        scope, screenshotHelperProvider
    )
    private val factoryReset = FactoryResetServiceDelegate(
        scope, factoryResetProvider
    )
    private val remoteDesktopManager = RemoteDesktopManagerServiceDelegate(
        permissionChecker, scope, remoteDesktopManagerProvider
    )
    // This is the only delegate that wraps two providers. ADB settings and ADB Wi-Fi settings are
    // both served behind one binder.
    private val adbSettings = AdbSettingsServiceDelegate(
        permissionChecker, scope, adbSettingsProvider, adbWifiSettingsProvider
    )
    private val frontendManager = FrontendManagerServiceDelegate(
        permissionChecker, scope, frontendManagerProvider
    )
    // Takes no provider, only the checker and scope, so whatever it serves is not supplied by this
    // class's constructor.
    private val acceptanceTestCoordinator = AcceptanceTestCoordinatorServiceDelegate(
        permissionChecker, scope
    )
    // Built through LockTaskManagerServiceDelegates.create rather than a constructor. The result
    // still has to offer the `binder` property that getLockTaskManager reads.
    private val lockTaskManager = LockTaskManagerServiceDelegates.create(
        permissionChecker, scope, lockTaskManagerProvider
    )
    private val packageStopper = PackageStopperServiceDelegate(
        permissionChecker, scope, packageStopperProvider
    )
    private val managementCapabilities = ManagementCapabilitiesServiceDelegate(
        permissionChecker, scope, managementCapabilitiesProvider
    )
    private val debug = DebugServiceDelegate(
        permissionChecker, scope, debugProvider
    )
    private val imageHasherManager = ImageHasherManagerServiceDelegate(
        permissionChecker, scope, imageHasherManagerProvider
    )
    private val packageList = PackageListServiceDelegate(
        permissionChecker, scope, packageListProvider
    )
    // Like the acceptance-test coordinator and accounts delegates, it is built from the checker
    // and scope alone, with no injected provider.
    private val packageClearer = PackageClearerServiceDelegate(
        permissionChecker, scope
    )
    private val accounts = AccountsServiceDelegate(
        permissionChecker, scope
    )
    // The injected dependency is an EnvironmentReader, wrapped by a delegate named for an
    // environment manager. It is exposed to clients through getEnvironmentManager.
    private val environmentManager = EnvironmentManagerServiceDelegate(
        permissionChecker, scope, environmentManagerProvider
    )

    // This is the only binder handed to clients; every other service is reached through one of its
    // getters, so all of them sit behind the permission check in onTransact. The getters name the
    // sub-delegates through this@CloudControlServiceDelegate, since the stub's own getters would
    // otherwise shadow them.
    val binder: ICloudControlManager = object : ICloudControlManager.Stub() {
        // A constant reported to clients as the interface version. It is not computed from
        // anything, so it changes only when this number is edited.
        override fun getInterfaceVersion(): Int = 8

        // Each getter below returns the matching sub-delegate's binder property. Calling a getter
        // is itself a transaction on this stub, so it passes the permission check in onTransact.
        // Later calls on the returned binder are dispatched by that binder's own stub.
        override fun getFrontendManager() = this@CloudControlServiceDelegate.frontendManager.binder

        override fun getAcceptanceTestCoordinator() = this@CloudControlServiceDelegate.acceptanceTestCoordinator.binder

        override fun getImageHasherManager() = this@CloudControlServiceDelegate.imageHasherManager.binder

        override fun getManagementCapabilities() = this@CloudControlServiceDelegate.managementCapabilities.binder

        // The device-assignment delegate wraps a JavaxFunction0Provider, so the assignment object
        // is obtained only when that delegate asks its provider for it.
        override fun getDeviceAssignment() = this@CloudControlServiceDelegate.deviceAssignment.binder

        override fun getIdentityManager() = this@CloudControlServiceDelegate.identityManager.binder

        override fun getBatteryInfoProvider() = this@CloudControlServiceDelegate.batteryInfoProvider.binder

        override fun getDeviceInfoProvider() = this@CloudControlServiceDelegate.deviceInfoProvider.binder

        override fun getNetworkInfoProvider() = this@CloudControlServiceDelegate.networkInfoProvider.binder

        override fun getTemperatureSensor() = this@CloudControlServiceDelegate.temperatureSensor.binder

        // Returns the debug delegate's binder, which is reached only after the cloud-control
        // permission check on this stub.
        override fun getDebug() = this@CloudControlServiceDelegate.debug.binder

        override fun getBrightnessManager() = this@CloudControlServiceDelegate.brightnessManager.binder

        override fun getKioskManager() = this@CloudControlServiceDelegate.kioskManager.binder

        override fun getPackageInstallHelper() = this@CloudControlServiceDelegate.packageInstallHelper.binder

        override fun getDisplayPower() = this@CloudControlServiceDelegate.displayPower.binder

        override fun getDeviceRebooter() = this@CloudControlServiceDelegate.deviceRebooter.binder

        override fun getApplicationRestarter() = this@CloudControlServiceDelegate.applicationRestarter.binder

        override fun getOrientationLock() = this@CloudControlServiceDelegate.orientationLock.binder

        override fun getScreenResolution() = this@CloudControlServiceDelegate.screenResolution.binder

        override fun getScreenshooter() = this@CloudControlServiceDelegate.screenshooter.binder

        override fun getTimeManager() = this@CloudControlServiceDelegate.timeManager.binder

        override fun getAutoTimeManager() = this@CloudControlServiceDelegate.autoTimeManager.binder

        override fun getNtpManager() = this@CloudControlServiceDelegate.ntpManager.binder

        override fun getActionTimer() = this@CloudControlServiceDelegate.actionTimer.binder

        override fun getBrightnessTimer() = this@CloudControlServiceDelegate.brightnessTimer.binder

        override fun getPowerTimer() = this@CloudControlServiceDelegate.powerTimer.binder

        override fun getProprietaryPowerTimer() = this@CloudControlServiceDelegate.proprietaryPowerTimer.binder

        override fun getVolumeManager() = this@CloudControlServiceDelegate.volumeManager.binder

        override fun getWifiManager() = this@CloudControlServiceDelegate.wifiManager.binder

        override fun getUsbPermissionManager() = this@CloudControlServiceDelegate.usbPermissionManager.binder

        override fun getPinManager() = this@CloudControlServiceDelegate.pinManager.binder

        // The system, secure and global writers come from three separate delegate fields. Each
        // getter must keep pointing at its own field.
        override fun getSystemSettingsWriter() = this@CloudControlServiceDelegate.systemSettingsWriter.binder

        override fun getSecureSettingsWriter() = this@CloudControlServiceDelegate.secureSettingsWriter.binder

        override fun getGlobalSettingsWriter() = this@CloudControlServiceDelegate.globalSettingsWriter.binder

        override fun getSystemProperties() = this@CloudControlServiceDelegate.systemProperties.binder

        override fun getLedArray() = this@CloudControlServiceDelegate.ledArray.binder

        override fun getCloseSystemDialogs() = this@CloudControlServiceDelegate.closeSystemDialogs.binder

        override fun getStatusBarVisibility() = this@CloudControlServiceDelegate.statusBarVisibility.binder

        override fun getFirmwareUpdateHelper() = this@CloudControlServiceDelegate.firmwareUpdateHelper.binder

        override fun getContentPower() = this@CloudControlServiceDelegate.contentPower.binder

        override fun getScreenshotHelper() = this@CloudControlServiceDelegate.screenshotHelper.binder

        override fun getFactoryReset() = this@CloudControlServiceDelegate.factoryReset.binder

        override fun getRemoteDesktopManager() = this@CloudControlServiceDelegate.remoteDesktopManager.binder

        // Answers from the first value the isDeviceOwner flow emits. first() suspends until an
        // emission arrives, and it throws NoSuchElementException if the flow completes without
        // emitting.
        override fun isDeviceOwner() = runOnMainContext(EmptyCoroutineContext) {
            // Only the first value is taken, so later changes to device-owner state are not
            // reflected in this call. A client has to call again to see them.
            deviceOwnerUtils.isDeviceOwner.first()
        }

        // Unlike the shell checks below, this call has no try/catch, so any exception from the
        // accessibility manager escapes runOnMainContext.
        override fun hasEnabledAccessibilityService() = runOnMainContext(EmptyCoroutineContext) {
            // Whatever the accessibility manager returns is passed straight back as this method's
            // result.
            accessibilityManager.isServiceEnabledBoxed()
        }

        // The ADB settings binder covers both the regular and Wi-Fi ADB settings providers given
        // to that delegate.
        override fun getAdbSettings() = this@CloudControlServiceDelegate.adbSettings.binder

        // Returns true only when the shell reports itself available. Any other outcome gives
        // false.
        override fun hasAdbShell(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            // Any failure means the shell is unavailable; cancellation still propagates
            try {
                // get() is called inside the try, so an exception while obtaining the AdbShell
                // also yields false, not just a failure in isAvailable().
                adbShellProvider.get().isAvailable()
            } catch (e: CancellationException) {
                // This catch must come before the Throwable catch. In the reverse order, a
                // cancellation would be swallowed and reported as false instead of stopping the
                // coroutine.
                throw e
            } catch (e: Throwable) {
                // Every non-cancellation Throwable, including Errors, is mapped to false. Callers
                // cannot tell "no shell" from "check failed".
                false
            }
        }

        // Same contract as hasAdbShell, but for RootShell, written with a block body and an
        // explicit return.
        override fun hasRootShell(): Boolean {
            return runOnMainContext(EmptyCoroutineContext) {
                // Any failure means the shell is unavailable; cancellation still propagates
                try {
                    // As with the ADB shell, obtaining the provider's RootShell happens inside the
                    // try, so construction failures count as unavailable.
                    rootShellProvider.get().isAvailable()
                } catch (e: CancellationException) {
                    // Rethrown ahead of the general catch so that cancellation of the surrounding
                    // coroutine is not turned into a false result.
                    throw e
                } catch (e: Throwable) {
                    // A missing root shell and an error while probing it both end up here as
                    // false.
                    false
                }
            }
        }

        // The lock-task binder comes from the object built by
        // LockTaskManagerServiceDelegates.create, not from a directly constructed delegate.
        override fun getLockTaskManager() = this@CloudControlServiceDelegate.lockTaskManager.binder

        // The package stopper delegate wraps a Provider of BaseAndroidPackageStopper and is
        // exposed here without further wrapping.
        override fun getPackageStopper() = this@CloudControlServiceDelegate.packageStopper.binder

        // The package list delegate was given a JavaxFunction0Provider, like the other
        // function-based providers above.
        override fun getPackageList() = this@CloudControlServiceDelegate.packageList.binder
        // The package clearer delegate received no provider, so its binder's behaviour depends
        // only on the checker and scope.
        override fun getPackageClearer() = this@CloudControlServiceDelegate.packageClearer.binder
        // The return type is written out as IAccounts here, while the other getters rely on
        // inference from the delegate's binder type.
        override fun getAccounts(): IAccounts {
            // The accounts delegate was built without a provider, like the package clearer.
            return this@CloudControlServiceDelegate.accounts.binder
        }

        // This is the last getter. Any capability added to the interface needs a delegate field
        // above and a getter here.
        override fun getEnvironmentManager() = this@CloudControlServiceDelegate.environmentManager.binder

        // Overrides the stub's dispatcher so that the permission check runs before any method on
        // this interface. That includes getInterfaceVersion, the getters, and the stub's built-in
        // transaction codes.
        @Throws(RemoteException::class)
        override fun onTransact(
            code: Int,
            data: Parcel,
            reply: Parcel?,
            flags: Int
        ): Boolean {
            // The checker is asked about one fixed permission. Whose identity it checks is decided
            // inside PermissionChecker, not here.
            val result = permissionChecker.checkPermission(
                "io.torronix.cc.permission.MANAGE_CLOUD_CONTROL"
            )
            // Only a GRANTED result lets the call through. Every other result value falls to the
            // exception branch.
            return if (result == PermissionChecker.Result.GRANTED) {
                // Only after the check passes does the stub decode the parcel and invoke the
                // matching method above.
                super.onTransact(code, data, reply, flags)
            } else {
                // The method is never executed for a refused caller. For a two-way call, Binder
                // writes this exception into the reply, so the client sees a SecurityException;
                // for a one-way call it is only logged on this side.
                throw SecurityException(
                    "Caller doesn't have access "
                            + "to Cloud Control service."
                )
            }
        }
    }

    // Metro implements this factory. The lifecycle scope is the only argument supplied at runtime,
    // and every other constructor parameter is injected.
    @AssistedFactory
    interface Factory {
        /**
         * Each call builds a new delegate with a full set of sub-delegates bound to the given
         * scope. Two calls therefore produce two independent binders.
         */
        fun create(scope: LifecycleCoroutineScope): CloudControlServiceDelegate
    }
}
