/*
 * Configures TLS features on an SSLSocket through OptionalMethod wrappers looked up by method
 * name, rather than through a concrete socket type. The companion factory always builds the
 * session-ticket and hostname wrappers, and builds the ALPN getter and setter only when withAlpn
 * is true. matchesSocket and isSupported always return true, so this adapter accepts every socket
 * it is offered.
 */
package okhttp3.internal.platform.android

import java.lang.reflect.InvocationTargetException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform

class DucktypingSocketAdapter(
  private val a: OptionalMethod<*>,
  private val b: OptionalMethod<*>,
  private val c: OptionalMethod<*>?,
  private val d: OptionalMethod<*>?
) : SocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return true
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    try {
      // When the adapter was built without ALPN, c is null and the result is null. A returned byte
      // array is decoded as UTF-8 by Kotlin's String constructor.
      val alpnResult = c?.a(
        sslSocket) as ByteArray?
      return if (alpnResult != null) String(alpnResult) else null
    } catch (ia: IllegalAccessException) {
      throw AssertionError(ia)
    } catch (ita: InvocationTargetException) {
      // An NPE reporting "ssl == null" is read as no selected protocol.
      val cause = ita.cause
      // Any other wrapped failure becomes an AssertionError, as does the IllegalAccessException
      // above.
      if (cause !is NullPointerException || cause.message != "ssl == null") {
        throw AssertionError(ita)
      } else {
        return null
      }
    }
  }

  /**
   * The hostname step is skipped when hostname is null. Protocols pass through Platform.b only
   * when d exists, which happens only for adapters built with ALPN.
   */
  override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    // Enable session tickets, and SNI when a hostname is given.
    a.b(sslSocket, true)
    if (hostname != null) {
      b.b(sslSocket, hostname)
    }

    // Enable ALPN.
    d?.b(sslSocket, Platform.b(protocols))
  }

  override fun isSupported(): Boolean {
    return true
  }

  companion object {
    /**
     * For example, withAlpn = false yields an adapter whose c and d are null, so
     * getSelectedProtocol returns null and configureTlsExtensions sets no protocols.
     */
    fun a(withAlpn: Boolean): DucktypingSocketAdapter {
      val setUseSessionTicketsMethod = OptionalMethod(null, "setUseSessionTickets",
        Boolean::class.java)
      val setHostnameMethod = OptionalMethod(null, "setHostname", String::class.java)
      var getAlpnSelectedProtocol: OptionalMethod<*>? = null
      var setAlpnProtocols: OptionalMethod<*>? = null
      if (withAlpn) {
        getAlpnSelectedProtocol = OptionalMethod(ByteArray::class.java,
          "getAlpnSelectedProtocol")
        setAlpnProtocols = OptionalMethod(null, "setAlpnProtocols", ByteArray::class.java)
      }

      return DucktypingSocketAdapter(setUseSessionTicketsMethod, setHostnameMethod,
        getAlpnSelectedProtocol, setAlpnProtocols)
    }
  }
}
