/*
 * Queues a temperature reading as an outgoing platform action. execute wraps this instance in a
 * SerialDescriptorBuilder inside a PlatformAction and enqueues it in the shared
 * OutgoingActionBufferImpl. Factory and MetroFactory only carry the provider used for wiring.
 */
package sos.cc.action.device.temperature;

import dev.zacsweers.metro.Provider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.SerialDescriptorBuilder;

public final class RecordTemperature implements TypedAction {
    public static final Companion Companion = new Companion();
    public final OutgoingActionBuffer actionBuffer;
    public final double temperature;

    public RecordTemperature(OutgoingActionBuffer actionBuffer, double temperature) {
        this.actionBuffer = actionBuffer;
        this.temperature = temperature;
    }

    @Override
    public final Object execute(Continuation continuation) {
        PlatformAction platformAction = new PlatformAction("Device.Temperature.RecordTemperature", null,
                new SerialDescriptorBuilder(8, this));
        ((OutgoingActionBufferImpl) actionBuffer).enqueue("Device.Temperature.RecordTemperature", platformAction);
        // Returning Unit.INSTANCE tells the Kotlin caller that the action completed without a
        // result value.
        return Unit.INSTANCE;
    }

    public interface Factory {
        public static final class Impl implements Factory {
            public static final Companion Companion = new Companion();
            public final MetroFactory metroFactory;

            public Impl(MetroFactory metroFactory) {
                this.metroFactory = metroFactory;
            }

            public static final class Companion {}
        }
    }

    public static final class Companion {}

    public static final class MetroFactory {
        public static final Companion Companion = new Companion();
        public final Provider provider;

        public MetroFactory(Provider provider) {
            this.provider = provider;
        }

        public static final class Companion {}
    }
}
