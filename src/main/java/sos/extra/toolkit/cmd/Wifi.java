/*
 * Shell command that prints the device's factory Wi-Fi MAC addresses from the wifi service. onRun
 * fetches the service into the shared field, stopping with an error if it is absent, then runs the
 * single get-factory-mac-addresses subcommand.
 */
package sos.extra.toolkit.cmd;

import android.net.wifi.IWifiManager;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.io.PrintStream;

public final class Wifi extends BaseCommand {

    public IWifiManager wifiManager;
    
    private Wifi() {}

    public static void main(String[] args) {
        new Wifi().run(args);
    }

    @Override
    public final void onRun() throws RemoteException {
        wifiManager = IWifiManager.Stub.asInterface(ServiceManager.getService("wifi"));
        if (wifiManager == null) {
            showError("Error: Could not access the Wifi Manager. Is the system running?");
            return;
        }

        String command = nextArgRequired();
        if ("get-factory-mac-addresses".equals(command)) {
            runGetFactoryMacAddresses();
        } else {
            throw new IllegalArgumentException("unknown command '" + command + "'");
        }
    }

    @Override
    public final void onShowUsage(PrintStream out) {
        out.println("wifi get-factory-mac-addresses");
    }

    public final void runGetFactoryMacAddresses() throws RemoteException {
        // Prints one address per line, in the order the service returns them. An empty array
        // prints nothing and still ends normally.
        for (String mac : wifiManager.getFactoryMacAddresses()) {
            System.out.println(mac);
        }
    }
}
