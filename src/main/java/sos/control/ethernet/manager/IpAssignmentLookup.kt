/*
 * Reads the IP assignment only when the manager reports support, and turns any failure into a
 * logged null.
 */
package sos.control.ethernet.manager

import java.util.concurrent.CancellationException
import sos.control.ethernet.ipconfig.IpAssignment
import timber.log.Timber

suspend fun CompositeEthernetManager.getIpAssignmentOrNull(): IpAssignment? =
    try {
        if (isSupported()) getIpAssignment() else null
    } catch (t: Throwable) {
        // Cancellation is rethrown so the calling coroutine still stops rather than receiving
        // null.
        if (t is CancellationException) throw t
        Timber.e(t, "Failed to get IP assignment.")
        null
    }
