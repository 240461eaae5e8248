// Stand-in for the API 19 OkHttp platform the code installs (OkHttp 5 has none): TLS extensions and ALPN through the first socket adapter that fits the socket.
package okhttp3.internal.platform

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

class KitkatPlatform(private val socketAdapters: List<SocketAdapter>) : Platform() {

    private fun adapterFor(sslSocket: SSLSocket): SocketAdapter? =
        socketAdapters.firstOrNull { it.isSupported() && it.matchesSocket(sslSocket) }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        adapterFor(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        adapterFor(sslSocket)?.getSelectedProtocol(sslSocket)

    companion object {
        /** A platform over the Conscrypt provider's sockets. */
        fun buildIfSupported(): KitkatPlatform =
            KitkatPlatform(listOf(DeferredSocketAdapter(ConscryptSocketAdapter.factory)))
    }
}
