/*
 * Creates AdbSocket instances by fetching an AdbClient from the provider on every create call and
 * handing the URI and listener to that client's readLoop.
 */
package app.adb

import java.net.URI
import javax.inject.Provider
import sos.adb.AdbClient
import sos.adb.AdbSocket
import sos.adb.AdbSocketListener

internal class AdbSocketFactoryImpl(
  private val clientProvider: Provider<AdbClient>,
  private val kind: Int
) : AdbSocket.Factory {
  override fun create(uri: URI, adbListener: AdbSocketListener): AdbSocket =
      clientProvider.get().readLoop.create(uri, adbListener)
}
