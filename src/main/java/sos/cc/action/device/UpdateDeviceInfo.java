/*
 * Device action that, when executed, queues a "Device.UpdateDeviceInfo" platform action carrying
 * the model, manufacturer, version, serial number and extra JSON it was built with. Factory.Impl
 * creates instances from those values plus an OutgoingActionBuffer fetched from its MetroFactory's
 * Provider, so callers supply only device data. execute does not suspend and returns Unit once the
 * action is queued.
 */
package sos.cc.action.device;

import dev.zacsweers.metro.Provider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonObject;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;

import unnamed.SwitchLambda;

public final class UpdateDeviceInfo extends AbstractUpdateDeviceInfo {
    /**
     * The buffer is cast to OutgoingActionBufferImpl, so another OutgoingActionBuffer
     * implementation fails with ClassCastException; the action name doubles as the queue key, and
     * the payload comes from a SwitchLambda over this instance.
     */
    @Override
    public final Object execute(Continuation continuation) {
        ((OutgoingActionBufferImpl) this.buffer).enqueue(
            "Device.UpdateDeviceInfo",
            new PlatformAction("Device.UpdateDeviceInfo", null, new SwitchLambda(22, this))
        );
        return Unit.INSTANCE;
    }

    /**
     * Values are stored as given; none is null-checked here.
     */
    public UpdateDeviceInfo(OutgoingActionBuffer buffer, String model, String manufacturer, String version, String serialNumber, JsonObject extra) {
        this.buffer = buffer;
        this.model = model;
        this.manufacturer = manufacturer;
        this.version = version;
        this.serialNumber = serialNumber;
        this.extra = extra;
    }

    public final OutgoingActionBuffer buffer;

    public final JsonObject extra;

    public final String manufacturer;

    public final String model;

    public final String serialNumber;

    public final String version;

    public interface Factory {
        public static final class Impl implements Factory {
            public final UpdateDeviceInfo create(String model, String manufacturer, String version, String serialNumber, JsonObject extra) {
                // The buffer is fetched from the provider on every create call and null-checked on
                // the next line.
                OutgoingActionBuffer buffer = (OutgoingActionBuffer) this.metroFactory.provider.invoke();
                buffer.getClass();
                return new UpdateDeviceInfo(
                    buffer,
                    model,
                    manufacturer,
                    version,
                    serialNumber,
                    extra
                );
            }

            public static final class Companion {
                private Companion() {}
            }

            public static final Companion Companion = new Companion();

            public Impl(MetroFactory metroFactory) {
                this.metroFactory = metroFactory;
            }

            public final MetroFactory metroFactory;
        }
    }

    public static final class MetroFactory {
        public MetroFactory(Provider provider) {
            this.provider = provider;
        }

        public final Provider provider;

        public static final class Companion {
            private Companion() {}
        }

        public static final Companion Companion = new Companion();
    }
}
