/*
 * Creates the AdbClient used for interactive sessions and sets it up through AdbClient.Builder
 * before building it. Debuggable apps get an event listener factory that logs ADB traffic through
 * Timber. The key pair provider is set every time, and a supplied authenticator factory replaces
 * the builder's default one.
 */
package sos.cc.injection

import android.content.pm.ApplicationInfo
import dagger.internal.Provider
import sos.adb.AdbClient
import sos.adb.AdbKeyPairProvider
import sos.adb.EventListener
import sos.adb.socket.RealAdbSocket
import timber.log.Timber

internal abstract class AdbModule_Companion_InteractiveAdbClientFactory : Provider<AdbClient> {

    companion object {
        @JvmStatic
        fun provideInteractiveAdbClient(
            info: ApplicationInfo,
            adbKeyPairProvider: AdbKeyPairProvider,
            adbAuthenticatorFactory: sos.adb.Authenticator.Factory?,
        ): AdbClient {
            val builder = AdbClient.Builder()
            // Only set for debuggable builds.
            if ((info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // Only debuggable builds log the ADB messages. Other builds keep the default.
                builder.eventListenerFactory = object : EventListener.Factory {
                    // A new logger is made for each socket, and every one of them is tagged
                    // "AdbClient".
                    override fun create(socket: RealAdbSocket): EventListener = AdbMessageLogger(Timber.tagged("AdbClient"))
                }
            }
            builder.keyPairProvider = adbKeyPairProvider
            // A null factory keeps the builder's default authenticator.
            if (adbAuthenticatorFactory != null) builder.authenticatorFactory = adbAuthenticatorFactory
            return AdbClient(builder)
        }
    }
}
