/*
 * Builds an outgoing "Device.Firmware.NotifyDeviceFirmwareType" message that carries a firmware
 * type string, and queues it on the outgoing action buffer. Factory.Impl takes the caller's
 * firmware type, asks the MetroFactory's provider for a buffer, and builds the action. Nothing is
 * queued when the action is built; only invoke touches the buffer.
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

public final class NotifyDeviceFirmwareType implements TypedAction {
    public static final Companion Companion = new Companion();

    public final OutgoingActionBuffer buffer;
    public final String firmwareType;

    public NotifyDeviceFirmwareType(OutgoingActionBuffer buffer, String firmwareType) {
        this.buffer = buffer;
        this.firmwareType = firmwareType;
    }

    @Override
    public Object invoke(Continuation continuation) {
        // The same type string is both the PlatformAction's type and the enqueue key, and the
        // second argument is null. The cast means invoke throws ClassCastException if the injected
        // buffer is not an OutgoingActionBufferImpl.
        PlatformAction action = new PlatformAction("Device.Firmware.NotifyDeviceFirmwareType", null, new SwitchLambda(0, this));
        ((OutgoingActionBufferImpl) buffer).enqueue("Device.Firmware.NotifyDeviceFirmwareType", action);
        // Returns Unit at once without using the continuation, so this call never suspends.
        return Unit.INSTANCE;
    }

    public interface Factory {

        NotifyDeviceFirmwareType create(String firmwareType);

        final class Impl implements NotifyDeviceFirmwareType.Factory {
            public static final Companion Companion = new Companion();

            public final MetroFactory factory;
            public Impl(MetroFactory factory) {
                this.factory = factory;
            }

            public NotifyDeviceFirmwareType create(String firmwareType) {
                // Acts as a null check: a null firmwareType throws NullPointerException before any
                // buffer is requested.
                firmwareType.getClass();
                MetroFactory factory = this.factory;
                // The provider is called on every create, so each action holds whatever buffer the
                // provider returns at that moment.
                OutgoingActionBuffer buffer = (OutgoingActionBuffer) factory.provider.invoke();
                return new NotifyDeviceFirmwareType(buffer, firmwareType);
            }

            public static final class Companion {
            }
        }

    }

    public static final class Companion {
    }

    public static final class MetroFactory {
        public final Provider provider;

        public static final MetroFactory.Companion Companion = new MetroFactory.Companion();

        public MetroFactory(Provider provider) {
            this.provider = provider;
        }

        public static final class Companion {
        }
    }

}
