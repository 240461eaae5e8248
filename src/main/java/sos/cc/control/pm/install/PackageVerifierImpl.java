/*
 * Package verifier holding the system PackageManager, plus a set naming two WebView package names.
 * Its MetroFactory builds a new verifier on each invoke, taking the PackageManager from the
 * injected provider and pairing it with a new FileSha256.
 */
package sos.cc.control.pm.install;

import android.content.pm.PackageManager;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import java.util.Set;

import kotlin.collections.SetsKt;

import sos.control.pm.install.helper.PackageVerifier;
import sos.info.packages.android.checksum.FileSha256;

public final class PackageVerifierImpl implements PackageVerifier {
	private static final Companion Companion = new Companion();

	public final PackageManager packageManager;

	/**
	 * Set of exactly two package names, built once when the class loads.
	 */
	public static final Set webviewPackages = SetsKt.setOf(new String[]{
			"com.android.webview",
			"com.google.android.webview"
	});

	public PackageVerifierImpl(final PackageManager packageManager, final FileSha256 sha256) {
		this.packageManager = packageManager;
	}

	public static final class Companion {
	}

	public static final class MetroFactory implements Factory<PackageVerifierImpl> {
		public static final Companion Companion = new Companion();

		public final Provider packageManagerFactory;

		public MetroFactory(final Provider packageManagerFactory) {
			this.packageManagerFactory = packageManagerFactory;
		}

		@Override
		public final PackageVerifierImpl invoke() {
			// The provider is queried on each invoke, so every verifier gets whatever manager it
			// returns at that moment.
			PackageManager manager = (PackageManager) packageManagerFactory.invoke();
			return new PackageVerifierImpl(manager, new FileSha256());
		}

		public static final class Companion {
		}
	}
}
