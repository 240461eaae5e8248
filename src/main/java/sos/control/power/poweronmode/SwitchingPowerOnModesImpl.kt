/*
 * Sets the power on mode through the first provider, in list order, whose instance reports that it
 * can set one, and rethrows cancellation at once. If no provider sets the mode, the failure
 * depends on the case: an empty list gives UnsupportedOperationException, any thrown error gives
 * IllegalStateException, and providers that all declined give SecurityException.
 */
package sos.control.power.poweronmode

import java.util.concurrent.CancellationException
import javax.inject.Provider

private class SwitchingPowerOnModesImpl(
    private val providers: List<Provider<PowerOnModes>>,
) : PowerOnModes {

    override suspend fun setPowerOnMode(mode: PowerOnMode) {
        val errors = mutableListOf<Throwable>()
        providers.forEach { provider ->
            try {
                val powerOnModes = provider.get()
                if (powerOnModes.canSetPowerOnMode()) {
                    powerOnModes.setPowerOnMode(mode)
                    // Stops at the first success, so later providers are never created or asked.
                    return
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (t: Throwable) {
                errors += t
            }
        }
        when {
            providers.isEmpty() -> throw UnsupportedOperationException("No PowerOnModes available to set power on mode.")
            // Each collected failure is attached as a suppressed exception.
            errors.isNotEmpty() -> throw IllegalStateException("Failed to set power on mode.").also {
                errors.forEach { e -> it.addSuppressed(e) }
            }
            else -> throw SecurityException("No PowerOnModes permitted to set power on mode.")
        }
    }

    /**
     * A provider whose creation or check throws an Exception counts as unable.
     */
    override suspend fun canSetPowerOnMode() =
        providers.isNotEmpty() && providers.any { provider ->
            try {
                provider.get().canSetPowerOnMode()
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                false
            }
        }

}
