/*
 * Builds a SicpClient that pairs a Connector from the injected connector factory with a new
 * PanasonicCommunicator. Each get() call makes a new connector lookup and yields a new client and
 * communicator.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import io.torronix.sicp.Connector;
import io.torronix.sicp.SicpClient;
import io.torronix.vendor.panasonic.sicp.client.PanasonicCommunicator;

public final class PanasonicSicpModule_ProvidePanasonicSicpClientFactory implements Factory<SicpClient> {
    public final PanasonicSicpModule_ProvideConnectorFactory connectorProvider;

    public PanasonicSicpModule_ProvidePanasonicSicpClientFactory(PanasonicSicpModule_ProvideConnectorFactory connectorProvider) {
        this.connectorProvider = connectorProvider;
    }

    @Override
    public SicpClient get() {
        Connector connector = (Connector) this.connectorProvider.get();
        SicpClient.Builder builder = new SicpClient.Builder();
        // Both the communicator and the connector are set on the builder before new
        // SicpClient(builder) reads them.
        builder.communicator = new PanasonicCommunicator(PanasonicSicpModuleProvidePanasonicSicpClient1.INSTANCE);
        builder.connector = connector;
        return new SicpClient(builder);
    }
}
