/*
 * Creates a socket Connector from the default SocketFactory and a single-endpoint semaphore driven
 * by the injected clock.
 */
package sos.cc.injection

import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

class BenqSicpModule_ProvideConnectorFactory(
    private val clockFactory: BaseSicpModule_ProvideClockFactory,
) : dagger.internal.Factory<io.torronix.sicp.Connector> {
    public override fun get(): io.torronix.sicp.Connector {
        val clock = clockFactory.get() as io.torronix.sicp.Clock
        val socketFactory: SocketFactory? = SocketFactory.getDefault()
        val timeoutUnit = TimeUnit.MILLISECONDS
        // The 100 is read with timeoutUnit, so it counts milliseconds, and the semaphore measures
        // it with the injected clock.
        val endpointSemaphore = io.torronix.sicp.socket.EndpointSemaphore.Single(
            clock,
            100,
            timeoutUnit
        )
        return io.torronix.sicp.socket.SocketConnector(socketFactory!!, endpointSemaphore)
    }
}
