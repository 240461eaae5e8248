/*
 * Supplier that reads from a PlatformAction. Kind 0 returns the action's value field. Any other
 * kind returns the text of the "sessionUid" entry in the action's JSON payload.
 */
package unnamed;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import sos.platform.action.PlatformAction;
import sos.platform.socket.v2.auth.DeviceAuthenticatorImpl;

public final class PlatformActionSupplier implements Function0 {
    public final int kind;
    public final PlatformAction action;

    public PlatformActionSupplier(PlatformAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DeviceAuthenticatorImpl.Companion companion = DeviceAuthenticatorImpl.Companion;
                return this.action.value;
            default:
                DeviceAuthenticatorImpl.Companion companion2 = DeviceAuthenticatorImpl.Companion;
                JsonObject jsonObject = this.action.payload;
                String sessionUid = null;
                if (jsonObject != null) {
                    // MapsKt.getValue throws NoSuchElementException when the key is absent, and
                    // getJsonPrimitive throws when the entry is an object or array. A payload
                    // without a primitive sessionUid therefore fails instead of yielding null.
                    JsonElement jsonElement = (JsonElement) MapsKt.getValue(jsonObject, "sessionUid");
                    sessionUid = JsonElementKt.getJsonPrimitive(jsonElement).getContent();
                } else {
                    // A missing payload goes to Preconditions2.throwIllegalState. null is returned
                    // only if that call returns normally.
                    Preconditions2.throwIllegalState("Required value was null.");
                }
                return sessionUid;
        }
    }
}
