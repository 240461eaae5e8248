/*
 * Fills a JSON object builder with a current-time notification: the timestamp, timezone and
 * timezoneOffset captured at construction, plus the notifier's label written as ntpServer. Each
 * call writes these same four keys and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

import sos.cc.action.device.time.NotifyCurrentTime;

public final class NotifyTimeJsonWriter implements Function1 {

    public final long timestamp;

    public final String timezone;

    public final int timezoneOffset;

    public final NotifyCurrentTime notifier;

    public NotifyTimeJsonWriter(long timestamp, String timezone, int timezoneOffset, NotifyCurrentTime notifier) {
        this.timestamp = timestamp;
        this.timezone = timezone;
        this.timezoneOffset = timezoneOffset;
        this.notifier = notifier;
    }

    @Override
    public final Object invoke(Object obj) {
        JsonElementBuildersKt.put((JsonObjectBuilder) obj, "timestamp", timestamp);
        JsonElementBuildersKt.put((JsonObjectBuilder) obj, "timezone", timezone);
        JsonElementBuildersKt.put((JsonObjectBuilder) obj, "timezoneOffset", timezoneOffset);
        // The label is read from the notifier at each invocation rather than captured at
        // construction, unlike the other three values.
        JsonElementBuildersKt.put((JsonObjectBuilder) obj, "ntpServer", notifier.label);
        return Unit.INSTANCE;
    }
}
