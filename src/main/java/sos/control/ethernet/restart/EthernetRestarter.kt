/*
 * Declares a suspendable restart with a support check, plus a singleton that reports no support.
 */
package sos.control.ethernet.restart

import javax.inject.Provider

interface EthernetRestarter {

    suspend fun restart()
    suspend fun isRestartSupported(): Boolean

    /**
     * Acts as its own injection Provider, so get returns this same object.
     */
    object Unsupported : EthernetRestarter, Provider<Unsupported> {

        override suspend fun restart() = throw UnsupportedOperationException()

        override suspend fun isRestartSupported() = false

        override fun get() = this
    }
}
