/*
 * Wires the ADB stack. A key pair provider and a dynamic authenticator feed an interactive client,
 * and a second, default client is derived from it. The module also provides a socket factory and
 * picks settings by device type. The two clients differ in the authenticator factory they are
 * given.
 */
package sos.cc.injection

import app.adb.AdbSocketFactoryImpl
import android.content.pm.ApplicationInfo
import auth.AuthenticatorFactoryImpl
import dagger.Module
import dagger.Provides
import app.diagnostics.ComponentDispatcher
import javax.inject.Provider
import javax.inject.Singleton
import sos.adb.AdbClient
import sos.adb.AdbKeyPairProvider
import sos.adb.AdbSocket
import sos.adb.Authenticator
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider
import sos.adb.manager.AdbSettings
import sos.agenda.cc.adb.DynamicAdbAuthenticator
import sos.device.Device

@Module
internal interface AdbModule {

    companion object {

        @Provides
        @Singleton
        fun adbKeyPairProvider(factory: AndroidKeyStoreAdbKeyPairProvider.Factory): AdbKeyPairProvider {
            return factory.create()
        }

        @Provides
        @Singleton
        fun authenticatorFactory(control: DynamicAdbAuthenticator.Control): Authenticator.Factory {
            return DynamicAdbAuthenticator.Factory(control)
        }

        @Provides
        @Singleton
        @Interactive
        fun interactiveAdbClient(
            applicationInfo: ApplicationInfo,
            adbKeyPairProvider: AdbKeyPairProvider,
            authenticatorFactory: Authenticator.Factory
        ): AdbClient {
            val builder = AdbClient.Builder()

            // Only debuggable builds attach the event listener factory, and other builds run
            // without one.
            if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                builder.eventListenerFactory = ComponentDispatcher(28)
            }

            builder.keyPairProvider = adbKeyPairProvider
            builder.authenticatorFactory = authenticatorFactory

            return AdbClient(builder)
        }

        @Provides
        @Singleton
        @Interactive
        fun interactiveAdbSocketFactory(
            @Interactive client: Provider<AdbClient>
        ): AdbSocket.Factory {
            // The client arrives as a Provider, so it is not resolved until the socket factory
            // asks for it.
            return AdbSocketFactoryImpl(client, 1)
        }

        @Provides
        @Singleton
        fun adbClient(
            @Interactive base: AdbClient
        ): AdbClient {
            // Built from the interactive client through Builder(base), and only the authenticator
            // factory is replaced here.
            val builder = AdbClient.Builder(base)
            builder.authenticatorFactory = AuthenticatorFactoryImpl(false)
            return AdbClient(builder)
        }

        @Provides
        @Singleton
        fun platformAdbSettings(
            @Platform platformSettings: Provider<AdbSettings>,
            @Default default: Provider<AdbSettings>,
        ): AdbSettings {
            // The branch picks a Provider before calling get, so only the chosen settings binding
            // is created. Devices where Device.isNovastar is true use the platform binding.
            return if (Device.isNovastar) {
                platformSettings
            } else {
                default
            }.get()
        }

    }

}
