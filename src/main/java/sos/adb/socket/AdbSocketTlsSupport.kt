/*
 * First listener in the chain. It handles STLS by replying, building a TLS 1.3 context from the
 * provider's key pairs, and submitting the switch to TLS on the socket's write executor. All other
 * messages and events go to AdbSocketAuthenticator.
 */
package sos.adb.socket

import javax.net.ssl.TrustManager
import okio.ByteString
import sos.adb.AdbKeyPairProvider
import sos.adb.AdbSocket
import sos.adb.AdbSocketListener
import sos.adb.crypto.X509Generator
import sos.adb.protocol.AdbMessage
import sos.adb.tls.AdbKeyManager
import sos.adb.tls.UnsafeTrustManager
import javax.net.ssl.SSLContext

/**
 * @property keyPairProvider Implementation providing list of supported key pairs.
 */
internal class AdbSocketTlsSupport(private val authenticator: AdbSocketAuthenticator,
                                   private val keyPairProvider: AdbKeyPairProvider) : AdbSocketListener {

    override fun onFailure(socket: AdbSocket, throwable: Throwable) {
        authenticator.onFailure(socket, throwable)
    }

    override fun onClosed(socket: AdbSocket) {
        authenticator.onClosed(socket)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun onMessage(socket: AdbSocket, message: AdbMessage) {
        when (message.command) {
            1397511251 -> { // STLS
                socket as RealAdbSocket
                try {
                    // the STLS response is sent before the socket is switched to TLS
                    val response = AdbMessage(1397511251, 16777216, 0, ByteString.EMPTY)
                    socket.send(response)

                    val sslContext = SSLContext.getInstance("TLSv1.3")
                    sslContext.init(
                            arrayOf(AdbKeyManager(keyPairProvider.getKeyPairs().map { X509Generator.createSelfSignedCertificate(it) to it.private })),
                            arrayOf<TrustManager>(UnsafeTrustManager.INSTANCE),
                            null
                    )

                    val startTls = socket.StartTls(sslContext)
                    // The switch runs on the socket's write executor instead of on the thread that
                    // delivered this message.
                    socket.writeExecutor.submit(startTls)
                } catch (e: Exception) {
                    // Any failure, including a platform without a TLSv1.3 context, fails the
                    // socket.
                    socket.fail(e)
                    return
                }
            }
            else -> authenticator.onMessage(socket, message)
        }
    }
}
