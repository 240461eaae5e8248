/*
 * Assembles a SicpClient for BenQ: a Builder is given the BenqCommunicator object and a Connector
 * from the connector factory, then passed to the SicpClient constructor.
 */
package sos.cc.injection

import io.torronix.vendor.benq.sicp.client.BenqCommunicator

class BenqSicpModule_ProvideBenqSicpClientFactory(
    private val connectorFactory: BenqSicpModule_ProvideConnectorFactory,
) : dagger.internal.Factory<io.torronix.sicp.SicpClient> {
    public override fun get(): io.torronix.sicp.SicpClient {
        val connector = connectorFactory.get() as io.torronix.sicp.Connector
        return io.torronix.sicp.SicpClient.Builder().run {
            val communicator = BenqCommunicator
            this.setCommunicator(communicator)
            this.setConnector(connector)
            io.torronix.sicp.SicpClient(this)
        }
    }
}
