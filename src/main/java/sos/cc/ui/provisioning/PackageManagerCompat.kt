/*
 * Chooses once, from the running device's SDK level, which component filter applies.
 */
package sos.cc.ui.provisioning

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES

/**
 * Compatibility wrapper for [PackageManager].
 */
abstract class PackageManagerCompat {
    companion object {
        val api =
            if (SDK_INT < VERSION_CODES.N)
                /**
                 * Below N, only system apps' components pass.
                 */
                PackageManagerApi19
            else
                PackageManagerApi24
    }
}
