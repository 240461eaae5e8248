/*
 * Builds the jar verifier for loading developer options: a DeveloperOptionsVerifier over the raw
 * delegate provider and a SignatureJarVerifier made from the Context, both wrapped in one
 * AnyOfJarVerifier.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import io.torronix.android.app.init.setup.AnyOfJarVerifier
import io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda
import io.torronix.android.app.init.setup.SignatureJarVerifier
import app.adb.DeveloperOptionsVerifier

public class StartupModule_Companion_JarVerifierFactory(
  val contextFactory: InstanceFactory<Context>,
  val delegateProvider: Provider<*>,
) : Factory<LoadDeveloperOptionsAgenda.JarVerifier> {
  override public fun `get`(): LoadDeveloperOptionsAgenda.JarVerifier {
    val instance = contextFactory.get()
    val signatureVerifier = SignatureJarVerifier.from(instance)
    val developerOptionsVerifier = DeveloperOptionsVerifier(delegateProvider)
    // The list puts the developer-options verifier ahead of the signature verifier, and each get()
    // call makes a new list and new verifiers.
    val provided = AnyOfJarVerifier(
        listOf<LoadDeveloperOptionsAgenda.JarVerifier>(developerOptionsVerifier, signatureVerifier))
    return provided
  }
}
