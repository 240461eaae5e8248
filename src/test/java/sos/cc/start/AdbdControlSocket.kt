/*
 * Robolectric shadow of LocalSocket whose connect succeeds only for the name "adbd" and otherwise
 * fails like a missing socket file; close does nothing, so no real socket is opened.
 */
package sos.cc.start

import android.net.LocalSocket
import android.net.LocalSocketAddress
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The device's adbd control socket (/dev/socket/adbd): there, as the adbd stand-in runs. */
@Implements(LocalSocket::class)
class AdbdControlSocket {
	@Implementation
	fun connect(endpoint: LocalSocketAddress) {
		if (endpoint.name != "adbd") throw IOException("No such file or directory")
	}

	@Implementation
	fun close() {}
}
