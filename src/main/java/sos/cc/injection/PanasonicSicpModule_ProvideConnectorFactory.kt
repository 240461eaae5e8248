/*
 * Builds the socket connector for the Panasonic SICP client. It opens sockets from the platform's
 * default SocketFactory and gates them with a single-endpoint semaphore that uses the injected
 * clock and a 100 ms setting.
 */
package sos.cc.injection

import dagger.internal.Factory
import io.torronix.sicp.Clock
import io.torronix.sicp.Connector
import io.torronix.sicp.socket.EndpointSemaphore
import io.torronix.sicp.socket.SocketConnector
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

class PanasonicSicpModule_ProvideConnectorFactory(
  @JvmField val clockProvider: BaseSicpModule_ProvideClockFactory
) : Factory<Connector> {
  override fun get(): Connector {
    // The clock factory's result is cast, so a result that is not a Clock fails here with
    // ClassCastException.
    val clock: Clock = clockProvider.get() as Clock
    return SocketConnector(SocketFactory.getDefault(), EndpointSemaphore.Single(clock, 100, TimeUnit.MILLISECONDS))
  }
}
