/*
 * Wipes data by sending a master-clear broadcast through a root shell on the IO dispatcher, and
 * fails when the command exits non-zero.
 */
package sos.control.firmware.reset.root

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.extra.root.Root
import sos.extra.root.RootShell

import unnamed.PlatformHelper

internal suspend fun RootFactoryReset.wipeData() {
    withContext(Dispatchers.IO) {
        // Runs the command as root and waits for its exit code.
        val exitCode = Root.runAsRoot(RootShell.exec("am broadcast -a android.intent.action.MASTER_CLEAR android"))
        if (exitCode != 0) {
            // A non-zero exit code means the broadcast could not be sent.
            PlatformHelper.throwCommandFailed(exitCode, "am broadcast -a android.intent.action.MASTER_CLEAR android")
        }
    }
}
