/*
 * Shell command that grants a package permission to use a specific USB device. onRun fetches the
 * USB and package manager services into shared fields, stopping with an error if either is
 * missing, then dispatches grant-device-permission. That subcommand parses an optional user option
 * and reads the device and package names. It then finds the device in the USB manager's device
 * list, resolves the package's UID for the chosen user and grants the permission to that UID.
 */
package sos.extra.toolkit.cmd;

import android.content.pm.IPackageManager;
import android.hardware.usb.IUsbManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.io.PrintStream;

public final class Usb extends BaseCommand {

    /**
     * User 0 is used when no --user option is given; option parsing overwrites this.
     */
    public int userId = 0;

    public String deviceName;

    public String packageName;

    public IUsbManager usbManager;

    public IPackageManager packageManager;

    private Usb() {}

    public static void main(String[] args) {
        Usb command = new Usb();
        command.run(args);
    }

    @Override
    public final void onRun() throws RemoteException {
        usbManager = IUsbManager.Stub.asInterface(ServiceManager.getService("usb"));
        if (usbManager == null) {
            showError("Error: Could not access the USB Manager. Is the system running?");
            return;
        }

        packageManager = IPackageManager.Stub.asInterface(ServiceManager.getService("package"));
        if (packageManager == null) {
            showError("Error: Could not access the Package Manager. Is the system running?");
            return;
        }
        
        String command = nextArgRequired();
        if ("grant-device-permission".equals(command)) {
            runGrantDevicePermission();
        } else {
            throw new IllegalArgumentException("unknown command '" + command + "'");
        }
    }

    @Override
    public final void onShowUsage(PrintStream out) {
        out.println("usage: usb [subcommand] [options]");
        out.println("\n" +
                "usage: adb shell usb grant-device-permission [ --user <USER_ID> | current ] <device name> <package name>\n");
    }

    public final void runGrantDevicePermission() throws RemoteException {
        // Options are consumed until nextOption returns null. Anything other than --user is
        // rejected, and a repeated --user overwrites the earlier value.
        for (;;) {
            String argument = nextOption();
            if (argument == null) {
                break;
            } else if ("--user".equals(argument)) {
                String userIdArg = nextArgRequired();
                // -2 stands for the current user
                if ("current".equals(userIdArg) || "cur".equals(userIdArg)) {
                    userId = -2;
                } else {
                    try {
                        userId = Integer.parseInt(userIdArg);
                    } catch (NumberFormatException e) {
                        throw new IllegalCommandException(
                                "Invalid integer argument '" + userIdArg + "'", e);
                    }
                }
                // This check runs after parsing, so a literal numeric -2 is also resolved to the
                // real foreground user, just like "current".
                if (userId == -2) {
                    userId = UserHandles.getCurrentUserId();
                }
            } else {
                throw new IllegalCommandException("Unknown option: " + argument);
            }
        }
        
        deviceName = nextArgRequired(); 
        packageName = nextArgRequired();

        Bundle deviceList = new Bundle();
        // The service fills the bundle with devices keyed by name, so deviceName must match a key
        // exactly or the lookup below yields null.
        usbManager.getDeviceList(deviceList);

        UsbDevice device = deviceList.getParcelable(deviceName);
        if (device == null) {
            throw new IllegalStateException("No such device: " + deviceName);
        }

        // The grant targets a UID rather than a package name, so the package is first resolved
        // within the selected user.
        int uid = getPackageUid(userId, packageName);
        usbManager.grantDevicePermission(device, uid);
        System.out.println("Success: USB device permission granted.");
    }

    public final int getPackageUid(int userId, String packageName) {
        // From API 24 the call takes an extra flags argument, passed as 0.
        try {
            // API 33 and later are called directly with long flags. Earlier levels go through
            // HiddenMethods with the int-based signature of that release.
            if (Build.VERSION.SDK_INT >= 33) {
                return packageManager.getPackageUid(packageName, 0L, userId);
            } else if (Build.VERSION.SDK_INT >= 24) {
                return (Integer) HiddenMethods.invoke(packageManager, "getPackageUid",
                        new Class<?>[] {String.class, int.class, int.class}, packageName, 0, userId);
            } else {
                return (Integer) HiddenMethods.invoke(packageManager, "getPackageUid",
                        new Class<?>[] {String.class, int.class}, packageName, userId);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

}
