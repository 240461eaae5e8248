/*
 * Picks a root runner by probing "su -V" and mapping the result. Exit 0 gives SuperSu, any other
 * exit code gives OtherSu as uid 0, and an IOException from starting the process gives
 * UnsupportedRunner. Integer.MAX_VALUE stands for that last case.
 */
package sos.extra.root;

import android.util.Log;
import java.io.IOException;
import java.io.OutputStreamWriter;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

import sos.extra.cmd.runner.UnsupportedRunner;

import timber.log.Tree;

public final class RootRunnerPicker implements Function0 {
    @Override
    public Object invoke() {
        try {
            Object runner;
            int badCode;
            Tree logger = RootRunners.logger;
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"su", "-V"});
                // Failing to write to su's stdin is not fatal, its exit code still decides.
                try {
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(process.getOutputStream(), Charsets.a);
                    try {
                        // If su opens an interactive shell instead of printing a version, this
                        // line makes it exit with 1 rather than leave waitFor blocked on open
                        // stdin.
                        outputStreamWriter.append("exit 1").append('\n');
                    } catch (Throwable th) {
                        CloseableKt.a(outputStreamWriter, th);
                        throw th;
                    }
                    outputStreamWriter.close();
                } catch (IOException ignored) {
                }
                // An InterruptedException from waitFor is not caught here; it reaches the outer
                // catch and is rethrown as is.
                badCode = process.waitFor();
            } catch (IOException e) {
                if (logger.isLoggable(Log.WARN, null)) {
                    logger.rawLog(Log.WARN, null, null, e.toString());
                }
                // Sentinel for su that could not be started; the test below maps it to
                // UnsupportedRunner.
                badCode = Integer.MAX_VALUE;
            }
            // SuperSu answers "su -V" with success; other su binaries fail, no su at all throws.
            if (badCode != 0) {
                if (badCode != Integer.MAX_VALUE) {
                    runner = new OtherSu(0, "root");
                } else {
                    runner = UnsupportedRunner.INSTANCE;
                }
            } else {
                runner = SuperSu.INSTANCE;
            }
            // The message ends with the runner's toString, for example "Picked OtherSu(uid=0,
            // packageName=root)."
            if (logger.isLoggable(Log.DEBUG, null)) {
                logger.rawLog(Log.DEBUG, null, null, "\ud83d\udc49 Picked " + runner + ".");
            }
            return runner;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
