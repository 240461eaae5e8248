/*
 * Builds, on every inject call, a map from each management capability the fragment lists to a
 * check function, and gives the fragment a read-only view of that map. Each value is a function
 * from Any to a nullable Capabilities.CapabilityState, and its declared type also allows it to be
 * null. Most checks come from a module factory method. That method is fed dependencies taken from
 * MainProcessComponentImpl at inject time, so every dependency is resolved before any check runs.
 * The factory in the file above creates this injector with the shared component. dagger.android
 * then calls inject with the fragment.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.MapBuilder

import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils

import java.util.Collections

import kotlin.jvm.functions.Function1

import sos.a11y.manager.SosAccessibilityManager
import sos.cc.injection.BrightnessModule_ProvideBrightnessManagerFactory
import sos.cc.injection.InfoModule_Companion_BatteryInfoProviderFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_AccessibilityServiceFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_BatteryStatusFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_BrandFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_DeviceOwnerFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_DisplayPowerFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_FirmwareUpgradeFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_ModelFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_NtpTimeFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_OrientationLandscapeFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_OrientationLandscapeFlippedFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_OrientationPortraitAutoFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_OrientationPortraitFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_OrientationPortraitFlippedFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_PackageInstallFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_RemoteDesktopFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_ScreenResizeFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_ScreenshotUploadFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_SerialNumberFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_SetBrightnessFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_SetTimeFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_SetTimeZoneFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_SetVolumeFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_SystemRebootFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_TemperatureFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_WifiApFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_WifiFactory
import sos.cc.injection.ManagementCapabilitiesTelemetryModule_WifiScanFactory
import sos.cc.injection.PowerModule_Companion_DeviceRebooterFactory
import sos.cc.injection.ScreenModule_Companion_ScreenResolutionWriterFactory
import sos.cc.injection.WifiModule_Companion_WifiManagerFactory
import sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment
import sos.control.firmware.update.helper.FirmwareUpdateHelper
import sos.control.pm.install.helper.PackageInstallHelper
import sos.control.power.DisplayPower
import sos.control.remotedesktop.RemoteDesktopManager
import sos.control.screen.orientation.OrientationLock
import sos.control.screenshot.Screenshooter
import sos.control.time.TimeManager
import sos.control.time.ntp.NtpManager
import sos.control.volume.VolumeManager
import sos.device.info.DeviceInfoProvider
import sos.extra.capabilities.management.ManagementCapability
import sos.extra.capabilities.management.ManagementCapability.*
import sos.extra.capabilities.management.ManagementCapabilityChecks
import sos.info.temperature.TemperatureSensor

/**
 * Keeps only the component reference and caches nothing. Every inject therefore rebuilds the whole
 * map and fetches each dependency again.
 */
internal class ManagementCapabilityListDialogFragmentSubcomponentImpl(
    private val component: MainProcessComponentImpl,
) : AndroidInjector<ManagementCapabilityListDialogFragment> {

    /**
     * All 42 puts run inside one apply block before the assignment at the end. An exception from
     * any provider, factory method or cast therefore stops this call before it assigns
     * managementCapabilities, so no partial map is set. The 42 keys are distinct. A repeated key
     * would silently replace the earlier check.
     */
    override fun inject(instance: ManagementCapabilityListDialogFragment) {
        // Capabilities without a device-specific check share ManagementCapabilityChecks.SUPPORTED.
        val capabilities = MapBuilder<ManagementCapability, Function1<@kotlin.jvm.JvmSuppressWildcards Any, out @kotlin.jvm.JvmSuppressWildcards Capabilities.CapabilityState?>?>().contributions.apply {
            // Model, serial number and brand each call buildInfoProvider.get() on their own. If
            // the provider yields another type, the as-cast to DeviceInfoProvider throws
            // ClassCastException, and the whole inject fails.
            put(MODEL, ManagementCapabilitiesTelemetryModule_ModelFactory.modelCheck(component.buildInfoProvider.get() as DeviceInfoProvider))
            put(SERIAL_NUMBER, ManagementCapabilitiesTelemetryModule_SerialNumberFactory.serialNumberCheck(component.buildInfoProvider.get() as DeviceInfoProvider))
            put(BRAND, ManagementCapabilitiesTelemetryModule_BrandFactory.brandCheck(component.buildInfoProvider.get() as DeviceInfoProvider))
            put(OS_VERSION, ManagementCapabilityChecks.SUPPORTED)
            // The battery check receives whatever provideBatteryInfoProvider returns for the
            // application and the component's default battery info provider. That call is made
            // again on each inject.
            put(
                BATTERY_STATUS,
                ManagementCapabilitiesTelemetryModule_BatteryStatusFactory.batteryStatusCheck(
                    InfoModule_Companion_BatteryInfoProviderFactory.provideBatteryInfoProvider(
                        component.application,
                        component.defaultBatteryInfoProvider
                    )
                )
            )
            put(STORAGE_UNITS, ManagementCapabilityChecks.SUPPORTED)
            // The temperature sensor comes from a component provider and is cast to
            // TemperatureSensor. A different bound type makes the whole inject fail, not just this
            // entry.
            put(
                TEMPERATURE,
                ManagementCapabilitiesTelemetryModule_TemperatureFactory.createTemperature(component.temperatureSensor.get() as TemperatureSensor)
            )
            put(
                SCREENSHOT_UPLOAD,
                ManagementCapabilitiesTelemetryModule_ScreenshotUploadFactory.screenshotUploadCheck(component.screenshooter.get() as Screenshooter)
            )
            put(NETWORK_INFO, ManagementCapabilityChecks.SUPPORTED)
            // selectWifiManager is called once for each of the three Wi-Fi entries, always with
            // the same package manager and Android Wi-Fi manager. It therefore runs three times
            // per inject, and the WIFI, WIFI_SCAN and WIFI_AP checks each get the result of their
            // own call.
            put(
                WIFI,
                ManagementCapabilitiesTelemetryModule_WifiFactory.createWifi(
                    WifiModule_Companion_WifiManagerFactory.selectWifiManager(
                        component.application.packageManager,
                        component.androidWifiManager
                    )
                )
            )
            put(
                WIFI_SCAN,
                ManagementCapabilitiesTelemetryModule_WifiScanFactory.createWifiScan(
                    WifiModule_Companion_WifiManagerFactory.selectWifiManager(
                        component.application.packageManager,
                        component.androidWifiManager
                    )
                )
            )
            put(
                WIFI_AP, ManagementCapabilitiesTelemetryModule_WifiApFactory.createWifiAp(
                    WifiModule_Companion_WifiManagerFactory.selectWifiManager(
                        component.application.packageManager,
                        component.androidWifiManager
                    )
                )
            )
            put(WIFI_STRENGTH, ManagementCapabilityChecks.SUPPORTED)
            put(TIMERS_PROPRIETARY, ManagementCapabilityChecks.SUPPORTED)
            put(BRIGHTNESS_SCHEDULING, ManagementCapabilityChecks.SUPPORTED)
            put(TIMERS_NATIVE, ManagementCapabilityChecks.SUPPORTED)
            put(GET_BRIGHTNESS, ManagementCapabilityChecks.SUPPORTED)
            // provideBrightnessManager is passed eleven members of the component, and its return
            // value is the only input of the brightness-set check. GET_BRIGHTNESS above takes no
            // manager.
            put(
                SET_BRIGHTNESS,
                ManagementCapabilitiesTelemetryModule_SetBrightnessFactory.setBrightnessCheck(BrightnessModule_ProvideBrightnessManagerFactory.provideBrightnessManager(
                    component.brightnessContextProvider,
                    component.permission,
                    component.depAPI21,
                    component.dep,
                    component.defaultLegacy,
                    component.dep2,
                    component.chinesePanels,
                    component.chinesePanelsAPI29,
                    component.additionalBrightnessManager,
                    component.defaultWithSystemSettings,
                    component.legacy
                )
                )
            )
            // The resize check receives the writer that createWriter returns for the component's
            // mbxScreenResolutionWriter.
            put(
                SCREEN_RESIZE,
                ManagementCapabilitiesTelemetryModule_ScreenResizeFactory.screenResizeCheck(ScreenModule_Companion_ScreenResolutionWriterFactory.createWriter(component.mbxScreenResolutionWriter))
            )
            // SET_TIME and SET_TIMEZONE both read timeProvider, each with its own get call and its
            // own cast to TimeManager. GET_TIMEZONE below does not use it.
            put(
                SET_TIME,
                ManagementCapabilitiesTelemetryModule_SetTimeFactory.setTimeCheck(component.timeProvider.get() as TimeManager)
            )
            put(
                SET_TIMEZONE,
                ManagementCapabilitiesTelemetryModule_SetTimeZoneFactory.setTimeZoneCheck(component.timeProvider.get() as TimeManager)
            )
            put(GET_TIMEZONE, ManagementCapabilityChecks.SUPPORTED)
            // The NTP check uses preferredNtpManager. This is not the
            // serviceGraph.ntpManagerProvider that StatusActivitySubcomponentImpl gives its
            // activity.
            put(
                NTP_TIME,
                ManagementCapabilitiesTelemetryModule_NtpTimeFactory.ntpTimeCheck(component.preferredNtpManager.get() as NtpManager)
            )
            // The firmware upgrade and package install checks depend on helpers from firmwareStore
            // and packageInstallHelperProvider, cast to FirmwareUpdateHelper and
            // PackageInstallHelper.
            put(
                FIRMWARE_UPGRADE,
                ManagementCapabilitiesTelemetryModule_FirmwareUpgradeFactory.firmwareUpgradeCheck(component.firmwareStore.get() as FirmwareUpdateHelper)
            )
            put(
                PACKAGE_INSTALL,
                ManagementCapabilitiesTelemetryModule_PackageInstallFactory.packageInstallCheck(component.packageInstallHelperProvider.get() as PackageInstallHelper)
            )
            // Only the set-volume entry gets a VolumeManager, taken from audioManagerProvider.
            // GET_VOLUME below uses the shared constant.
            put(
                SET_VOLUME,
                ManagementCapabilitiesTelemetryModule_SetVolumeFactory.setVolumeCheck(component.audioManagerProvider.get() as VolumeManager)
            )
            put(GET_VOLUME, ManagementCapabilityChecks.SUPPORTED)
            put(SET_REMOTE_CONTROL_ENABLED, ManagementCapabilityChecks.SUPPORTED)
            put(SET_DEBUG, ManagementCapabilityChecks.SUPPORTED)
            // createDeviceRebooter is passed eight rebooter members of the component, and its
            // result is the only input of the reboot check. APP_RESTART below uses none of them.
            put(
                SYSTEM_REBOOT,
                ManagementCapabilitiesTelemetryModule_SystemRebootFactory.systemRebootCheck(
                    PowerModule_Companion_DeviceRebooterFactory.createDeviceRebooter(
                        component.a11yDeviceRebooter,
                        component.philipsRcRebooter,
                        component.displayRebooter,
                        component.benqScalarRebooter,
                        component.xbhRebooter,
                        component.dmRebooter,
                        component.devicePolicyRebooter,
                        component.runnerRebooter,
                    )
                )
            )
            put(APP_RESTART, ManagementCapabilityChecks.SUPPORTED)
            // The display-power check receives the value of defaultPowerTimerHooksDelegate cast to
            // DisplayPower. That provider must yield a DisplayPower or inject fails.
            put(
                DISPLAY_POWER,
                ManagementCapabilitiesTelemetryModule_DisplayPowerFactory.displayPowerCheck(component.defaultPowerTimerHooksDelegate.get() as DisplayPower)
            )
            // The five orientation entries each call orientationProvider.get() and cast the result
            // to OrientationLock. ORIENTATION_AUTO's check comes from
            // orientationPortraitAutoCheck.
            put(
                ORIENTATION_LANDSCAPE,
                ManagementCapabilitiesTelemetryModule_OrientationLandscapeFactory.orientationLandscapeCheck(component.orientationProvider.get() as OrientationLock)
            )
            put(
                ORIENTATION_PORTRAIT,
                ManagementCapabilitiesTelemetryModule_OrientationPortraitFactory.orientationPortraitCheck(component.orientationProvider.get() as OrientationLock)
            )
            put(
                ORIENTATION_LANDSCAPE_FLIPPED,
                ManagementCapabilitiesTelemetryModule_OrientationLandscapeFlippedFactory.orientationLandscapeFlippedCheck(component.orientationProvider.get() as OrientationLock)
            )
            put(
                ORIENTATION_PORTRAIT_FLIPPED,
                ManagementCapabilitiesTelemetryModule_OrientationPortraitFlippedFactory.orientationPortraitFlippedCheck(component.orientationProvider.get() as OrientationLock)
            )
            put(
                ORIENTATION_AUTO,
                ManagementCapabilitiesTelemetryModule_OrientationPortraitAutoFactory.orientationPortraitAutoCheck(component.orientationProvider.get() as OrientationLock)
            )
            put(SCHEDULE_POWER_ACTION, ManagementCapabilityChecks.SUPPORTED)
            // The remote desktop and device owner checks use remoteDesktopManager and
            // acquireOwnerDependency, cast to RemoteDesktopManager and DeviceOwnerUtils.
            put(
                REMOTE_DESKTOP,
                ManagementCapabilitiesTelemetryModule_RemoteDesktopFactory.remoteDesktopCheck(component.remoteDesktopManager.get() as RemoteDesktopManager)
            )
            put(HOTEL_MODE, ManagementCapabilityChecks.SUPPORTED)
            put(
                DEVICE_OWNER,
                ManagementCapabilitiesTelemetryModule_DeviceOwnerFactory.deviceOwnerCheck(component.acquireOwnerDependency.get() as DeviceOwnerUtils)
            )
            // The accessibility entry's function comes from provideAccessibilityService, which is
            // fed the value of a11yInputSource cast to SosAccessibilityManager.
            put(ACCESSIBILITY_SERVICE, ManagementCapabilitiesTelemetryModule_AccessibilityServiceFactory.provideAccessibilityService(component.a11yInputSource.get() as SosAccessibilityManager))
        }
        // Collections.unmodifiableMap wraps the filled map instead of copying it, so the fragment
        // cannot add or remove checks. An empty map would be replaced by the shared
        // Collections.emptyMap.
        instance.managementCapabilities =
            if (capabilities.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(capabilities)
    }
}
