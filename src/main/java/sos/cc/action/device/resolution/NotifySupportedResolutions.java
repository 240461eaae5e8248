/*
 * Reports the device's supported resolutions as a "Device.Resolution.NotifySupportedResolutions"
 * action. send builds a PlatformAction with no request id and a ResolutionsPayloadLambda over this
 * command, then enqueues it on the outgoing buffer under the same name. Factory.Impl and
 * MetroFactory only hold a MetroFactory or a Provider.
 */
package sos.cc.action.device.resolution;

import dev.zacsweers.metro.Provider;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.ResolutionsPayloadLambda;

public final class NotifySupportedResolutions implements TypedAction {
    public final OutgoingActionBuffer buffer;
    public final Set supportedResolutions;

    public static final Companion Companion = new Companion();

    public NotifySupportedResolutions(OutgoingActionBuffer buffer, Set supportedResolutions) {
        this.buffer = buffer;
        this.supportedResolutions = supportedResolutions;
    }

    @Override
    public final Object send(Continuation continuation) {
        // No request id is set, so nothing on the other side is tied to a request. The payload is
        // supplied as a ResolutionsPayloadLambda over this command rather than as a ready
        // JsonObject.
        PlatformAction action = new PlatformAction(
                "Device.Resolution.NotifySupportedResolutions",
                null, // no request id
                new ResolutionsPayloadLambda(this, 0)
        );
        ((OutgoingActionBufferImpl) buffer).enqueue("Device.Resolution.NotifySupportedResolutions", action);
        return Unit.INSTANCE;
    }

    public static final class Companion {}

    public interface Factory {
        final class Impl implements NotifySupportedResolutions.Factory {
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
