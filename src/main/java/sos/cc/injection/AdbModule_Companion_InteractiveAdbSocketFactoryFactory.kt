/*
 * Supplies an ADB socket factory that keeps the client provider itself, which leaves resolving the
 * client to the socket factory.
 */
package sos.cc.injection

import app.adb.AdbSocketFactoryImpl
import dagger.internal.Factory
import javax.inject.Provider
import sos.adb.AdbClient
import sos.adb.AdbSocket

internal class AdbModule_Companion_InteractiveAdbSocketFactoryFactory(
  private val clientProvider: Provider<AdbClient>
) : Factory<AdbSocket.Factory> {
  override fun get(): AdbSocket.Factory = AdbSocketFactoryImpl(clientProvider, 1)
}
