/*
 * Installs the Conscrypt security provider in one of two ways. Without a Spec it inserts the
 * provider into this process directly; with a Spec it runs a cached ProviderInstallTask that loads
 * the implementation from the io.torronix.conscrypt package. installWithSpec looks up or creates
 * that task under installLock, then calls it outside the lock, and turns any failure into a
 * ConscryptNotAvailableException. verifySignature is the first step the task runs: it compares the
 * package's signing certificate with the certificate bundled as a raw resource.
 */
package io.torronix.conscrypt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.util.Log;

import io.torronix.cc.R;

import java.util.Objects;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Installer for the Conscrypt provider.
 */
public abstract class ProviderInstaller {
    public static final Object installLock = new Object();
    /**
     * Keyed by Spec. Because every Spec equals every other Spec, this map holds at most one task,
     * and that task keeps the Context from the first call.
     */
    public static final HashMap<Spec, Callable<Object>> specCache = new HashMap<>();

    public static void install(Context context) throws ConscryptNotAvailableException {
        installWithSpec(context, new Spec());
    }

    public static void installWithSpec(Context context, Spec spec) throws ConscryptNotAvailableException {
        try {
            if (spec == null) {
                // No spec: insert the provider into this process directly
                ProviderInstallerImpl.insertProvider(context);
                return;
            }

            Callable<Object> callable;

            synchronized (installLock) {
                callable = specCache.get(spec);
                if (callable == null) {
                    callable = new ProviderInstallTask(context, spec);
                    specCache.put(spec, callable);
                }
            }

            // Runs outside installLock, so concurrent callers may run the same task at the same
            // time.
            callable.call();
        } catch (Throwable e) {
            // Takes the message from the cause when there is one, otherwise from e itself. The
            // cause passed on may therefore be null.
            Throwable cause = e.getCause();
            String message = cause == null ? e.getMessage() : cause.getMessage();
            throw new ConscryptNotAvailableException("Failed to install provider: " + message, cause);
        }
    }

    public static void verifySignature(Context context) throws PackageManager.NameNotFoundException, IOException, CertificateException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo("io.torronix.conscrypt", PackageManager.GET_SIGNATURES);
        Signature[] signatures = packageInfo.signatures;
        // More than one signer is rejected; the comparison below reads only the first entry.
        if (signatures.length > 1) {
            throw new SecurityException("More than one signature");
        }

        byte[] providerSignature = signatures[0].toByteArray();
        byte[] encodedCert;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X509");
            Certificate cert;
            try (InputStream in = context.getResources().openRawResource(R.raw.torronix_conscrypt)) {
                cert = certFactory.generateCertificate(in);
            }
            encodedCert = cert.getEncoded();
        } catch (IOException | CertificateException e) {
            Resources resources = context.getResources();
            String resourceName = resources.getResourceEntryName(R.raw.torronix_conscrypt);
            Log.w("ProviderInstaller", "Failed to load certificate: " + resourceName);
            throw e;
        }

        // Compares the encoded bundled certificate byte for byte with the package's signature
        // bytes.
        if (!Arrays.equals(encodedCert, providerSignature)) {
            throw new SecurityException("Signature mismatch");
        }
    }

    /**
     * The spec of the provider to install.
     */
    public static final class Spec {
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || Spec.class != obj.getClass()) {
                return false;
            }

            Spec other = (Spec) obj;
            return true;
        }

        @Override
        public final int hashCode() {
            // Uses a constant hash to match equals, which treats all Spec instances as equal.
            return Objects.hash("io.torronix.conscrypt", R.raw.torronix_conscrypt);
        }
    }
}
