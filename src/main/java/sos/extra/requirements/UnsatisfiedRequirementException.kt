package sos.extra.requirements

import androidx.annotation.Keep

/**
 * The message is the enum name; the String constructor reads it back.
 */
class UnsatisfiedRequirementException(satisfaction: Satisfaction) : IllegalStateException(satisfaction.name) {

    /**
     * Creates the exception from the name of a [Satisfaction].
     */
    @Keep
    constructor(satisfaction: String) : this(Satisfaction.valueOf(satisfaction))
}
