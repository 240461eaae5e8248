/*
 * Keeps one demo device UID mirrored across several DataStores behind a single mutex. Reads gather
 * the UID from each readable store, keep the first store's value when they disagree, and write it
 * back to all stores; getOrCreateDeviceUid generates a new UID only when no store yields one.
 */
package sos.demo.datastore

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sos.demo.DemoDeviceUid
import sos.demo.DemoMode
import timber.log.Timber

/** Presents multiple [DataStore]s containing [DemoDeviceUid]s as a [DemoMode] interface. */
class SynchronizedDataStoreListDemoMode(
    val stores: List<DataStore<DemoDeviceUid?>>,
    private val generator: () -> DemoDeviceUid
) : DemoMode {

    /**
     * Serializes both public calls so one read-then-write sync cannot interleave with another.
     */
    private val mutex = Mutex()

    override suspend fun getDeviceUidOrNull(): DemoDeviceUid? {
        return mutex.withLock { getDeviceUidOrNullLocked() }
    }

    private suspend fun getDeviceUidOrNullLocked(): DemoDeviceUid? {
        val deviceUids = stores
            .map { runCatching { it.data.first() } }
            .mapNotNull { it.getOrNull() }

        // Stores that failed to read or held null are skipped; if none remain, there is no UID.
        if (deviceUids.isEmpty()) return null
        val uniqueDeviceUids = deviceUids.distinct()

        if (uniqueDeviceUids.size != 1) {
            Timber.w("Device UID inconsistent:\n${uniqueDeviceUids.joinToString("\n")}")
        } else if (deviceUids.size < stores.size) {
            Timber.w("Syncing device UID...")
        }

        // Earlier stores win: with values A and B, A is written to every store, overwriting B.
        return syncDeviceUidLocked(deviceUids[0].uid, "sync")
    }

    private suspend fun createDeviceUidLocked(): DemoDeviceUid {
        // A non-null uid always yields a non-null result here, so the assertion holds.
        return syncDeviceUidLocked(generator().uid, "create")!!
    }

    override suspend fun getOrCreateDeviceUid(): DemoDeviceUid {
        return mutex.withLock { getDeviceUidOrNullLocked() ?: createDeviceUidLocked() }
    }

    /** Writes [uid] to every store; fails only if no store could be written. */
    private suspend fun syncDeviceUidLocked(uid: String?, tag: String): DemoDeviceUid? {
        var success = false
        for (store in stores) {
            try {
                store.updateData { uid?.let(::DemoDeviceUid) }
                success = true
            } catch (exc: Exception) {
                Timber.e(exc, "Failed to $tag demo device UID in $store.")
            }
        }
        // Throws IllegalStateException when every write failed, including when stores is empty.
        check(success) { "Failed to $tag demo device UID." }
        return uid?.let(::DemoDeviceUid)
    }
}
