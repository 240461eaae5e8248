/*
 * Builds an outgoing "Device.Version.NotifyDeviceVersion" message that carries a device type and a
 * version string, and queues it on the outgoing action buffer. Factory.Impl null-checks both
 * strings, takes a buffer from the MetroFactory's provider on each create, and builds the action.
 * The buffer is touched only when invoke runs. At that point the action wraps itself in a
 * PlatformAction and enqueues it under the same type string.
 */
package sos.cc.action.device.firmware;

import dev.zacsweers.metro.Provider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.SwitchLambda;

public final class NotifyDeviceVersion implements TypedAction {
    public static final Companion Companion = new Companion();

    public final OutgoingActionBuffer buffer;
    public final String deviceType;

    public final String version;

    public NotifyDeviceVersion(OutgoingActionBuffer buffer, String deviceType, String version) {
        this.buffer = buffer;
        this.deviceType = deviceType;
        this.version = version;
    }


    @Override
    public Object invoke(Continuation continuation) {
        // The second argument is null, and the type string doubles as the enqueue key. The cast
        // requires the buffer to be an OutgoingActionBufferImpl, or invoke throws
        // ClassCastException.
        PlatformAction action = new PlatformAction("Device.Version.NotifyDeviceVersion", null, new SwitchLambda(1, this));
        ((OutgoingActionBufferImpl) buffer).enqueue("Device.Version.NotifyDeviceVersion", action);
        // Completes without suspending, and the continuation is unused.
        return Unit.INSTANCE;
    }


    public interface Factory {

        public final class Impl implements NotifyDeviceVersion.Factory {
            public static final Companion Companion = new Companion();

            public final MetroFactory factory;
            public Impl(MetroFactory factory) {
                this.factory = factory;
            }

            public NotifyDeviceVersion create(String deviceType, String version) {
                // These two getClass calls are null checks. A null deviceType or version throws
                // NullPointerException before the provider is called.
                deviceType.getClass();
                version.getClass();

                MetroFactory factory = this.factory;
                OutgoingActionBuffer buffer = (OutgoingActionBuffer) factory.provider.invoke();
                return new NotifyDeviceVersion(buffer, deviceType, version);
            }

            public static final class Companion {
            }
        }

    }

    public static final class Companion {
    }


    public static final class MetroFactory {
        /**
         * Must yield an OutgoingActionBuffer, because Impl.create casts its result to that type.
         */
        public final Provider provider;

        public static final MetroFactory.Companion Companion = new MetroFactory.Companion();

        public MetroFactory(Provider provider) {
            this.provider = provider;
        }

        public static final class Companion {
        }
    }
}
