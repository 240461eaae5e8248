/*
 * Returns a nonzero network port as is. For 0, it gives DEFAULT_TLS_PORT if an SSL network is
 * active and 0 otherwise; for example, (0, false, 37000) gives 0.
 */
package sos.cc.dev

internal fun combineAdbPort(networkPort: Int, isSslNetworkActive: Boolean, DEFAULT_TLS_PORT: Int): Int {
    return if (networkPort == 0) {
        if (isSslNetworkActive) DEFAULT_TLS_PORT else 0
    } else {
        networkPort
    }
}
