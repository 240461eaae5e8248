/*
 * Declares a binder contract through which a caller in another process gets one entry point and
 * then asks it, by transaction code, for the binder of each of many device-control and information
 * sub-services, or for one of a few boolean flags. An implementation extends Stub and supplies the
 * getters. Each incoming call enters Stub.onTransact, which delegates to onTransact2 and, if a
 * getter throws, either rethrows or hands the error to a reply-writing helper. onTransact2 checks
 * the interface token, maps codes 1 to 54 to the getters in the order they are declared, and
 * answers the reserved code 0xFFFFFF with getInterfaceVersion. Every reply is a no-exception
 * header followed by the result. The code numbers are the wire contract shared with callers, so an
 * existing case must keep its number.
 */
package sos.cc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import io.torronix.test.acceptance.coordinator.IAcceptanceTestCoordinator;

import sos.adb.manager.aidl.IAdbSettings;
import sos.assignment.aidl.IReadOnlyDeviceAssignment;
import sos.cc.admin.locktask.manager.ILockTaskManager;
import sos.cc.extra.image.hash.aidl.IImageHasherManager;
import sos.control.brightness.aidl.IBrightnessManager;
import sos.control.firmware.reset.aidl.IFactoryReset;
import sos.control.firmware.update.helper.aidl.IFirmwareUpdateHelper;
import sos.control.kiosk.aidl.IKioskManager;
import sos.control.led.aidl.ILedArray;
import sos.control.pin.aidl.IPinManager;
import sos.control.pm.clear.aidl.IPackageClearer;
import sos.control.pm.install.helper.aidl.IPackageInstallHelper;
import sos.control.pm.stop.aidl.IPackageStopper;
import sos.control.power.content.aidl.IContentPower;
import sos.control.power.display.aidl.IDisplayPower;
import sos.control.power.reboot.aidl.IDeviceRebooter;
import sos.control.power.restart.aidl.IApplicationRestarter;
import sos.control.remotedesktop.aidl.IRemoteDesktopManager;
import sos.control.screen.orientation.aidl.IOrientationLock;
import sos.control.screen.resolution.aidl.IScreenResolution;
import sos.control.screenshot.aidl.IScreenshooter;
import sos.control.screenshot.helper.aidl.IScreenshotHelper;
import sos.control.time.aidl.ITimeManager;
import sos.control.time.auto.aidl.IAutoTimeManager;
import sos.control.time.ntp.aidl.INtpManager;
import sos.control.timer.action.aidl.IActionTimer;
import sos.control.timer.brightness.aidl.IBrightnessTimer;
import sos.control.timer.power.aidl.IPowerTimer;
import sos.control.timer.power.proprietary.aidl.IProprietaryPowerTimer;
import sos.control.volume.aidl.IVolumeManager;
import sos.control.wifi.manager.aidl.IWifiManager;
import sos.debug.aidl.IDebug;
import sos.environment.aidl.IEnvironmentManager;
import sos.extra.account.aidl.IAccounts;
import sos.extra.binder.exception.BinderExceptions;
import sos.extra.capabilities.management.aidl.IManagementCapabilities;
import sos.extra.closesystemdialogs.aidl.ICloseSystemDialogs;
import sos.extra.settings.aidl.ISettingsWriter;
import sos.extra.statusbarvisibility.aidl.IStatusBarVisibility;
import sos.extra.sysprops.aidl.ISystemProperties;
import sos.extra.usb.permission.aidl.IUsbPermissionManager;
import sos.frontend.manager.aidl.IFrontendManager;
import sos.identity.aidl.IIdentityManager;
import sos.info.battery.aidl.IBatteryInfoProvider;
import sos.info.device.aidl.IDeviceInfoProvider;
import sos.info.network.aidl.INetworkInfoProvider;
import sos.info.packages.aidl.IPackageList;
import sos.info.temperature.aidl.ITemperatureSensor;

import unnamed.CodecUtils;

/**
 * Every abstract getter below is bound to a fixed transaction code equal to its position in this
 * list, from 1 for getIdentityManager to 54 for getEnvironmentManager. The switch in onTransact2
 * hard-codes that pairing, so a new method needs its own new case number rather than a renumbering
 * of existing ones.
 */
public interface ICloudControlManager extends IInterface {
    /**
     * Built at class initialisation by replacing each '$' with '.', which gives the dotted name
     * sos.cc.service.ICloudControlManager. The constructor attaches this same string, and
     * enforceInterface compares it with the token at the front of each incoming request, so both
     * ends must agree on it exactly.
     */
    String DESCRIPTOR = "sos$cc$service$ICloudControlManager".replace('$', '.');
    /**
     * Answered by code 1, the first of the 54 numbered getters; none of them takes arguments, so a
     * request carries nothing but the interface token.
     */
    public IIdentityManager getIdentityManager();
    public IBatteryInfoProvider getBatteryInfoProvider();
    public IDeviceInfoProvider getDeviceInfoProvider();
    public INetworkInfoProvider getNetworkInfoProvider();
    public ITemperatureSensor getTemperatureSensor();
    public IBrightnessManager getBrightnessManager();
    public IKioskManager getKioskManager();
    public IPackageInstallHelper getPackageInstallHelper();
    public IDisplayPower getDisplayPower();
    public IDeviceRebooter getDeviceRebooter();
    public IApplicationRestarter getApplicationRestarter();
    public IOrientationLock getOrientationLock();
    public IScreenResolution getScreenResolution();
    public IScreenshooter getScreenshooter();
    public ITimeManager getTimeManager();
    public IAutoTimeManager getAutoTimeManager();
    public INtpManager getNtpManager();
    public IActionTimer getActionTimer();
    public IBrightnessTimer getBrightnessTimer();
    public IPowerTimer getPowerTimer();
    public IVolumeManager getVolumeManager();
    public IUsbPermissionManager getUsbPermissionManager();
    public IWifiManager getWifiManager();
    public IPinManager getPinManager();
    public IProprietaryPowerTimer getProprietaryPowerTimer();
    public IReadOnlyDeviceAssignment getDeviceAssignment();
    /**
     * Codes 27, 28 and 29 return the same ISettingsWriter type and differ only in which getter the
     * switch calls. The deprecation marks do not remove them from dispatch, so requests with these
     * codes are still answered.
     */
    @Deprecated public ISettingsWriter getSystemSettingsWriter();
    @Deprecated public ISettingsWriter getSecureSettingsWriter();
    @Deprecated public ISettingsWriter getGlobalSettingsWriter();
    /**
     * Code 30; still served by its own case despite the deprecation mark.
     */
    @Deprecated public ISystemProperties getSystemProperties();
    public ILedArray getLedArray();
    public ICloseSystemDialogs getCloseSystemDialogs();
    /**
     * Code 33; deprecated but still dispatched like the others.
     */
    @Deprecated public IStatusBarVisibility getStatusBarVisibility();
    public IFirmwareUpdateHelper getFirmwareUpdateHelper();
    public IContentPower getContentPower();
    public IScreenshotHelper getScreenshotHelper();
    public IFactoryReset getFactoryReset();
    public IRemoteDesktopManager getRemoteDesktopManager();
    /**
     * Codes 39 and 40, together with 49 and 50 further down, are the only numbered getters that
     * return boolean; on the wire each is sent as the int 1 or 0 instead of a binder.
     */
    public boolean isDeviceOwner();
    public boolean hasEnabledAccessibilityService();
    public IAdbSettings getAdbSettings();
    public IFrontendManager getFrontendManager();
    public IAcceptanceTestCoordinator getAcceptanceTestCoordinator();
    public ILockTaskManager getLockTaskManager();
    public IPackageStopper getPackageStopper();
    public IManagementCapabilities getManagementCapabilities();
    public IDebug getDebug();
    public IImageHasherManager getImageHasherManager();
    public boolean hasAdbShell();
    public boolean hasRootShell();
    public IPackageList getPackageList();
    public IPackageClearer getPackageClearer();
    public IAccounts getAccounts();
    /**
     * Code 54, the highest numbered getter; codes 55 through 0xFFFFFE pass the token check but
     * match no case.
     */
    public IEnvironmentManager getEnvironmentManager();
    /**
     * Outside the numbered sequence: it is answered by the reserved code 0xFFFFFF, the top of the
     * range that onTransact2 checks, and its value is written as a plain int after the
     * no-exception header.
     */
    int getInterfaceVersion();

    /**
     * Server-side base: an implementation subclasses it, fills in the getters, and is handed to
     * the system as an IBinder, after which incoming transactions arrive through onTransact.
     */
    public static abstract class Stub extends Binder implements ICloudControlManager {

        /**
         * Registers this object under DESCRIPTOR, so a queryLocalInterface lookup with the same
         * descriptor in this process returns this object itself; without the call such lookups
         * would find nothing.
         */
        public Stub() {
            attachInterface(this, ICloudControlManager.DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                // The exception propagates to Binder when there is no reply parcel to write into,
                // or when BinderExceptions.getStatus gives a nonzero value for it. Only a zero
                // status with a reply present is absorbed here.
                if (reply == null || BinderExceptions.getStatus(e) != 0) {
                    throw e;
                }
                // In the absorbed case the reply parcel and the exception go to
                // CodecUtils.restoreParcelOnError. Returning true then tells Binder the code was
                // handled, so the caller receives whatever that call left in reply instead of a
                // failed transaction.
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        /**
         * Returns true when it answers the code itself and otherwise defers to Binder.onTransact.
         * It reads nothing from data beyond the interface token.
         */
        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in Binder's user range, 1 through 0xFFFFFF, have their token checked.
            // enforceInterface reads the token from data and throws SecurityException if it
            // differs from DESCRIPTOR, which onTransact then sees like any other exception. Codes
            // outside the range skip the check: code 0, for example, is not checked, matches
            // neither the version branch nor any case, and ends at super.onTransact.
            if (code >= 0x01 && code <= 0xFFFFFF) {
                data.enforceInterface(DESCRIPTOR);
            }

            // Tested before the switch because 0xFFFFFF is not part of the 1-to-54 sequence. The
            // exception header is written first and the version int second, and the caller reads
            // them back in that order.
            if (code == 0xFFFFFF) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            } else {

                // Each case calls exactly one getter, then writes the no-exception header and the
                // result; the header must come before the value because the exception status is
                // read first. Trace for code 39: the token is checked, isDeviceOwner returns true,
                // and reply receives the header followed by the int 1.
                switch (code) {
                    case 1: {
                        final IIdentityManager result = getIdentityManager();
                        reply.writeNoException();
                        // writeStrongInterface sends the result's binder, so the caller gets a
                        // live reference to the sub-service object rather than a copy of its
                        // state; a null result is written as a null binder, not as an error.
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 2: {
                        final IBatteryInfoProvider result = getBatteryInfoProvider();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 3: {
                        final IDeviceInfoProvider result = getDeviceInfoProvider();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 4: {
                        final INetworkInfoProvider result = getNetworkInfoProvider();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 5: {
                        final ITemperatureSensor result = getTemperatureSensor();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 6: {
                        final IBrightnessManager result = getBrightnessManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 7: {
                        final IKioskManager result = getKioskManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 8: {
                        final IPackageInstallHelper result = getPackageInstallHelper();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 9: {
                        final IDisplayPower result = getDisplayPower();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 10: {
                        final IDeviceRebooter result = getDeviceRebooter();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 11: {
                        final IApplicationRestarter result = getApplicationRestarter();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 12: {
                        final IOrientationLock result = getOrientationLock();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 13: {
                        final IScreenResolution result = getScreenResolution();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 14: {
                        final IScreenshooter result = getScreenshooter();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 15: {
                        final ITimeManager result = getTimeManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 16: {
                        final IAutoTimeManager result = getAutoTimeManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 17: {
                        final INtpManager result = getNtpManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 18: {
                        final IActionTimer result = getActionTimer();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 19: {
                        final IBrightnessTimer result = getBrightnessTimer();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 20: {
                        final IPowerTimer result = getPowerTimer();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 21: {
                        final IVolumeManager result = getVolumeManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 22: {
                        final IUsbPermissionManager result = getUsbPermissionManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 23: {
                        final IWifiManager result = getWifiManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 24: {
                        final IPinManager result = getPinManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 25: {
                        final IProprietaryPowerTimer result = getProprietaryPowerTimer();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 26: {
                        final IReadOnlyDeviceAssignment result = getDeviceAssignment();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    // Codes 27 to 29 share one result type, so only the code a caller sent tells
                    // it which of the three getters produced the writer it receives.
                    case 27: {
                        final ISettingsWriter result = getSystemSettingsWriter();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 28: {
                        final ISettingsWriter result = getSecureSettingsWriter();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 29: {
                        final ISettingsWriter result = getGlobalSettingsWriter();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 30: {
                        final ISystemProperties result = getSystemProperties();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 31: {
                        final ILedArray result = getLedArray();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 32: {
                        final ICloseSystemDialogs result = getCloseSystemDialogs();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 33: {
                        final IStatusBarVisibility result = getStatusBarVisibility();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 34: {
                        final IFirmwareUpdateHelper result = getFirmwareUpdateHelper();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 35: {
                        final IContentPower result = getContentPower();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 36: {
                        final IScreenshotHelper result = getScreenshotHelper();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 37: {
                        final IFactoryReset result = getFactoryReset();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 38: {
                        final IRemoteDesktopManager result = getRemoteDesktopManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    // Booleans are encoded as 1 for true and 0 for false, the same convention used
                    // by cases 40, 49 and 50.
                    case 39: {
                        final boolean result = isDeviceOwner();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    case 40: {
                        final boolean result = hasEnabledAccessibilityService();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    case 41: {
                        final IAdbSettings result = getAdbSettings();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 42: {
                        final IFrontendManager result = getFrontendManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 43: {
                        final IAcceptanceTestCoordinator result = getAcceptanceTestCoordinator();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 44: {
                        final ILockTaskManager result = getLockTaskManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 45: {
                        final IPackageStopper result = getPackageStopper();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 46: {
                        final IManagementCapabilities result = getManagementCapabilities();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 47: {
                        final IDebug result = getDebug();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 48: {
                        final IImageHasherManager result = getImageHasherManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    // Second pair of boolean results, encoded like cases 39 and 40.
                    case 49: {
                        final boolean result = hasAdbShell();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    case 50: {
                        final boolean result = hasRootShell();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    case 51: {
                        final IPackageList result = getPackageList();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 52: {
                        final IPackageClearer result = getPackageClearer();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    case 53: {
                        final IAccounts result = getAccounts();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                    // Highest numbered case; anything after it in the user range falls out of the
                    // switch unanswered.
                    case 54: {
                        final IEnvironmentManager result = getEnvironmentManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(result);
                        return true;
                    }
                }

                // Unmatched codes reach here: checked ones from 55 to 0xFFFFFE and unchecked ones
                // outside the user range. Binder.onTransact handles its own system transactions
                // and returns false for anything else, which reports an unknown transaction to the
                // caller.
                return super.onTransact(code, data, reply, flags);
            }
        }

    }
}
