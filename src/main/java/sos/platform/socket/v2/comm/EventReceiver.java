/*
 * Callback for named events whose payload is a kotlinx JsonElement.
 */
package sos.platform.socket.v2.comm;

import kotlinx.serialization.json.JsonElement;

public interface EventReceiver {
    void onEvent(String name, JsonElement value);
}
