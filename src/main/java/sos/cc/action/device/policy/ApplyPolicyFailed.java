/*
 * Describes an outgoing "Device.Policy.ApplyPolicyFailed" message that carries a policy name and
 * JSON details. Invoking it wraps the action in a PlatformAction and queues it on the held buffer.
 * Factory.Impl keeps a MetroFactory, which only wraps a provider.
 */
package sos.cc.action.device.policy;

import dev.zacsweers.metro.Provider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.LambdaDispatcher;

public final class ApplyPolicyFailed implements TypedAction {
    public static final Companion Companion = new Companion();

    public final OutgoingActionBuffer buffer;
    public final String policyName;
    /**
     * A JsonElement, so the details can be any JSON shape: object, array, primitive or null.
     */
    public final JsonElement details;

    public ApplyPolicyFailed(OutgoingActionBuffer buffer, String policyName, JsonElement details) {
        this.buffer = buffer;
        this.policyName = policyName;
        this.details = details;
    }

    @Override
    public Object invoke(Continuation continuation) {
        // The second PlatformAction argument is null. The cast requires an
        // OutgoingActionBufferImpl, or invoke throws ClassCastException.
        PlatformAction action = new PlatformAction("Device.Policy.ApplyPolicyFailed", null, new LambdaDispatcher(10, this));
        ((OutgoingActionBufferImpl) buffer).enqueue("Device.Policy.ApplyPolicyFailed", action);
        // Returns without suspending, and the continuation is ignored.
        return Unit.INSTANCE;
    }

    public interface Factory {

        final class Impl implements ApplyPolicyFailed.Factory {

            public final MetroFactory factory;

            public Impl(MetroFactory factory) {
                this.factory = factory;
            }
            public static final Companion Companion = new Companion();

            public static final class Companion {
            }
        }
    }

    public static final class Companion {
    }
    public static final class MetroFactory {
        /**
         * Stored as given, and no shown code here calls it.
         */
        public final Provider provider;

        public static final ApplyPolicyFailed.MetroFactory.Companion Companion = new ApplyPolicyFailed.MetroFactory.Companion();

        public MetroFactory(Provider provider) {
            this.provider = provider;
        }

        public static final class Companion {
        }
    }
}
