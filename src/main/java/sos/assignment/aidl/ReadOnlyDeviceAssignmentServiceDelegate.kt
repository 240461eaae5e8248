/*
 * Exposes a ReadOnlyDeviceAssignment to other processes through a Binder stub. onTransact gates
 * every call on the read permission. registerSnapshotListener hands each listener to
 * RegisteredCallbacks together with one shared flow, and snapshots reach listeners as ProtoBuf
 * byte arrays. The flow is built lazily, so the provider is first asked for its assignment only at
 * the first registration.
 */
package sos.assignment.aidl

import android.os.IBinder
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.protobuf.ProtoBuf
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.ReadOnlyDeviceAssignment
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.permission.manager.PermissionChecker

/**
 * Serves the read-only assignment binder; every transaction checks READ_DEVICE_ASSIGNMENT first.
 */
public class ReadOnlyDeviceAssignmentServiceDelegate(
    private val permissionChecker: PermissionChecker,
    scope: LifecycleCoroutineScope,
    private val delegate: Provider<ReadOnlyDeviceAssignment>
) {
    private val callbacks = RegisteredCallbacks<IDeviceAssignmentSnapshotListener>(
        scope
    )

    // Latest snapshot, shared among all registered listeners.
    private val snapshotFlow: SharedFlow<DeviceAssignmentSnapshot> by lazy {
        // Upstream collection stops as soon as the last listener leaves, and the replayed snapshot
        // is dropped at that moment, so a later listener waits for a fresh value instead of
        // receiving a stale one.
        val policy = SharingStarted.WhileSubscribed(
            replayExpirationMillis = 0
        )
        // conflate keeps only the newest snapshot while delivery lags, and a replay of 1 gives
        // each newly joining listener the current snapshot while upstream is active.
        delegate.get()
            .data
            .conflate()
            .shareIn(scope, policy, 1)
    }

    public val binder: IReadOnlyDeviceAssignment = object : IReadOnlyDeviceAssignment.Stub() {
        // The check runs before any method is dispatched, so every call is refused without the
        // permission, the interface version query included.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (permissionChecker.checkPermission("io.torronix.cc.permission.READ_DEVICE_ASSIGNMENT") != PermissionChecker.Result.GRANTED) {
                throw SecurityException("Neither user ${permissionChecker.uid} nor current process has io.torronix.cc.permission.READ_DEVICE_ASSIGNMENT.")
            }
            return super.onTransact(code, data, reply, flags)
        }

        override fun registerSnapshotListener(listener: IDeviceAssignmentSnapshotListener) {
            callbacks.register(listener, snapshotFlow) { callback, snapshot ->
                val bytes = ProtoBuf.encodeToByteArray(DeviceAssignmentSnapshot.serializer(), snapshot as DeviceAssignmentSnapshot)
                // The listener receives raw bytes, so the receiving side must decode them with the
                // same DeviceAssignmentSnapshot serializer.
                callback.onDeviceAssignmentSnapshot(bytes)
            }
        }

        override fun unregisterSnapshotListener(listener: IDeviceAssignmentSnapshotListener) {
            callbacks.unregister(listener)
        }

        override fun getInterfaceVersion(): Int = 1
    }
}
