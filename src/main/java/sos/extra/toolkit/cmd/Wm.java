/*
 * Shell command that locks or releases screen rotation through the window manager service. onRun
 * fetches the service into the shared field, stopping with an error if it is absent, then
 * dispatches freeze-rotation or thaw-rotation. On API 35 and later each uses the typed call, which
 * takes a caller tag. Otherwise each invokes the one-argument or no-argument hidden method through
 * HiddenMethods.
 */
package sos.extra.toolkit.cmd;

import android.os.Build;
import android.os.ServiceManager;
import android.view.IWindowManager;

import java.io.PrintStream;

public final class Wm extends BaseCommand {

    public IWindowManager windowManager;

    private Wm() {}

    public static void main(String[] args) {
        Wm command = new Wm();
        command.run(args);
    }

    @Override
    public final void onRun() throws Exception {
        windowManager = IWindowManager.Stub.asInterface(ServiceManager.getService("window"));
        if (windowManager == null) {
            showError("Error: Could not access the Window Manager. Is the system running?");
            return;
        }
        
        String command = nextArgRequired();
        if ("freeze-rotation".equals(command)) {
            runFreezeRotation();
        } else if ("thaw-rotation".equals(command)) {
            runThawRotation();
        } else {
            throw new IllegalArgumentException("unknown command '" + command + "'");
        }
    }

    @Override
    public final void onShowUsage(PrintStream out) {
        out.println("usage: wm [subcommand] [options]");
        out.println("\n" +
            "usage: adb shell wm freeze-rotation <Surface.ROTATION_*>\n" +
            "usage: adb shell wm thaw-rotation\n" +
            "\n" +
            "wm freeze-rotation 2: Lock screen orientation in seascape.\n");
    }

    public final void runFreezeRotation() throws Exception {
        // The value is a Surface.ROTATION_* number, such as 2 in the usage example. It is parsed
        // as a decimal int and passed on without a range check.
        int rotation = Integer.parseInt(nextArgRequired());
        if (Build.VERSION.SDK_INT >= 35) {
            windowManager.freezeRotation(rotation, "wm");
        } else {
            HiddenMethods.invoke(windowManager, "freezeRotation", new Class<?>[] {int.class}, rotation);
        }
        System.out.println("Success: Rotation frozen at " + rotation + ".");
    }

    public final void runThawRotation() throws Exception {
        if (Build.VERSION.SDK_INT >= 35) {
            windowManager.thawRotation("wm");
        } else {
            // An empty parameter-type array selects the no-argument overload.
            HiddenMethods.invoke(windowManager, "thawRotation", new Class<?>[0]);
        }
        System.out.println("Success: Rotation thawed.");
    }

}
