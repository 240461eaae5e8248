/*
 * Connects a TCP socket for a "tcp" URI through the given socket factory and wraps its streams as
 * buffered Okio source and sink. A later startTls call layers TLS over the same connection and
 * exposes separate TLS streams, while closing shuts the TLS socket if one exists, else the plain
 * one.
 */
package sos.adb.net

import java.io.Closeable
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import javax.net.SocketFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import sos.adb.Endpoint

internal class TcpEndpoint(
  private val host: String,
  private val port: Int,
  private val socket: Socket
) : Closeable {

  private var tlsSocket: SSLSocket? = null

  var tlsSource: BufferedSource? = null
    private set
  var tlsSink: BufferedSink? = null
    private set

  val source: BufferedSource = socket.inputStream.source().buffer()
  val sink: BufferedSink = socket.outputStream.sink().buffer()

  /** @throws IOException */
  fun startTls(context: SSLContext) {
    // Repeated calls keep the first TLS socket; source and sink stay on the raw streams, so TLS
    // traffic must use tlsSource and tlsSink.
    if (tlsSocket == null) {
      // The final true makes closing the SSL socket also close the wrapped socket, which close
      // relies on.
      tlsSocket = context.socketFactory.createSocket(socket, host, port, true) as SSLSocket
      tlsSource = tlsSocket!!.inputStream.source().buffer()
      tlsSink = tlsSocket!!.outputStream.sink().buffer()
    }
  }

  override fun close() = (tlsSocket ?: socket).close()

  class Factory(private val socketFactory: SocketFactory) : Endpoint.Factory<TcpEndpoint> {

    @Throws(IOException::class)
    override fun connect(uri: URI, connectTimeout: Int): TcpEndpoint {
      require(uri.scheme == SCHEME) { "uri.scheme != \"tcp\"" }

      val host = requireNotNull(uri.host) { "uri.host == null" }
      val port = uri.port

      require(uri.path == "") { "uri.path is not empty" }

      val socket = socketFactory.createSocket()
        .apply { connect(InetSocketAddress(host, port), connectTimeout) }
      return TcpEndpoint(host, port, socket)
    }
  }
}

internal const val SCHEME = "tcp"
