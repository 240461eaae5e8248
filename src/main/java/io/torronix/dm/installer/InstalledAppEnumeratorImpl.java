/*
 * Looks up an installed package by name and reports it as an InstalledApp. The InstalledApp holds
 * the package name, the parsed version and a string computed from the package's single signature
 * through a ByteString chain given "SHA-256". MetroFactory takes a PackageManager from its
 * Provider on each invoke and builds a new enumerator around it.
 */
package io.torronix.dm.installer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import io.torronix.dm.installer.version.Version;

import java.util.NoSuchElementException;

import okio.ByteString;

import unnamed.StringBuilders;
import unnamed.ThrowHelper;

public final class InstalledAppEnumeratorImpl implements InstalledAppEnumerator {
    public final PackageManager packageManager;

    public InstalledAppEnumeratorImpl(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public final InstalledApp getInstalledApp(String name) {
        PackageInfo packageInfo;
        try {
            packageInfo = this.packageManager.getPackageInfo(name, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package surfaces as an unchecked NoSuchElementException that keeps the
            // original exception as its cause.
            throw (NoSuchElementException) new NoSuchElementException().initCause(e);
        }

        Signature[] signatures = packageInfo.signatures;
        // Exactly one signature is required. A package with two signatures gets the message
        // "Expected a single signature, has 2 instead." from ThrowHelper.throwIllegalState.
        if (signatures.length != 1) {
            ThrowHelper.throwIllegalState(StringBuilders.concat("Expected a single signature, has ", signatures.length, " instead."));
            return null;
        }

        Signature signature = signatures[0];
        byte[] signatureBytes = signature.toByteArray();
        String sha256 = ByteString.Companion.d(0, signatureBytes.length, signatureBytes).d("SHA-256").f();
        String packageName = packageInfo.packageName;
        String versionName = packageInfo.versionName;
        // versionName is passed to the parser as it is, including null when the package declares
        // no version name.
        Version version = Version.Factory.parse(versionName);
        return new InstalledApp(packageName, version, sha256);
    }

    public static final class MetroFactory implements Factory<InstalledAppEnumeratorImpl> {
        public static final Companion Companion = new Companion();
        public final Provider packageManagerProvider;

        public MetroFactory(Provider packageManagerProvider) {
            this.packageManagerProvider = packageManagerProvider;
        }

        @Override
        public final InstalledAppEnumeratorImpl invoke() {
            // Nothing is cached: every invoke asks the provider again and returns a new
            // enumerator.
            PackageManager manager = (PackageManager) this.packageManagerProvider.invoke();
            return new InstalledAppEnumeratorImpl(manager);
        }

        public static final class Companion {
        }
    }
}
