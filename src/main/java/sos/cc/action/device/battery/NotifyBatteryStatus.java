/*
 * Battery action that, when performed, queues a "Device.Battery.NotifyBatteryStatus" platform
 * action built from its level, charge type, charging flag and timestamp. Factory.Impl fills in the
 * OutgoingActionBuffer from its MetroFactory's Provider on each create, so callers pass only the
 * battery readings. perform does not suspend and returns Unit right after queueing.
 */
package sos.cc.action.device.battery;

import dev.zacsweers.metro.Provider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Instant;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.info.battery.ChargeType;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.BatteryStatusJsonBuilder;

public final class NotifyBatteryStatus implements TypedAction {
    /**
     * The buffer is cast to OutgoingActionBufferImpl, so another implementation fails with
     * ClassCastException; the name doubles as the queue key, and the payload comes from a
     * BatteryStatusJsonBuilder over this instance.
     */
    @Override
    public final Object perform(Continuation continuation) {
        ((OutgoingActionBufferImpl) this.buffer).enqueue(
            "Device.Battery.NotifyBatteryStatus",
            new PlatformAction(
                "Device.Battery.NotifyBatteryStatus",
                new BatteryStatusJsonBuilder(this, 0)
            )
        );
        return Unit.INSTANCE;
    }

    public NotifyBatteryStatus(OutgoingActionBuffer buffer, int level, ChargeType chargeType, boolean charging, Instant timestamp) {
        // Only chargeType is null-checked; a null chargeType fails with NullPointerException
        // before any field is set.
        chargeType.getClass();

        this.buffer = buffer;
        this.level = level;
        this.chargeType = chargeType;
        this.charging = charging;
        this.timestamp = timestamp;
    }

    public static final Companion Companion = new Companion();

    public final OutgoingActionBuffer buffer;

    public final int level;

    public final ChargeType chargeType;

    public final boolean charging;

    public final Instant timestamp;

    public static final class Companion {
        private Companion() {}
    }

    public interface Factory {
        NotifyBatteryStatus create(int level, ChargeType chargeType, boolean charging, Instant timestamp);

        public static final class Impl implements Factory {
            public static final class Companion {
                private Companion() {}
            }

            public static final Companion Companion = new Companion();

            public Impl(MetroFactory component) {
                this.metroFactory = component;
            }

            @Override
            public NotifyBatteryStatus create(int level, ChargeType chargeType, boolean charging, Instant timestamp) {
                // A new NotifyBatteryStatus is built per call, with the buffer fetched from the
                // provider each time.
                return new NotifyBatteryStatus((OutgoingActionBuffer) metroFactory.provider.invoke(), level, chargeType, charging, timestamp);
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
