/*
 * Reports support when Emulator.isGenymotionOrEmulator, which is read once at construction. It
 * returns a fixed hashed UID only if the injected emulatorCheck returns true at call time.
 */
package sos.identity.android

import sos.device.Emulator
import sos.identity.DeviceUid

/**
 * Fake identity for emulators.
 */
internal class EmulatorIdentityManager(
    private val emulatorCheck: suspend () -> Boolean
) : ChildIdentityManager {

    private val isEmulator: Boolean = Emulator.isGenymotionOrEmulator

    override suspend fun isSupported(): Boolean = isEmulator

    override suspend fun deviceUid(): DeviceUid {
        // A false check falls through to error, which throws IllegalStateException.
        return emulatorCheck().takeIf { it }?.let {
            DeviceUid("000000000000000_Genymotion_vbox86p".hashSha512())
        } ?: error("Emulator support disabled.")
    }
}
