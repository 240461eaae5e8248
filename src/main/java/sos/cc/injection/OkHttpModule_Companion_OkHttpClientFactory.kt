/*
 * Builds the shared OkHttpClient. It restricts connections to TLS 1.3 and 1.2 and tries to install
 * a security provider. On Android before N it builds a trust manager from the manifest's network
 * security config, and may wrap the socket factory for TLS 1.2 or host checks. On KitKat it may
 * swap OkHttp's platform. Brotli decoding is added on every version. A missing config resource or
 * an unmet OkHttp requirement stops client creation with a thrown RuntimeException or Error.
 */
package sos.cc.injection

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION
import android.os.Bundle
import com.commonsware.cwac.netsecurity.CompositeTrustManager
import com.commonsware.cwac.netsecurity.TrustManagerBuilder
import com.commonsware.cwac.netsecurity.X509ExtensionsWrapper
import com.commonsware.cwac.netsecurity.config.ApplicationConfig
import com.commonsware.cwac.netsecurity.config.ManifestConfigSource
import com.commonsware.cwac.netsecurity.config.RootTrustManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import io.torronix.conscrypt.ProviderInstaller
import io.torronix.security.net.KitkatHostVerifyingSSLSocketFactory
import io.torronix.security.net.LollipopHostVerifyingSSLSocketFactory
import io.torronix.security.net.Tls12SocketFactory
import java.lang.reflect.Field
import java.security.Security
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlin.text.Regex
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.brotli.BrotliInterceptor
import okhttp3.internal.platform.KitkatPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DucktypingSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import timber.log.Timber

public class OkHttpModule_Companion_OkHttpClientFactory(
  private val context: InstanceFactory<Context>,
) : Factory<OkHttpClient> {
  public override fun get(): OkHttpClient {
    val context: Context = this.context.get()
    val builder: OkHttpClient.Builder = OkHttpClient.Builder()
    // Only TLS 1.3 and 1.2 are offered, so a server that supports only TLS 1.1 or older fails the
    // handshake.
    builder.connectionSpecs(listOf(ConnectionSpec.Builder(ConnectionSpec.e)
        .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
        .build()))
    // Fallback order is torroNix with spec, then plain torroNix install, then Google Play
    // services. True means one provider installed. A successful first attempt logs nothing.
    val useConscryptManager: Boolean =
        if (!runCatching { ProviderInstaller.installWithSpec(context, null) }.isSuccess) {
          try {
            ProviderInstaller.install(context)
            Timber.i("Installed torroNix security provider.")
            true
          } catch (cause: Throwable) {
            Timber.w("Failed to install torroNix security provider: $cause")
            try {
              com.google.android.gms.security.ProviderInstaller.installIfNeeded(context)
              Timber.i("Installed Google security provider.")
              true
            } catch (cause: Throwable) {
              Timber.w("Failed to install Google security provider: $cause")
              // This is the only path that leaves useConscryptManager false, and that switches on
              // the socket factory wrapping further down on pre-N devices.
              false
            }
          }
        } else {
          true
        }
    // From N (API 24) on, the builder keeps OkHttp's default socket factory and trust, and only
    // the Brotli interceptor is added.
    if (VERSION.SDK_INT < Build.VERSION_CODES.N) {
      val trustManagerBuilder: TrustManagerBuilder = TrustManagerBuilder()
      if (VERSION.SDK_INT < Build.VERSION_CODES.N) {
        val info: ApplicationInfo
        try {
          info = context.packageManager.getApplicationInfo(context.packageName,
              PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
          throw RuntimeException("We could not find ourselves?!?", e)
        }
        val metaData: Bundle = info.metaData
            ?: throw RuntimeException("Could not find manifest meta-data!")
        // The manifest must name the config XML under this key; the -1 default marks its absence
        // and aborts client creation.
        val resid: Int = metaData.getInt("android.security.net.config", -1)
        if (resid == -1) {
          throw RuntimeException("Could not find android.security.net.config meta-data!")
        }
        val source: ManifestConfigSource = ManifestConfigSource(context.applicationContext)
        val config: ApplicationConfig = ApplicationConfig(source)
        // Only X509 trust managers are added, so if the config yields another kind, the composite
        // is built from nothing.
        for (tm: TrustManager in arrayOf<TrustManager>(config.trustManager)) {
          if (tm is X509TrustManager) {
            trustManagerBuilder.add(tm)
          }
        }
      }
      val trustManager: CompositeTrustManager = trustManagerBuilder.build()
      // The socket factory comes from the composite trust manager, so handshakes are checked
      // against the manifest-derived trust.
      var socketFactory: SSLSocketFactory = trustManager.getSocketFactory()
      if (!useConscryptManager) {
        // Below API 22 the factory is wrapped in Tls12SocketFactory.
        if (VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
          socketFactory = Tls12SocketFactory(socketFactory)
        }
        var verifyHosts = false
        try {
          // Reach the application config wrapped inside the composite trust manager.
          val field: Field = trustManager.javaClass.getDeclaredField("managers") as Field
          field.isAccessible = true
          val managers: List<Any> = field.get(trustManager) as List<Any>
          val x509Wrapper: X509ExtensionsWrapper = managers.get(0) as X509ExtensionsWrapper
          val tmField: Field = x509Wrapper.javaClass.getDeclaredField("tm") as Field
          tmField.isAccessible = true
          val rtm: RootTrustManager = (tmField.get(x509Wrapper) as X509TrustManager) as RootTrustManager
          val mConfigField: Field = rtm.javaClass.getDeclaredField("mConfig") as Field
          mConfigField.isAccessible = true
          val config: ApplicationConfig = mConfigField.get(rtm) as ApplicationConfig
          verifyHosts = config.c()
        } catch (cause: Throwable) {
          Timber.e(cause, "Non-standard Network Security Configuration.")
        }
        // The wrapper is picked by API level, Lollipop (21) and above or the KitKat one, and both
        // get the same trust manager for their checks.
        if (verifyHosts) {
          if (VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            socketFactory = LollipopHostVerifyingSSLSocketFactory(socketFactory,
                trustManager)
          } else {
            socketFactory = KitkatHostVerifyingSSLSocketFactory(socketFactory, trustManager)
          }
        }
      }
      if (VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // OkHttp older than 3.13 still works here without any help.
        var needsConscrypt = true
        try {
          // For example, "okhttp/3.12.13" gives major 3 and minor 12, so needsConscrypt becomes
          // false, while "okhttp/3.14.9" keeps it true. A user agent that does not match the
          // pattern throws from !!, and the catch below does not handle that.
          val userAgent: String = Class.forName("okhttp3.internal.Version").getMethod("userAgent")
              .invoke(null) as String
          val (major, minor) = Regex("okhttp/(\\d+)\\.(\\d+)\\.(\\d+)").matchEntire(userAgent)!!
              .destructured
          if (major.toInt() <= 3) {
            if (major.toInt() != 3 || minor.toInt() < 13) {
              needsConscrypt = false
            }
          }
        } catch (e: ClassNotFoundException) {
          // No OkHttp 3 version class, so a newer OkHttp is in use.
        }
        if (needsConscrypt) {
          // The provider must be registered under this exact name. Error, not an exception, is
          // thrown, so handlers catching Exception do not stop it.
          if (Security.getProvider("torroNix_OpenSSL") == null) {
            throw Error("OkHttp 3.13+ requires Android 5+ or Conscrypt.")
          }
          val supportsWorkaround: Boolean = try {
            val (major, minor) = Regex("(\\d+)\\.(\\d+)\\.(\\d+)").matchEntire("4.12.0")!!
                .destructured
            major.toInt() > 4 || (major.toInt() == 4 && minor.toInt() >= 10)
          } catch (e: NoClassDefFoundError) {
            false
          }
          if (!supportsWorkaround) {
            throw Error("Workaround requires OkHttp 4.10+.")
          }
          // Let OkHttp detect its platform while the VM name is overridden.
          val javaVmName: String? = System.getProperty("java.vm.name")
          // The finally block puts the original value back even if Platform.get() throws, so later
          // readers of java.vm.name see the real VM name.
          try {
            System.setProperty("java.vm.name",
                "Dalvik with a twist ;)")
            Platform.get()
          } finally {
            System.setProperty("java.vm.name", javaVmName)
          }
          val socketAdapters =
              listOf<SocketAdapter>(DucktypingSocketAdapter.a(true))
          // This replaces the detected platform with a KitkatPlatform built on the one socket
          // adapter, so later OkHttp code that consults Platform uses it.
          Platform.resetForTests(KitkatPlatform(socketAdapters))
        }
      }
      // The factory and the trust manager are set together, so OkHttp's certificate checks use the
      // same trust the sockets were built with.
      builder.sslSocketFactory(socketFactory, trustManager)
    }
    val brotliInterceptor: BrotliInterceptor = BrotliInterceptor
    // The interceptor asks servers for br or gzip when no Accept-Encoding is set, and it decodes
    // compressed responses before callers see them.
    builder.addInterceptor(brotliInterceptor)
    return builder.build()
  }
}
