/*
 * Cleans a server certificate chain for OkHttp by delegating to Android's
 * X509TrustManagerExtensions, and turns any trust failure into an SSLPeerUnverifiedException.
 */
package okhttp3.internal.platform.android

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.CertificateChainCleaner

internal class AndroidCertificateChainCleaner2(
  private val trustManager: X509TrustManager,
  private val c: X509TrustManagerExtensions
) : CertificateChainCleaner() {

  @Suppress("UNCHECKED_CAST")
  override fun a(hostname: String, chain: List<Certificate>): List<Certificate> {
    try {
      // Ask Android to clean the trust chain for us.
      return c.checkServerTrusted((chain as List<X509Certificate>).toTypedArray(), "RSA",
        hostname)
    } catch (exception: CertificateException) {
      // Attaching the original exception as the cause keeps its details available to code that
      // catches the SSL exception.
      throw SSLPeerUnverifiedException(exception.message).apply { initCause(exception) }
    }
  }

  /**
   * Equality and hashCode look only at the identity of trustManager and ignore the extensions
   * object, so two cleaners built over the same trust manager compare equal and hash alike.
   */
  override fun equals(other: Any?): Boolean {
    return other is AndroidCertificateChainCleaner2
        && other.trustManager === trustManager
  }

  override fun hashCode(): Int {
    return System.identityHashCode(trustManager)
  }

  companion object
}
