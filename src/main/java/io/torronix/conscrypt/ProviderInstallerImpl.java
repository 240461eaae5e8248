/*
 * Builds a Conscrypt provider once and inserts it at the top of the JCA provider list. When that
 * insertion is new, it also makes the provider the source of the default SSL context, the socket
 * factories and the HTTPS defaults. insertProvider holds providerLock for the whole sequence, so
 * the native library load and the provider build happen once per loaded class and never run
 * concurrently. getDefaultSslContext and installSocketFactories run only after the provider sits
 * at position 1.
 */
package io.torronix.conscrypt;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.conscrypt.Conscrypt;

import unnamed.ConscryptHostnameVerifier;

abstract class ProviderInstallerImpl {
    private static final String TAG = "ProviderInstaller";
    public static Provider provider;
    public static final Object providerLock = new Object();

    public static SSLContext getDefaultSslContext() {
        // Makes up to two attempts, swallowing NoSuchAlgorithmException each time; if both
        // attempts fail, a bare SecurityException is thrown.
        for (int i = 0; i < 2; ++i) {
            try {
                SSLContext sslContext = SSLContext.getInstance("Default");
                if (sslContext != null) {
                    return sslContext;
                }
            } catch (NoSuchAlgorithmException ignored) {
            }
        }

        Log.e(TAG, "Failed to find SSLContext.Default provider");
        throw new SecurityException();
    }

    /**
     * Below API 28 the default SSL socket factories are replaced via reflection; the Conscrypt
     * socket factory implementations are then set as security properties.
     */
    public static void installSocketFactories() {
        if (Build.VERSION.SDK_INT < 28) {
            try {
                SSLContext sslContext = getDefaultSslContext();
                Field defaultSSLSocketFactory = javax.net.ssl.SSLSocketFactory.class.getDeclaredField("defaultSocketFactory");
                defaultSSLSocketFactory.setAccessible(true);
                defaultSSLSocketFactory.set(null, sslContext.getSocketFactory());
                Field defaultSSLServerSocketFactory = javax.net.ssl.SSLServerSocketFactory.class.getDeclaredField("defaultServerSocketFactory");
                defaultSSLServerSocketFactory.setAccessible(true);
                defaultSSLServerSocketFactory.set(null, sslContext.getServerSocketFactory());
            } catch (Throwable e) {
                // Any reflection error, such as a field that is absent on a given platform build,
                // is rethrown as a SecurityException that wraps it.
                Log.e(TAG, "Failed to set socket factory via reflection");
                throw new SecurityException(e);
            }
        }

        Security.setProperty("ssl.SocketFactory.provider", "org.conscrypt.OpenSSLSocketFactoryImpl");
        Security.setProperty("ssl.ServerSocketFactory.provider", "org.conscrypt.OpenSSLServerSocketFactoryImpl");
    }

    public static void insertProvider(Context context) {
        synchronized (providerLock) {
            if (provider == null) {
                ReLinkerInstance reLinker = ReLinker.log(null);
                // The context is checked only while the provider still has to be built; later
                // calls accept a null context.
                if (context == null) {
                    throw new IllegalArgumentException("Given context is null");
                }
                reLinker.log("Beginning load of %s...", "conscrypt_jni");
                reLinker.loadLibrary(context, "conscrypt_jni");

                // provideTrustManager(false) leaves trust managers to other providers. The built
                // provider is kept in the static field and reused by every later call.
                provider = Conscrypt.newProviderBuilder()
                        .setName("torroNix_OpenSSL")
                        .provideTrustManager(false)
                        .defaultTlsProtocol("TLSv1.3")
                        .build();
            }

            // Security.insertProviderAt returns the 1-based position it used, or -1 when the
            // provider is already installed. A repeat call therefore returns early without
            // resetting the defaults, and any other position is an error.
            int result = Security.insertProviderAt(provider, 1);
            if (result == 1) {
                // The default context is fetched only after the provider is at position 1.
                installSocketFactories();
                SSLContext defaultContext = getDefaultSslContext();
                SSLContext.setDefault(defaultContext);
                HttpsURLConnection.setDefaultSSLSocketFactory(defaultContext.getSocketFactory());
                HttpsURLConnection.setDefaultHostnameVerifier(new ConscryptHostnameVerifier());
                Log.i(TAG, "Installed default security provider " + "torroNix_OpenSSL");
            } else {
                if (result == -1) {
                    return;
                }

                Log.e(TAG, "Failed to install security provider " + "torroNix_OpenSSL" + ", result: " + result);
                throw new SecurityException();
            }
        }
    }
}
