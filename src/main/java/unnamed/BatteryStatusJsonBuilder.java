/*
 * JSON builder callback for a NotifyBatteryStatus with two nested roles. Kind 0 adds a
 * "batteryStatus" object to the builder it receives and fills that object with a kind 1 instance
 * over the same status. Kind 1 writes the status fields themselves. Both branches return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.time.Instant;

import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

import sos.cc.action.device.battery.NotifyBatteryStatus;

public final class BatteryStatusJsonBuilder implements Function1 {
    public final int kind;
    public final NotifyBatteryStatus status;

    public BatteryStatusJsonBuilder(NotifyBatteryStatus notifyBatteryStatus, int i) {
        this.kind = i;
        this.status = notifyBatteryStatus;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        NotifyBatteryStatus notifyBatteryStatus = this.status;
        JsonObjectBuilder jsonObjectBuilder = (JsonObjectBuilder) obj;
        switch (i) {
            case 0:
                // getClass() acts as a null check: a null builder throws NullPointerException
                // before any key is written.
                jsonObjectBuilder.getClass();
                JsonElementBuildersKt.putJsonObject(jsonObjectBuilder, "batteryStatus", new BatteryStatusJsonBuilder(notifyBatteryStatus, 1));
                return unit;
            default:
                jsonObjectBuilder.getClass();
                JsonElementBuildersKt.put(jsonObjectBuilder, "percentage", notifyBatteryStatus.level);
                JsonElementBuildersKt.put(jsonObjectBuilder, "chargeType", notifyBatteryStatus.chargeType.name());
                JsonElementBuildersKt.put(jsonObjectBuilder, "isCharging", notifyBatteryStatus.charging);
                Instant instant = notifyBatteryStatus.timestamp;
                // A null timestamp is written as a JSON null rather than left out, so the key is
                // present in every object.
                JsonElementBuildersKt.put(jsonObjectBuilder, "lastChargingTime", instant != null ? instant.toString() : null);
                return unit;
        }
    }
}
