/*
 * Exposes the socket auth storage's auth hash as a Flow of AuthHash, wrapping its nullable string
 * flow in AuthHashFlowMap so that null values stay null.
 */
package sos.cc.injection

import dagger.internal.Factory
import kotlinx.coroutines.flow.Flow
import sos.cc.api.AuthHash
import sos.platform.socket.auth.SocketAuthStorage
import sos.platform.socket.auth.authHashFlow
import javax.inject.Provider

class PlatformSocketModule_Companion_AuthHashFlowFactory(
  @JvmField val storageProvider: Provider<SocketAuthStorage>
) : Factory<Flow<AuthHash?>> {
  override fun get(): Flow<AuthHash?> {
    val storage = storageProvider.get()
    val flow = storage.authHashFlow
    return AuthHashFlowMap(flow)
  }
}
