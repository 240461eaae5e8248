/*
 * Implements the power shell command: BaseCommand.run calls onRun, which binds the power manager
 * and reads the subcommand. For sleep it asks the power manager to sleep now and prints a success
 * line. Unknown subcommands become an IllegalArgumentException that run() reports with the usage.
 */
package sos.extra.toolkit.cmd;

import android.os.IPowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;

import java.io.PrintStream;

/**
 * Shell command that puts the device to sleep through the power manager.
 */
public final class Power extends BaseCommand {

    /**
     * Null until onRun binds it, so runSleep must only run after that.
     */
    public IPowerManager powerManager;

    private Power() {}

    public static void main(String[] args) {
        Power command = new Power();
        command.run(args);
    }

    @Override
    public final void onRun() throws RemoteException {
        powerManager = IPowerManager.Stub.asInterface(ServiceManager.getService("power"));
        if (powerManager == null) {
            showError("Error: Could not access the Power Manager. Is the system running?");
            return;
        }

        String command = nextArgRequired();
        if ("sleep".equals(command)) {
            runSleep();
        } else {
            throw new IllegalArgumentException("unknown command '" + command + "'");
        }
    }

    @Override
    public final void onShowUsage(PrintStream out) {
        out.println("usage: power [subcommand] [options]");
        out.println("\n" +
                "usage: adb shell power sleep\n" +
                "\n" +
                "power sleep: Turn the screen off as the power button does.\n");
    }

    public final void runSleep() throws RemoteException {
        // The event time is the current uptime, so the request counts as made now; the reason is
        // the application one, and the flags are 0.
        powerManager.goToSleep(SystemClock.uptimeMillis(), IPowerManager.GO_TO_SLEEP_REASON_APPLICATION, 0);
        System.out.println("Success: Going to sleep.");
    }

}
