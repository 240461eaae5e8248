/*
 * Runs as a standalone process through main: it parses a subcommand and talks to the activity
 * manager binder fetched from ServiceManager. Each subcommand reads its own positional arguments.
 * Task listings hand their list to print, which reads options after those arguments and picks the
 * output format. Where a hidden method's signature differs across releases, the newer form is
 * called directly and the older one is found by reflection.
 */
package sos.extra.toolkit.cmd;

import android.app.IActivityManager;
import android.content.pm.IPackageDataObserver;
import android.content.pm.ParceledListSlice;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ServiceManager;
import android.os.UserHandle;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Shell command that calls the activity manager service: clears or force-stops a package, resumes
 * app switches and lists running or recent tasks. Task lists are printed one a line, or with
 * "-f parcel" written to standard output as a marshalled Parcel holding a typed list.
 */
public final class Am extends BaseCommand {

    /**
     * Set at the start of onRun and used by every subcommand. If the service lookup fails, onRun
     * stops before any subcommand runs.
     */
    public IActivityManager am;

    private Am() {}

    public static void main(String[] args) {
        new Am().run(args);
    }

    @Override
    public void onRun() throws Exception {
        am = IActivityManager.Stub.asInterface(ServiceManager.getService("activity"));
        if (am == null) {
            showError("Error: Could not access the Activity Manager. Is the system running?");
            return;
        }
        String command = nextArgRequired();
        switch (command) {
            case "clear":
                runClear();
                break;
            case "force-stop":
                am.forceStopPackage(nextArgRequired(), userId());
                break;
            case "resume-app-switches":
                am.resumeAppSwitches();
                break;
            case "get-tasks":
                runGetTasks();
                break;
            case "get-recent-tasks":
                runGetRecentTasks();
                break;
            default:
                throw new IllegalCommandException("unknown command '" + command + "'");
        }
    }

    @Override
    public void onShowUsage(PrintStream out) {
        out.println("usage: am [subcommand] [options]\n" +
                "usage: am clear <PACKAGE>\n" +
                "       am force-stop <PACKAGE>\n" +
                "       am resume-app-switches\n" +
                "       am get-tasks <MAX> [-f text|parcel]\n" +
                "       am get-recent-tasks <MAX> <FLAGS> [-f text|parcel]\n");
    }

    private static int userId() {
        return UserHandle.myUserId();
    }

    private void runClear() throws Exception {
        String packageName = nextArgRequired();
        // A single-element array lets the observer, an inner class, record the outcome.
        final boolean[] succeeded = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        IPackageDataObserver observer = new IPackageDataObserver.Stub() {
            @Override
            public void onRemoveCompleted(String name, boolean ok) {
                // This runs on a binder thread, and the latch's countDown makes the flag visible
                // to the waiting thread.
                succeeded[0] = ok;
                done.countDown();
            }
        };
        boolean started;
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the method takes an extra boolean, passed here as false.
            started = am.clearApplicationUserData(packageName, false, observer, userId());
        } else {
            Method method = am.getClass().getMethod("clearApplicationUserData",
                    String.class, IPackageDataObserver.class, int.class);
            started = (Boolean) method.invoke(am, packageName, observer, userId());
        }
        // Waits only when the request was accepted; otherwise no callback would arrive and await
        // would never return.
        if (started) done.await();
        // Prints Success only if the request started and the observer reported success.
        System.out.println(started && succeeded[0] ? "Success" : "Failed");
    }

    private void runGetTasks() throws Exception {
        int max = Integer.parseInt(nextArgRequired());
        List<?> tasks;
        if (Build.VERSION.SDK_INT >= 28) {
            tasks = am.getTasks(max);
        } else {
            Method method = am.getClass().getMethod("getTasks", int.class, int.class);
            // Before API 28 getTasks takes a second int, passed here as 0.
            tasks = (List<?>) method.invoke(am, max, 0);
        }
        print(tasks);
    }

    private void runGetRecentTasks() throws Exception {
        int max = Integer.parseInt(nextArgRequired());
        int flags = Integer.parseInt(nextArgRequired());
        Object result;
        // The result may be a ParceledListSlice, which is unwrapped below, or a plain List.
        if (Build.VERSION.SDK_INT >= 24) {
            result = am.getRecentTasks(max, flags, userId());
        } else {
            Method method = am.getClass().getMethod("getRecentTasks", int.class, int.class, int.class);
            result = method.invoke(am, max, flags, userId());
        }
        print(result instanceof ParceledListSlice ? ((ParceledListSlice<?>) result).getList() : (List<?>) result);
    }

    @SuppressWarnings("unchecked")
    private void print(List<?> items) {
        String format = "text";
        String option;
        // Options are read only after the positional arguments, so -f must come last, as in
        // get-tasks 5 -f parcel.
        while ((option = nextOption()) != null) {
            if (option.equals("-f")) format = nextArgRequired();
            else throw new IllegalCommandException("Unknown option: " + option);
        }
        if (format.equals("parcel")) {
            Parcel parcel = Parcel.obtain();
            try {
                // writeTypedList stores the count and then each element, so a reader must
                // unmarshall these bytes and read them back with readTypedList and the matching
                // creator.
                parcel.writeTypedList((List<Parcelable>) items);
                // Writes exactly dataSize bytes of the marshalled buffer, with no length prefix or
                // separator.
                System.out.write(parcel.marshall(), 0, parcel.dataSize());
                System.out.flush();
            } finally {
                // The parcel is recycled even when writing throws, which returns it to the pool.
                parcel.recycle();
            }
        } else if (format.equals("text")) {
            // Text output is each element's toString.
            for (Object item : items) System.out.println(item);
        } else {
            throw new IllegalCommandException("Unknown format: " + format);
        }
    }
}
