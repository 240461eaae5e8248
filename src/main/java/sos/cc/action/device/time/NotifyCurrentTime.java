/*
 * Reports a device's current time as an outgoing platform action. perform splits the ZonedDateTime
 * into epoch milliseconds, a zone ID and a UTC offset in minutes. It hands these, together with
 * this instance, to a NotifyTimeJsonWriter and enqueues the action in the shared
 * OutgoingActionBufferImpl under a fixed key. Factory.Impl builds instances with a buffer fetched
 * from its MetroFactory's provider on each call.
 */
package sos.cc.action.device.time;

import dev.zacsweers.metro.Provider;

import java.time.ZonedDateTime;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.NotifyTimeJsonWriter;

public final class NotifyCurrentTime implements TypedAction {
    public static final Companion Companion = new Companion();
    public final OutgoingActionBuffer actionBuffer;
    public final ZonedDateTime time;
    public final String label;

    public NotifyCurrentTime(OutgoingActionBuffer actionBuffer, ZonedDateTime time,
            String label) {
        this.actionBuffer = actionBuffer;
        this.time = time;
        this.label = label;
    }

    @Override
    public final Object perform(Continuation continuation) {
        // The instant does not depend on the zone, so the same moment gives the same milliseconds
        // whatever zone the time carries.
        long epochMilliseconds = time.toInstant().toEpochMilli();
        String zoneId = time.getZone().getId();
        // Offset in minutes, negated (positive west of UTC)
        int offsetMinutes = -time.getOffset().getTotalSeconds() / 60;
        PlatformAction platformAction = new PlatformAction("Device.DateTime.NotifyCurrentTime",
                new NotifyTimeJsonWriter(epochMilliseconds, zoneId, offsetMinutes, this));
        ((OutgoingActionBufferImpl) actionBuffer).enqueue("Device.DateTime.NotifyCurrentTime", platformAction);
        return Unit.INSTANCE;
    }

    public interface Factory {
        /** The report of [time], with [label] naming the NTP server in use. */
        NotifyCurrentTime invoke(ZonedDateTime time, String label);

        public static final class Impl implements Factory {
            public static final Companion Companion = new Companion();
            public final MetroFactory metroFactory;

            public Impl(MetroFactory metroFactory) {
                this.metroFactory = metroFactory;
            }

            @Override
            public NotifyCurrentTime invoke(ZonedDateTime time, String label) {
                // Each call builds a new action; the provider result is cast, so it must yield an
                // OutgoingActionBuffer, and perform later also needs it to be an
                // OutgoingActionBufferImpl.
                return new NotifyCurrentTime((OutgoingActionBuffer) metroFactory.provider.invoke(), time, label);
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
