/*
 * Supplies a DynamicAdbAuthenticator factory by fetching a control from its provider on every get
 * and wrapping it.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import sos.adb.Authenticator
import sos.agenda.cc.adb.DynamicAdbAuthenticator

class AdbModule_Companion_AuthenticatorFactoryFactory(
  private val controlProvider: Provider<DynamicAdbAuthenticator.Control>
) : Factory<Authenticator.Factory> {
  override fun get(): Authenticator.Factory = DynamicAdbAuthenticator.Factory(controlProvider.get())
}
