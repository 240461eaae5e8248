package sos.cc.injection

import adb.AdbWaitPolicy
import android.content.pm.ApplicationInfo
import dagger.internal.Provider
import sos.adb.AdbClient
import sos.adb.AdbKeyPairProvider
import sos.agenda.cc.adb.DynamicAdbAuthenticator

abstract class AdbModule_Companion_InteractiveAdbClientFactory : Provider<AdbClient> {

    companion object {
        @JvmStatic
        fun provideInteractiveAdbClient(
            info: ApplicationInfo,
            adbKeyPairProvider: AdbKeyPairProvider,
            adbAuthenticatorFactory: DynamicAdbAuthenticator.Factory?,
        ): AdbClient {
            // Builder values not set below keep the builder's defaults.
            val builder = AdbClient.Builder()
            // Only set for debuggable builds.
            if ((info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // Only debuggable builds get this wait policy. Other builds keep the default.
                builder.waitPolicy = AdbWaitPolicy(25)
            }
            builder.keyPairProvider = adbKeyPairProvider
            // The factory may be null and is passed on unchanged.
            builder.authenticatorFactory = adbAuthenticatorFactory
            return AdbClient(builder)
        }
    }
}
