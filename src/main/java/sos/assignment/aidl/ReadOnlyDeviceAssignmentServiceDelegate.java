/*
 * Backs the read-only device assignment binder service. The nested binder checks the caller's
 * permission before any transaction is dispatched. After that, the Stub routes register and
 * unregister calls into a lifecycle-bound RegisteredCallbacks, which is given a lazily built
 * shared flow of snapshots. sendSnapshot encodes a DeviceAssignmentSnapshot with kotlinx ProtoBuf
 * and delivers the bytes to one listener. The constructor assigns the permission checker, scope
 * provider, lazy flow and callbacks before it creates the binder that reads them.
 */
package sos.assignment.aidl;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlinx.serialization.protobuf.internal.ByteArrayOutput;
import kotlinx.serialization.protobuf.internal.ProtobufEncoder;
import kotlinx.serialization.protobuf.internal.ProtobufWriter;

import sos.assignment.DeviceAssignmentSnapshot;
import sos.extra.binder.ktx.RegisteredCallbacks;
import sos.extra.permission.manager.PermissionChecker;

import unnamed.JavaxFunction0Provider;
import unnamed.LazyServiceFlow;
import unnamed.ServiceCallbackDispatcher;
import unnamed.StringBuilders;
import unnamed.TransportCompatHelper;

public final class ReadOnlyDeviceAssignmentServiceDelegate
{
    public final PermissionChecker permissionChecker;

    public final JavaxFunction0Provider scopeProvider;

    /**
     * Built on first getValue from this delegate and the lifecycle. Within this class,
     * registerSnapshotListener is what first reads it.
     */
    public final Lazy sharedFlow;

    public final RegisteredCallbacks callbacks;

    public static final class binder$1 extends IReadOnlyDeviceAssignment.Stub
    {
        public static Unit sendSnapshot(IDeviceAssignmentSnapshotListener listener, DeviceAssignmentSnapshot deviceAssignmentSnapshot)
        {
            return encodeAndSend(listener, deviceAssignmentSnapshot);
        }

        /**
         * The snapshot is serialized with the default ProtoBuf format and its generated serializer
         * into a ByteArrayOutput. The bytes are then copied into a fresh array before being passed
         * to the listener's callback.
         */
        private static Unit encodeAndSend(IDeviceAssignmentSnapshotListener listener, DeviceAssignmentSnapshot deviceAssignmentSnapshot)
        {
            listener.getClass();
            deviceAssignmentSnapshot.getClass();
            ProtoBuf.Default format = ProtoBuf.Default;
            SerializationStrategy serializer = (SerializationStrategy) DeviceAssignmentSnapshot.Companion.serializer();
            format.getClass();
            serializer.getClass();
            ByteArrayOutput output = new ByteArrayOutput();
            ProtobufEncoder protoObj = new ProtobufEncoder(format, new ProtobufWriter(output), serializer.getDescriptor());
            protoObj.e(serializer, deviceAssignmentSnapshot);
            int size = output.b;
            byte[] arr = new byte[size];
            ArraysKt.n(output.a, 0, size, arr, 2);
            // When the listener is a Proxy, this is a one-way transaction and returns without
            // waiting for the listener to handle the bytes.
            listener.onDeviceAssignmentSnapshot(arr);

            return Unit.INSTANCE;
        }
        public final ReadOnlyDeviceAssignmentServiceDelegate delegate;

        public binder$1(ReadOnlyDeviceAssignmentServiceDelegate delegate)
        {
            this.delegate = delegate;
        }
        @Override
        public int getInterfaceVersion()
        {
            // Sent back for transaction code 16777215 by the Stub's dispatch.
            return 1;
        }

        @Override
        public void registerSnapshotListener(IDeviceAssignmentSnapshotListener observer) throws RemoteException
        {
            observer.getClass();
            ReadOnlyDeviceAssignmentServiceDelegate obj = delegate;
            // Reading the lazy value here creates the shared flow on the first registration.
            // RegisteredCallbacks receives the observer, that flow and a dispatcher together.
            obj.callbacks.register(observer, (SharedFlow) obj.sharedFlow.getValue(), new ServiceCallbackDispatcher(8));
        }

        @Override
        public void unregisterSnapshotListener(IDeviceAssignmentSnapshotListener observer)
        {
            observer.getClass();
            // Removal is keyed by the observer passed in, which asInterface built from the
            // caller's binder.
            delegate.callbacks.unregister(observer);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            data.getClass();

            PermissionChecker checker = delegate.permissionChecker;
            // The check runs before super.onTransact, so a caller without the permission is
            // refused on every code, including the version query, before the interface-token check
            // is even reached.
            if (checker.check("io.torronix.cc.permission.READ_DEVICE_ASSIGNMENT") == PermissionChecker.Result.GRANTED)
            {
                return super.onTransact(code, data, reply, flags);
            }
            else
            {
                // The message names the calling uid: uid 10123 gives "Neither user 10123 nor
                // current process has …". The false return is reached only if the helper returns.
                TransportCompatHelper.throwSecurity(StringBuilders.concat("Neither user ", checker.getCallingUid(), " nor current process has io.torronix.cc.permission.READ_DEVICE_ASSIGNMENT."));
                return false;
            }
        }

    }

    public ReadOnlyDeviceAssignmentServiceDelegate(PermissionChecker permissionChecker, LifecycleCoroutineScopeImpl lifecycle, JavaxFunction0Provider scopeProvider)
    {
        this.permissionChecker = permissionChecker;
        this.scopeProvider = scopeProvider;

        sharedFlow = LazyKt.lazy(new LazyServiceFlow(this, 2, lifecycle));
        callbacks = new RegisteredCallbacks<>(lifecycle);
        // Created last, after the checker, flow and callbacks are assigned, since the binder's
        // methods read them through the delegate.
        binder = new binder$1(this);
    }
    public final binder$1 binder;
}
