/*
 * Reports the state of the device's drives as a "Device.Storage.NotifyStorageStatus" action.
 * perform just calls send, which builds a PlatformAction with no request id and a
 * StorageStatusPayloadLambda over this command, then enqueues it on the outgoing buffer under the
 * same name. Factory.Impl and MetroFactory only hold a MetroFactory or a Provider.
 */
package sos.cc.action.device.storage;

import dev.zacsweers.metro.Provider;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.StorageStatusPayloadLambda;

public final class NotifyStorageStatus implements TypedAction {
    public final OutgoingActionBuffer buffer;
    public final List drives;

    public static final Companion Companion = new Companion();

    public NotifyStorageStatus(OutgoingActionBuffer buffer, List drives) {
        this.buffer = buffer;
        this.drives = drives;
    }

    @Override
    public final Object perform(Continuation continuation) {
        return send(continuation);
    }

    public final Object send(Continuation continuation) {
        // No request id is set because this is an unsolicited status notice; the payload comes
        // from a StorageStatusPayloadLambda over this command.
        PlatformAction action = new PlatformAction(
                "Device.Storage.NotifyStorageStatus",
                null, // no request id
                new StorageStatusPayloadLambda(this, 0)
        );
        ((OutgoingActionBufferImpl) buffer).enqueue("Device.Storage.NotifyStorageStatus", action);
        return Unit.INSTANCE;
    }

    public static final class Companion {}

    public interface Factory {
        final class Impl implements NotifyStorageStatus.Factory {
            public static final Companion Companion = new Companion();
            public final MetroFactory factory;

            public Impl(MetroFactory factory) {
                this.factory = factory;
            }

            public static final class Companion {}
        }
    }

    public static final class MetroFactory {
        public static final Companion Companion = new Companion();
        public final Provider provider;

        public MetroFactory(Provider provider) {
            this.provider = provider;
        }

        public static final class Companion {}
    }

}
