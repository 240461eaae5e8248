package sos.control.power.backuprestart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Asks the platform, over plain HTTP and apart from the socket, whether the device is to be
 * restarted, and reboots it when so.
 */
interface BackupRestart {

    /** Checks now and then periodically in [launcher] until the returned job is cancelled. */
    fun startChecking(launcher: CoroutineScope): Job
}
