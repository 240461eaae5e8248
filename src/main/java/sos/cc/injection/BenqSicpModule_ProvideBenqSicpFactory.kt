/*
 * Wraps the SicpClient from the client provider in a BenqSicp, set through a Builder that the
 * BenqSicp constructor then reads.
 */
package sos.cc.injection

class BenqSicpModule_ProvideBenqSicpFactory(
    private val clientProvider: dagger.internal.Provider<*>,
) : dagger.internal.Factory<io.torronix.vendor.benq.sicp.BenqSicp> {
    public override fun get(): io.torronix.vendor.benq.sicp.BenqSicp {
        val client = clientProvider.get() as io.torronix.sicp.SicpClient
        return io.torronix.vendor.benq.sicp.BenqSicp.Builder().run {
            this.client = client
            io.torronix.vendor.benq.sicp.BenqSicp(this)
        }
    }
}
