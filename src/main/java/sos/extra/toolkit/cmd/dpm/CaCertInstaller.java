/*
 * Installs, checks and removes CA certificates for a given Android user, choosing between the
 * device policy service and a per-user TrustedCertificateStore by API level and user. From API 21,
 * user 0 goes through the policy service, while other users are written directly into their own
 * store, which needs the system UID. Certificates are identified by the alias their user's store
 * reports after the bytes are parsed. Stores are built once per user and cached. Below API 21 the
 * user is ignored and the raw bytes go to the policy service.
 */
package sos.extra.toolkit.cmd.dpm;

import android.annotation.SuppressLint;
import android.app.admin.IDevicePolicyManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.RemoteException;
import android.util.SparseArray;

import com.android.org.conscrypt.TrustedCertificateStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import lombok.SneakyThrows;

public abstract class CaCertInstaller {

    /**
     * Cache of stores keyed by user ID, filled lazily by getTrustedCertificateStore, so each
     * user's store is reused after its first use.
     */
    public static final SparseArray<TrustedCertificateStore> certStores = new SparseArray<>();

    /**
     * Lombok's SneakyThrows lets the checked RemoteException from the policy calls escape without
     * being declared.
     */
    @SneakyThrows
    public static int installCaCert(IDevicePolicyManager dpm, byte[] certBuffer, int userId) {
        if (userId < 0) {
            throw new IllegalArgumentException("User ID must be greater or equal to 0.");
        }
        
        if (userId != 0 && Build.VERSION.SDK_INT < 21) {
            System.err.println("Ignoring specified user: " + userId);
        }
        
        if (Build.VERSION.SDK_INT >= 21) {        
            if (userId == 0) {
                // There is first-class support for configuring this specific user via DPM:
                if (Build.VERSION.SDK_INT >= 26) {
                    // From API 26 the call takes a caller package, passed as "android"; below that
                    // the two-argument form is used.
                    dpm.installCaCert(null, "android", certBuffer);
                } else {
                    dpm.installCaCert(null, certBuffer);
                }
            } else {
                // Otherwise write directly to the user-specific certificate store.
                // This requires the system UID.
                String op = "installCaCert";
                // Outside a binder transaction, getCallingUid reports this process's own UID, so
                // the direct store write proceeds only when the tool itself runs as system.
                if (Binder.getCallingUid() != Process.SYSTEM_UID) {
                    throw new IllegalStateException("Operation not allowed under non-system UID: "
                            + op);
                }
                try {
                    X509Certificate cert = parseCertificate(certBuffer);
                    TrustedCertificateStore certStore = getTrustedCertificateStore(userId);
                    certStore.installCertificate(cert);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // On API 24 and later the certificate is also approved for the user, using the alias
            // the store reports after the install. The method then returns 3 instead of 1.
            if (Build.VERSION.SDK_INT >= 24) {
                String alias = getCertificateAlias2(userId, certBuffer);
                if (alias == null) {
                    throw new RuntimeException(
                        "Couldn't read certificate alias.");
                }
                dpm.approveCaCert(alias, userId, true);
                return 3;
            }
        } else {
            dpm.installCaCert(certBuffer);
        }
        return 1;
    }

    /**
     * Returns 0 when the store has no alias for the certificate. Returns 1 when the certificate is
     * present but not approved on API 24 and later. Returns 3 when it is present and approved, or
     * present on a release below 24. These match installCaCert's return values.
     */
    public static int checkCaCert(IDevicePolicyManager dpm, byte[] certBuffer, int userId)
            throws RemoteException {
        if (userId != 0 && Build.VERSION.SDK_INT < 21) {
            System.err.println("Ignoring specified user: " + userId);
        }
        
        String alias = getCertificateAlias2(userId, certBuffer);
        if (alias == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            if (!dpm.isCaCertApproved(alias, userId)) {
                return 1;
            }
        }
        return 3;
    }

    @SneakyThrows
    public static void uninstallCaCert(IDevicePolicyManager dpm, byte[] certBuffer, int userId) {
        if (userId < 0) {
            throw new IllegalArgumentException("User ID must be greater or equal to 0.");
        }
        
        if (userId != 0 && Build.VERSION.SDK_INT < 21) {
            System.err.println("Ignoring specified user: " + userId);
        }
        
        if (Build.VERSION.SDK_INT >= 21) {
            // The alias is resolved first because, from API 21, both the policy calls and the
            // direct store deletion take the alias rather than the bytes.
            String alias = getCertificateAlias2(userId, certBuffer);
            if (alias == null) {
                throw new RuntimeException(
                    "Couldn't read certificate alias. Is the certificate installed?");
            }            
            if (userId == 0) {
                // From API 26 the bulk call takes a caller package. API 23 to 25 use the bulk form
                // without it, and API 21 to 22 use the single-alias call.
                if (Build.VERSION.SDK_INT >= 26) {
                    dpm.uninstallCaCerts(null, "android", new String[] { alias });
                } else if (Build.VERSION.SDK_INT >= 23) {
                    dpm.uninstallCaCerts(null, new String[] { alias });
                } else{
                    dpm.uninstallCaCert(null, alias);
                }
            } else {
                String op = "uninstallCaCert";
                if (Binder.getCallingUid() != Process.SYSTEM_UID) {
                    throw new IllegalStateException("Operation not allowed under non-system UID: "
                            + op);
                }
                try {
                    TrustedCertificateStore certStore = getTrustedCertificateStore(userId);
                    certStore.deleteCertificateEntry(alias);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        } else {
            dpm.uninstallCaCert(certBuffer);
        }
    }

    /**
     * Callers treat a null alias as the certificate being absent from that user's store.
     */
    public static String getCertificateAlias2(int userId, byte[] certBuffer) {
        X509Certificate cert = parseCertificate(certBuffer);
        TrustedCertificateStore certStore = getTrustedCertificateStore(userId);
        return certStore.getCertificateAlias(cert);
    }

    public static X509Certificate parseCertificate(byte[] certBuffer) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X509");
            InputStream in = new BufferedInputStream(new ByteArrayInputStream(certBuffer));
            try {
                return (X509Certificate) certFactory.generateCertificate(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {}
            }
        } catch (CertificateException e) {
            throw new RuntimeException("Couldn't read certificate.", e);
        }
    }

    public static TrustedCertificateStore getTrustedCertificateStore(int userId) {
        TrustedCertificateStore certStore = certStores.get(userId, null);
        if (certStore == null) {
            // The default directory is set right before the constructor, so the store cached below
            // is built for this user's config directory. Below API 21 the default is left
            // unchanged.
            if (Build.VERSION.SDK_INT >= 21) {
                File userDir = EnvironmentEx.getUserConfigDirectory(userId);
                TrustedCertificateStore.setDefaultUserDirectory(userDir);
            }            
            certStore = new TrustedCertificateStore();
            certStores.put(userId, certStore);
        }
        return certStore;
    }

    @SuppressLint("PrivateApi")
    public static abstract class EnvironmentEx {
        public static File getUserConfigDirectory(int userId) {
            try {
                // The receiver is null because the target method is static. A failure inside it is
                // unwrapped from InvocationTargetException before being rethrown.
                return (File) userConfigDirectoryMethod.invoke(null, userId);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getTargetException());
            }
        }

        public static final Method userConfigDirectoryMethod;
        
        static {
            try {
                userConfigDirectoryMethod = Environment.class.getDeclaredMethod(
                        "getUserConfigDirectory", int.class);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }
    }

}
