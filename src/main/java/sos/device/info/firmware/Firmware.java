/*
 * Contract for a source of the current firmware, exposed as a Kotlin suspend-style get. The
 * Companion is a stateless singleton reachable through COMPANION and cannot be created elsewhere.
 */
package sos.device.info.firmware;

import kotlin.coroutines.Continuation;

/**
 * @see FirmwareType
 */
public interface Firmware {

    Companion COMPANION = Companion.INSTANCE;

    /**
     * Provides implementation for current Firmware.
     */
    Object get(Continuation continuation);

    /**
     * Companion object for the [Firmware] interface.
     */
    final class Companion {

        public static final Firmware.Companion INSTANCE = new Companion();

        private Companion() {
        }

    }
}
