/*
 * Reads install Options out of a Bundle, where the start policy is stored as an enum ordinal and
 * keep-file as a boolean.
 */
package sos.control.pm.install.helper.aidl

import android.os.Bundle
import sos.control.pm.install.helper.Options
import sos.control.pm.install.helper.StartPolicy

/**
 * A missing start policy falls back to ordinal 0, the first StartPolicy; an int outside the enum's
 * range throws.
 */
val Bundle.options: Options
    get() {
        return Options (
            StartPolicy.values()[getInt(OPTION_START_POLICY, 0)],
            getBoolean(OPTION_KEEP_FILE, false)
        )
    }

private const val OPTION_START_POLICY = "startPolicy"
private const val OPTION_KEEP_FILE = "keepFile"
