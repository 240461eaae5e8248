/*
 * Shares one concurrent map of constant values by name, so a name found once need not be looked up
 * again.
 */
package sos.extra.android.hidden.content.pm

import java.util.concurrent.ConcurrentHashMap

/** PackageManager constants already looked up by name (see InstallStatus.resolveConstant). */
internal object PackageManagerConstants {
    val constantCache: MutableMap<String, Int> = ConcurrentHashMap()
}
