package sos.assignment.aidl

import android.os.IBinder
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.protobuf.ProtoBuf
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory
import sos.extra.binder.ktx.RegisteredCallbacks

public class ReadOnlyDeviceAssignmentServiceDelegate(
    scope: LifecycleCoroutineScopeImpl,
    private val delegate: DataStoreDeviceAssignment_Factory
) {
    private val callbacks = RegisteredCallbacks<IDeviceAssignmentSnapshotListener, DeviceAssignmentSnapshot>(
        scope
    )

    // Latest snapshot, shared among all registered listeners.
    private val snapshotFlow: SharedFlow<DeviceAssignmentSnapshot> by lazy {
        // Replay expires as soon as the last listener leaves, so a later listener never receives a
        // stale cached snapshot before the store emits again.
        val policy = SharingStarted.WhileSubscribed(
            replayExpirationMillis = 0
        )
        delegate.get()
            .data
            .conflate()
            .shareIn(scope, policy, 1)
    }

    public val binder: IBinder = object : IReadOnlyDeviceAssignment.Stub() {
        override fun registerSnapshotListener(listener: IDeviceAssignmentSnapshotListener) {
            callbacks.register(listener, snapshotFlow) {
                // Snapshots cross the binder as protobuf-encoded bytes.
                val bytes = ProtoBuf.encodeToByteArray(DeviceAssignmentSnapshot.serializer(), it)
                onDeviceAssignmentSnapshot(bytes)
            }
        }

        override fun unregisterSnapshotListener(listener: IDeviceAssignmentSnapshotListener) {
            callbacks.unregister(listener)
        }
    }
}
