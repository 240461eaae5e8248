/*
 * Supplies the default ADB client by rebuilding the provided client with an
 * AuthenticatorFactoryImpl(false) authenticator factory, and each get builds a new client.
 */
package sos.cc.injection

import sos.adb.auth.AuthenticatorFactoryImpl
import dagger.internal.Factory
import dagger.internal.Provider
import sos.adb.AdbClient

internal class AdbModule_Companion_AdbClientFactory(
  private val clientProvider: Provider<AdbClient>
) : Factory<AdbClient> {
  override fun get(): AdbClient {
    val builder = AdbClient.Builder(clientProvider.get())
    builder.authenticatorFactory = AuthenticatorFactoryImpl(false)
    return AdbClient(builder)
  }
}
