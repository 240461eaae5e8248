/*
 * Serializable type that exposes a script source string; kotlinx serialization handles it through
 * CustomScriptSerializer, which Companion.serializer returns.
 */
package sos.cc.action.device.script;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = CustomScriptSerializer.class)
public interface CustomScript {
    Companion COMPANION = Companion.INSTANCE;

    String getSource();

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        public final KSerializer<CustomScript> serializer() {
            return CustomScriptSerializer.INSTANCE;
        }
    }

}
