/*
 * Verifies a jar by handing the file to an X509CertificateJarVerifier that is built on the first
 * verify from a MultiSupplier bound to this instance and its config.
 */
package io.torronix.android.app.init.setup;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import unnamed.LazyServiceFlow;
import unnamed.MultiSupplier;

public final class SignatureJarVerifier implements LoadDeveloperOptionsAgenda.JarVerifier {

	public final LazyServiceFlow config;
	public final Lazy x509Verifier;

	public static final Companion Companion = new Companion();

	public SignatureJarVerifier(LazyServiceFlow config) {
		this.config = config;
		// NONE mode takes no lock, so the first verify must not race across threads.
		this.x509Verifier = LazyKt.lazy(LazyThreadSafetyMode.NONE, new MultiSupplier(4, this));
	}

	@Override
	public void verify(File file) {
		((X509CertificateJarVerifier) x509Verifier.getValue()).verify(file);
	}

	public static final class Companion { }
}
