package sos.cc.service;

import androidx.lifecycle.LifecycleCoroutineScope;

import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils;
import javax.inject.Provider;
import sos.a11y.manager.SosAccessibilityManager;
import sos.adb.manager.AdbSettings;
import sos.adb.manager.AdbWifiSettings;
import sos.assignment.ReadOnlyDeviceAssignment;
import sos.cc.admin.locktask.manager.LockTaskManager;
import sos.cc.control.screenshot.helper.ScreenshotHelper;
import sos.cc.extra.image.hash.ImageHasherManager;
import sos.control.brightness.BrightnessManager;
import sos.info.network.NetworkInfoProvider;
import sos.control.wifi.manager.WifiManager;
import sos.control.firmware.reset.FactoryReset;
import sos.extra.statusbarvisibility.StatusBarVisibility;
import sos.control.firmware.update.helper.FirmwareUpdateHelper;
import sos.control.kiosk.KioskManager;
import sos.control.led.LedArray;
import sos.control.pin.PinManager;
import sos.control.pm.install.helper.PackageInstallHelper;
import sos.control.pm.stop.BaseAndroidPackageStopper;
import sos.control.power.ApplicationRestarter;
import sos.control.power.DeviceRebooter;
import sos.control.power.DisplayPower;
import sos.control.power.content.ContentPower;
import sos.control.remotedesktop.RemoteDesktopManager;
import sos.control.screen.orientation.OrientationLock;
import sos.control.screen.resolution.ScreenResolution;
import sos.control.screenshot.Screenshooter;
import sos.control.time.TimeManager;
import sos.control.time.auto.AutoTimeManager;
import sos.control.time.ntp.NtpManager;
import sos.control.timer.action.ActionTimer;
import sos.control.timer.brightness.BrightnessTimer;
import sos.control.timer.power.PowerTimer;
import sos.control.timer.power.proprietary.ProprietaryPowerTimer;
import sos.control.volume.VolumeManager;
import sos.debug.Debug;
import sos.device.info.DeviceInfoProvider;
import sos.environment.EnvironmentReader;
import sos.extra.adb.runner.AdbShell;
import sos.extra.capabilities.management.ManagementCapabilities;
import sos.extra.closesystemdialogs.CloseSystemDialogs;
import sos.extra.permission.manager.PermissionChecker;
import sos.extra.root.RootShell;
import sos.extra.settings.SettingsWriter;
import sos.extra.sysprops.SystemProperties;
import sos.extra.usb.permission.UsbPermissionManager;
import sos.frontend.manager.FrontendManager;
import sos.identity.IdentityManager;
import sos.info.battery.BatteryInfoProvider;
import sos.info.packages.PackageList;
import sos.info.temperature.TemperatureSensor;
import unnamed.JavaxFunction0Provider;

/**
 * Builds CloudControlServiceDelegate from the graph's providers and the assisted lifecycle scope;
 * CloudControlServiceDelegate_Factory_Impl hands it out as CloudControlServiceDelegate.Factory.
 * Parameters the delegate takes as providers are passed on as they are; the others are taken from
 * their providers for each delegate.
 */
public final class CloudControlServiceDelegate_Factory {
    private final Provider<PermissionChecker> permissionCheckerProvider;
    private final Provider<JavaxFunction0Provider<ReadOnlyDeviceAssignment>> deviceAssignmentProvider;
    private final Provider<IdentityManager> identityManagerProvider;
    private final Provider<BatteryInfoProvider> batteryInfoSourceProvider;
    private final Provider<JavaxFunction0Provider<DeviceInfoProvider>> deviceInfoSourceProvider;
    private final Provider<NetworkInfoProvider> networkInfoSourceProvider;
    private final Provider<TemperatureSensor> temperatureSensorProvider;
    private final Provider<BrightnessManager> brightnessManagerProvider;
    private final Provider<KioskManager> kioskManagerProvider;
    private final Provider<PackageInstallHelper> packageInstallHelperProvider;
    private final Provider<DisplayPower> displayPowerProvider;
    private final Provider<JavaxFunction0Provider<DeviceRebooter>> deviceRebooterProvider;
    private final Provider<JavaxFunction0Provider<ApplicationRestarter>> applicationRestarterProvider;
    private final Provider<OrientationLock> orientationLockProvider;
    private final Provider<ScreenResolution> screenResolutionProvider;
    private final Provider<JavaxFunction0Provider<Screenshooter>> screenshooterProvider;
    private final Provider<TimeManager> timeManagerProvider;
    private final Provider<AutoTimeManager> autoTimeManagerProvider;
    private final Provider<NtpManager> ntpManagerProvider;
    private final Provider<ActionTimer> actionTimerProvider;
    private final Provider<BrightnessTimer> brightnessTimerProvider;
    private final Provider<JavaxFunction0Provider<PowerTimer>> powerTimerProvider;
    private final Provider<VolumeManager> volumeManagerProvider;
    private final Provider<WifiManager> wifiManagerProvider;
    private final Provider<PinManager> pinManagerProvider;
    private final Provider<UsbPermissionManager> usbPermissionManagerProvider;
    private final Provider<ProprietaryPowerTimer> proprietaryPowerTimerProvider;
    private final Provider<SettingsWriter> systemSettingsWriterProvider;
    private final Provider<SettingsWriter> secureSettingsWriterProvider;
    private final Provider<SettingsWriter> globalSettingsWriterProvider;
    private final Provider<SystemProperties> systemPropertiesProvider;
    private final Provider<JavaxFunction0Provider<LedArray>> ledArrayProvider;
    private final Provider<CloseSystemDialogs> closeSystemDialogsProvider;
    private final Provider<StatusBarVisibility> statusBarVisibilityProvider;
    private final Provider<FirmwareUpdateHelper> firmwareUpdateHelperProvider;
    private final Provider<ContentPower> contentPowerProvider;
    private final Provider<ScreenshotHelper> screenshotHelperProvider;
    private final Provider<FactoryReset> factoryResetProvider;
    private final Provider<RemoteDesktopManager> remoteDesktopManagerProvider;
    private final Provider<DeviceOwnerUtils> deviceOwnerUtilsProvider;
    private final Provider<SosAccessibilityManager> accessibilityManagerProvider;
    private final Provider<JavaxFunction0Provider<AdbSettings>> adbSettingsProvider;
    private final Provider<AdbWifiSettings> adbWifiSettingsProvider;
    private final Provider<JavaxFunction0Provider<FrontendManager>> frontendManagerProvider;
    private final Provider<JavaxFunction0Provider<LockTaskManager>> lockTaskManagerProvider;
    private final Provider<BaseAndroidPackageStopper> packageStopperProvider;
    private final Provider<JavaxFunction0Provider<ManagementCapabilities>> managementCapabilitiesProvider;
    private final Provider<Debug> debugProvider;
    private final Provider<ImageHasherManager> imageHasherManagerProvider;
    private final Provider<AdbShell> adbShellProvider;
    private final Provider<RootShell> rootShellProvider;
    private final Provider<JavaxFunction0Provider<PackageList>> packageListProvider;
    private final Provider<EnvironmentReader> environmentManagerProvider;

    public CloudControlServiceDelegate_Factory(
            Provider<PermissionChecker> permissionCheckerProvider,
            Provider<JavaxFunction0Provider<ReadOnlyDeviceAssignment>> deviceAssignmentProvider,
            Provider<IdentityManager> identityManagerProvider,
            Provider<BatteryInfoProvider> batteryInfoSourceProvider,
            Provider<JavaxFunction0Provider<DeviceInfoProvider>> deviceInfoSourceProvider,
            Provider<NetworkInfoProvider> networkInfoSourceProvider,
            Provider<TemperatureSensor> temperatureSensorProvider,
            Provider<BrightnessManager> brightnessManagerProvider,
            Provider<KioskManager> kioskManagerProvider,
            Provider<PackageInstallHelper> packageInstallHelperProvider,
            Provider<DisplayPower> displayPowerProvider,
            Provider<JavaxFunction0Provider<DeviceRebooter>> deviceRebooterProvider,
            Provider<JavaxFunction0Provider<ApplicationRestarter>> applicationRestarterProvider,
            Provider<OrientationLock> orientationLockProvider,
            Provider<ScreenResolution> screenResolutionProvider,
            Provider<JavaxFunction0Provider<Screenshooter>> screenshooterProvider,
            Provider<TimeManager> timeManagerProvider,
            Provider<AutoTimeManager> autoTimeManagerProvider,
            Provider<NtpManager> ntpManagerProvider,
            Provider<ActionTimer> actionTimerProvider,
            Provider<BrightnessTimer> brightnessTimerProvider,
            Provider<JavaxFunction0Provider<PowerTimer>> powerTimerProvider,
            Provider<VolumeManager> volumeManagerProvider,
            Provider<WifiManager> wifiManagerProvider,
            Provider<PinManager> pinManagerProvider,
            Provider<UsbPermissionManager> usbPermissionManagerProvider,
            Provider<ProprietaryPowerTimer> proprietaryPowerTimerProvider,
            Provider<SettingsWriter> systemSettingsWriterProvider,
            Provider<SettingsWriter> secureSettingsWriterProvider,
            Provider<SettingsWriter> globalSettingsWriterProvider,
            Provider<SystemProperties> systemPropertiesProvider,
            Provider<JavaxFunction0Provider<LedArray>> ledArrayProvider,
            Provider<CloseSystemDialogs> closeSystemDialogsProvider,
            Provider<StatusBarVisibility> statusBarVisibilityProvider,
            Provider<FirmwareUpdateHelper> firmwareUpdateHelperProvider,
            Provider<ContentPower> contentPowerProvider,
            Provider<ScreenshotHelper> screenshotHelperProvider,
            Provider<FactoryReset> factoryResetProvider,
            Provider<RemoteDesktopManager> remoteDesktopManagerProvider,
            Provider<DeviceOwnerUtils> deviceOwnerUtilsProvider,
            Provider<SosAccessibilityManager> accessibilityManagerProvider,
            Provider<JavaxFunction0Provider<AdbSettings>> adbSettingsProvider,
            Provider<AdbWifiSettings> adbWifiSettingsProvider,
            Provider<JavaxFunction0Provider<FrontendManager>> frontendManagerProvider,
            Provider<JavaxFunction0Provider<LockTaskManager>> lockTaskManagerProvider,
            Provider<BaseAndroidPackageStopper> packageStopperProvider,
            Provider<JavaxFunction0Provider<ManagementCapabilities>> managementCapabilitiesProvider,
            Provider<Debug> debugProvider,
            Provider<ImageHasherManager> imageHasherManagerProvider,
            Provider<AdbShell> adbShellProvider,
            Provider<RootShell> rootShellProvider,
            Provider<JavaxFunction0Provider<PackageList>> packageListProvider,
            Provider<EnvironmentReader> environmentManagerProvider) {
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.deviceAssignmentProvider = deviceAssignmentProvider;
        this.identityManagerProvider = identityManagerProvider;
        this.batteryInfoSourceProvider = batteryInfoSourceProvider;
        this.deviceInfoSourceProvider = deviceInfoSourceProvider;
        this.networkInfoSourceProvider = networkInfoSourceProvider;
        this.temperatureSensorProvider = temperatureSensorProvider;
        this.brightnessManagerProvider = brightnessManagerProvider;
        this.kioskManagerProvider = kioskManagerProvider;
        this.packageInstallHelperProvider = packageInstallHelperProvider;
        this.displayPowerProvider = displayPowerProvider;
        this.deviceRebooterProvider = deviceRebooterProvider;
        this.applicationRestarterProvider = applicationRestarterProvider;
        this.orientationLockProvider = orientationLockProvider;
        this.screenResolutionProvider = screenResolutionProvider;
        this.screenshooterProvider = screenshooterProvider;
        this.timeManagerProvider = timeManagerProvider;
        this.autoTimeManagerProvider = autoTimeManagerProvider;
        this.ntpManagerProvider = ntpManagerProvider;
        this.actionTimerProvider = actionTimerProvider;
        this.brightnessTimerProvider = brightnessTimerProvider;
        this.powerTimerProvider = powerTimerProvider;
        this.volumeManagerProvider = volumeManagerProvider;
        this.wifiManagerProvider = wifiManagerProvider;
        this.pinManagerProvider = pinManagerProvider;
        this.usbPermissionManagerProvider = usbPermissionManagerProvider;
        this.proprietaryPowerTimerProvider = proprietaryPowerTimerProvider;
        this.systemSettingsWriterProvider = systemSettingsWriterProvider;
        this.secureSettingsWriterProvider = secureSettingsWriterProvider;
        this.globalSettingsWriterProvider = globalSettingsWriterProvider;
        this.systemPropertiesProvider = systemPropertiesProvider;
        this.ledArrayProvider = ledArrayProvider;
        this.closeSystemDialogsProvider = closeSystemDialogsProvider;
        this.statusBarVisibilityProvider = statusBarVisibilityProvider;
        this.firmwareUpdateHelperProvider = firmwareUpdateHelperProvider;
        this.contentPowerProvider = contentPowerProvider;
        this.screenshotHelperProvider = screenshotHelperProvider;
        this.factoryResetProvider = factoryResetProvider;
        this.remoteDesktopManagerProvider = remoteDesktopManagerProvider;
        this.deviceOwnerUtilsProvider = deviceOwnerUtilsProvider;
        this.accessibilityManagerProvider = accessibilityManagerProvider;
        this.adbSettingsProvider = adbSettingsProvider;
        this.adbWifiSettingsProvider = adbWifiSettingsProvider;
        this.frontendManagerProvider = frontendManagerProvider;
        this.lockTaskManagerProvider = lockTaskManagerProvider;
        this.packageStopperProvider = packageStopperProvider;
        this.managementCapabilitiesProvider = managementCapabilitiesProvider;
        this.debugProvider = debugProvider;
        this.imageHasherManagerProvider = imageHasherManagerProvider;
        this.adbShellProvider = adbShellProvider;
        this.rootShellProvider = rootShellProvider;
        this.packageListProvider = packageListProvider;
        this.environmentManagerProvider = environmentManagerProvider;
    }

    public CloudControlServiceDelegate get(LifecycleCoroutineScope scope) {
        return new CloudControlServiceDelegate(
                permissionCheckerProvider.get(),
                deviceAssignmentProvider.get(),
                identityManagerProvider,
                batteryInfoSourceProvider,
                deviceInfoSourceProvider.get(),
                networkInfoSourceProvider,
                temperatureSensorProvider,
                brightnessManagerProvider,
                kioskManagerProvider,
                packageInstallHelperProvider,
                displayPowerProvider,
                deviceRebooterProvider.get(),
                applicationRestarterProvider.get(),
                orientationLockProvider,
                screenResolutionProvider,
                screenshooterProvider.get(),
                timeManagerProvider,
                autoTimeManagerProvider,
                ntpManagerProvider,
                actionTimerProvider,
                brightnessTimerProvider,
                powerTimerProvider.get(),
                volumeManagerProvider,
                wifiManagerProvider,
                pinManagerProvider,
                usbPermissionManagerProvider,
                proprietaryPowerTimerProvider,
                systemSettingsWriterProvider,
                secureSettingsWriterProvider,
                globalSettingsWriterProvider,
                systemPropertiesProvider,
                ledArrayProvider.get(),
                closeSystemDialogsProvider,
                statusBarVisibilityProvider,
                firmwareUpdateHelperProvider,
                contentPowerProvider,
                screenshotHelperProvider,
                factoryResetProvider,
                remoteDesktopManagerProvider,
                deviceOwnerUtilsProvider.get(),
                accessibilityManagerProvider.get(),
                adbSettingsProvider.get(),
                adbWifiSettingsProvider,
                frontendManagerProvider.get(),
                lockTaskManagerProvider.get(),
                packageStopperProvider,
                managementCapabilitiesProvider.get(),
                debugProvider,
                imageHasherManagerProvider,
                adbShellProvider,
                rootShellProvider,
                packageListProvider.get(),
                environmentManagerProvider,
                scope);
    }
}
