/*
 * Answers whether this app's package may use a given API level. Level 1 is decided by hasAccess on
 * the package name. Higher levels go through the platform client's call, and a missing class or an
 * unrecognized method counts as no access.
 */
package io.torronix.dm.platform

import android.content.ContentResolver
import android.content.Context

class PlatformClient2(contentResolver: ContentResolver, packageName: String) : BasePlatformClient(contentResolver) {

    constructor(context: Context) : this(context.contentResolver, context.packageName)

    val whitelistClient = WhitelistClient2(this, packageName)

    class WhitelistClient2(
        client: PlatformClient2,
        val packageName: String
    ) : BasePlatformClient.WhitelistClient(client)
    {
        // true when this package is allowed to use the specified API level
        fun checkAccess(api: Int): Boolean {
            // Zero and negative levels are rejected before any lookup.
            if (api < 1) throw IllegalArgumentException("api must be 1 or greater.")
            return when (api) {
                1 -> hasAccess(packageName)
                else -> {
                    try {
                        // For package "com.example.app" and level 3, the argument is
                        // "com.example.app:3", and the Boolean under "return" in the result is the
                        // answer.
                        client.call("dm.check_access", "$packageName:$api", null).getBoolean("return")
                    } catch (_: ClassNotFoundException) {
                        false
                    } catch (e: IllegalArgumentException) {
                        // Only this exact message means no access; any other
                        // IllegalArgumentException is rethrown to the caller.
                        when (e.message) {
                            "Unrecognized method: dm.check_access" -> false
                            else -> throw e
                        }
                    }
                }
            }
        }
    }
}
