/*
 * Command-line tool that sends status-bar disable flags to the system status bar service over
 * binder. main creates the command and passes the arguments to the inherited run. onRun looks up
 * the service, stores it in the shared field and dispatches the single subcommand. That subcommand
 * reads two flag values, then calls disable2 and then disable with one shared binder token.
 */
package sos.extra.toolkit.cmd;

import android.os.Binder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.android.internal.statusbar.IStatusBarService;

import java.io.PrintStream;

public class StatusBar extends BaseCommand {

    public IStatusBarService statusBarService;

    private StatusBar() {}

    public static void main(String[] args) {
        StatusBar command = new StatusBar();
        command.run(args);
    }

    @Override
    public final void onRun() throws RemoteException {
        statusBarService =
            IStatusBarService.Stub.asInterface(ServiceManager.getService("statusbar"));
        if (statusBarService == null) {
            showError("Error: Could not access the StatusBarService. Is the system running?");
            return;
        }
        
        String command = nextArg();
        if ("send-disable-flag".equals(command)) {
            runSendDisableFlag();
        } else {
            throw new IllegalCommandException("unknown command '" + command + "'");
        }
    }

    @Override
    public final void onShowUsage(PrintStream out) {
        out.println("Status bar visibility commands:");
        out.println("  send-disable-flag <what1> [<what2>]");
        out.println("    Send disable flags to StatusBarManager");
        out.println("    what1 - prebuilt flags");
        out.println("    what2 - prebuilt flags, supported on API 23+");
        out.flush();
    }

    public final void runSendDisableFlag() throws RemoteException {
        String value1 = nextArgRequired();
        // Integer.decode accepts decimal, 0x hex or leading-zero octal, so "0x10000" gives 65536.
        // A lone "-" yields null and skips that call, but both positions must still be given.
        Integer num1 = "-".equals(value1) ? null : Integer.decode(value1);
        String value2 = nextArgRequired();
        Integer num2 = "-".equals(value2) ? null : Integer.decode(value2);
        if (num2 != null) {
            try {
                // disable2 is sent before disable. On a runtime without this method, the
                // NoSuchMethodError is rethrown with a readable message, and disable is never
                // reached.
                statusBarService.disable2(num2, Token.instance, "android");
            } catch (NoSuchMethodError e) {
                throw new IllegalStateException(
                    "StatusBarManager.disable2 is not available on this platform.", e);
            }
        }
        if (num1 != null) {
            statusBarService.disable(num1, Token.instance, "android");
        }
        System.out.println("Success.");
    }

    /**
     * The private constructor makes instance the only Token object, so every flag call from this
     * process passes the same binder token.
     */
    public static final class Token extends Binder {

        public static final Token instance = new Token();

        private Token() {}

    }

}
