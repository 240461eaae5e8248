/*
 * Static guard for root helpers: requireSupported treats any positive SDK_INT as Android and
 * throws otherwise.
 */
package sos.extra.root

import android.os.Build

abstract class _Platform private constructor() {
    companion object {
        /** Throws [UnsupportedOperationException] off Android, where there is no `su` to ask. */
        fun requireSupported() {
            if (Build.VERSION.SDK_INT <= 0) throw UnsupportedOperationException("Root is available on Android only.")
        }
    }
}
