/*
 * Wraps a platform RouteInfo with no accessors of its own; equality, hashing and toString follow
 * the wrapped value, so wrappers of equal routes are equal.
 */
package sos.extra.android.hidden.net

import android.net.RouteInfo

class RouteInfoCompat(val platform: RouteInfo) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RouteInfoCompat
        if (platform != other.platform) return false
        return true
    }

    override fun hashCode(): Int = platform.hashCode()

    override fun toString(): String = "RouteInfoCompat($platform)"
}
