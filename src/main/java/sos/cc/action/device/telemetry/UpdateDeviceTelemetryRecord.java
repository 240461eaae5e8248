/*
 * Queues a telemetry record update as an outgoing platform action. perform builds a PlatformAction
 * whose body comes from a SerialDescriptorBuilder holding this instance. It enqueues that action
 * in the shared OutgoingActionBufferImpl under a key built from the record name and whether a
 * payload is present. Factory and MetroFactory only carry the provider used for wiring.
 */
package sos.cc.action.device.telemetry;

import dev.zacsweers.metro.Provider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.SerialDescriptorBuilder;

public final class UpdateDeviceTelemetryRecord implements TypedAction {
    public static final Companion Companion = new Companion();
    public final OutgoingActionBuffer actionBuffer;
    public final String recordName;
    public final JsonElement payload;

    public UpdateDeviceTelemetryRecord(OutgoingActionBuffer actionBuffer, String recordName,
            JsonElement payload) {
        this.actionBuffer = actionBuffer;
        this.recordName = recordName;
        this.payload = payload;
    }

    @Override
    public final Object perform(Continuation continuation) {
        PlatformAction platformAction = new PlatformAction("Device.Telemetry.UpdateDeviceTelemetryRecord",
                null, new SerialDescriptorBuilder(23, this));
        // payload must be non-null here, since equals is called on it; a JSON null payload counts
        // as absent.
        boolean isPayload = !payload.equals(JsonNull.INSTANCE);
        // Key example: recordName "cpu" with a JsonNull payload gives
        // "Device.Telemetry.UpdateDeviceTelemetryRecord.cpu.false", while the same name with an
        // object payload ends in ".true", so the two cases never share a key.
        String bufferKey = "Device.Telemetry.UpdateDeviceTelemetryRecord." + recordName + "."
                + isPayload;
        ((OutgoingActionBufferImpl) actionBuffer).enqueue(bufferKey, platformAction);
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
