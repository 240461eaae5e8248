/*
 * Chooses, on first use, which su invocation RootShell forwards commands to, by probing `su -V`
 * and logging the pick.
 */
package sos.extra.root

import android.util.Log
import java.io.IOException
import kotlin.LazyThreadSafetyMode
import sos.extra.cmd.runner.Runner
import timber.log.Timber

abstract class RootRunners private constructor() {

    companion object {

        /** Picks [SuperSu] when `su -V` exits with 0, [OtherSu] otherwise. */
        val runnerDelegate: Lazy<Runner> = lazy(LazyThreadSafetyMode.NONE) {
            val process = Runtime.getRuntime().exec(arrayOf("su", "-V"))
            try {
                // If su reads a shell script from stdin instead, this makes it exit with 1, which
                // selects OtherSu. An IOException while writing is ignored.
                process.outputStream.writer()
                    .use {
                        it.append("exit 1").append('\n')
                    }
            } catch (e: IOException) {}
            // Blocks until the probe process ends.
            val runner: Runner = if (process.waitFor() == 0) {
                SuperSu
            } else {
                OtherSu
            }
            val tree = Timber.tagged("RootShell")
            // 3 = debug priority
            if (tree.isLoggable(Log.DEBUG, null)) {
                tree.rawLog(Log.DEBUG, null, null, "\ud83d\udc49 Picked ${runner}.")
            }
            runner
        }
    }
}
