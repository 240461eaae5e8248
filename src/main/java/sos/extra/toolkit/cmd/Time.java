/*
 * Shell command that sets the system wall-clock time or time zone through the alarm manager
 * service. onRun fetches the service into the shared field and stops with an error message if it
 * is absent. It then dispatches set-time or set-time-zone, each of which reads one required
 * argument and prints a success line. Setting the time uses the typed call from API 21 and a
 * reflective call on older releases.
 */
package sos.extra.toolkit.cmd;

import android.app.IAlarmManager;
import android.os.Build;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public final class Time extends BaseCommand {

    public IAlarmManager alarmManager;

    private Time() {}

    public static void main(String[] args) {
        Time command = new Time();
        command.run(args);
    }

    @Override
    public final void onRun() throws RemoteException {
        alarmManager = IAlarmManager.Stub.asInterface(ServiceManager.getService("alarm"));
        if (alarmManager == null) {
            showError("Error: Could not access the Alarm Manager. Is the system running?");
            return;
        }
        
        String command = nextArgRequired();
        if ("set-time".equals(command)) {
            runSetTime();
        } else if ("set-time-zone".equals(command)) {
            runSetTimeZone();
        } else {
            throw new IllegalArgumentException("unknown command '" + command + "'");
        }
    }

    @Override
    public final void onShowUsage(PrintStream out) {
        out.println("usage: time [subcommand] [options]");
        out.println("\n" +
                "usage: adb shell time set-time <millis since epoch>\n" +
                "usage: adb shell time set-time-zone <Olsen ID>\n" +
                "\n" +
                "time set-time 1500000000000: Set time to Jul 14 2017 2:00 AM UTC.\n" +
                "time set-time-zone Europe/Prague: Set time zone to Europe/Prague.\n");
    }

    public final void runSetTime() throws RemoteException {
        // The argument is raw milliseconds since the epoch, e.g. 1500000000000. A non-numeric
        // value throws NumberFormatException before any service call.
        long timeMillis = Long.parseLong(nextArgRequired());
        if (Build.VERSION.SDK_INT >= 21) {
            alarmManager.setTime(timeMillis);        
        } else {
            setTimeReflectively(alarmManager, timeMillis);
        }
        // Date.toString renders the instant in the device's default time zone, so the echoed time
        // can differ from the UTC wording in the usage text.
        System.out.println("Success: Time set to " + new Date(timeMillis) + ".");
    }

    public final void runSetTimeZone() throws RemoteException {
        String timeZoneId = nextArgRequired();
        // The ID is passed on as given, with no local validation.
        alarmManager.setTimeZone(timeZoneId);
        System.out.println("Success: Time zone set to " + timeZoneId + ".");
    }

    /**
     * Reflection failures come out wrapped in a RemoteException.
     */
    public static void setTimeReflectively(IAlarmManager alarmManager, long timeMillis) throws RemoteException {
        try {
            // getDeclaredMethod searches only the runtime class of the binder object, not its
            // superclasses or interfaces, so setTime(long) must be declared on that concrete
            // class.
            Method setTimeMethod = alarmManager.getClass().getDeclaredMethod(
                    "setTime",
                    long.class);
            setTimeMethod.invoke(alarmManager, timeMillis);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            RemoteException wrapper = new RemoteException();
            wrapper.initCause(e);
            throw wrapper;
        }
    }

}
