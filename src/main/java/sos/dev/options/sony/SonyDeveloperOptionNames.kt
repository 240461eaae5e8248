/*
 * Exposes the Bravia screenshooter option under two names and lists its three choices, each
 * carrying the option's nullable Boolean value.
 */
package sos.dev.options.sony

import sos.dev.options.DeveloperOption

// The Bravia screenshooter preference under the names the screens use; both are the one option
// SonyDeveloperOptionsKt holds.

val optionalBooleanOption: DeveloperOption<Boolean?>
    get() = SonyDeveloperOptionsKt.optionalBooleanOption

val sonyOption: DeveloperOption<Boolean?>
    get() = SonyDeveloperOptionsKt.optionalBooleanOption

/** The choices of the Bravia REST API screenshooter preference; null leaves the choice to the device. */
enum class PreferBraviaRestApiScreenshooter(val value: Boolean?) {
    YES(true),
    NO(false),
    /**
     * DEFAULT carries null, so an option value of null corresponds to this choice.
     */
    DEFAULT(null),
}
