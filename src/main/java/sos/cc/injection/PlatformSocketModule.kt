/*
 * Supplies Dagger singletons for the socket layer. It maps the @DeviceAuth string flow into an
 * AuthHash flow, and it builds the socket config URL factory, whose path is read from the region
 * in the developer options.
 */
package sos.cc.injection

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import sos.cc.api.AuthHash
import sos.dev.options.environment.region
import sos.dev.options.manager.DeveloperOptionsManager
import sos.platform.socket.config.PathResetUrlFactory
import sos.platform.socket.config.SocketConfigUrlFactory
import unnamed.ConstantProvider

/**
 * Provides bindings for [sos.platform.socket] module.
 */
@Module
interface PlatformSocketModule {
    companion object {
        @Provides
        @Singleton
        fun AuthHashFlow(@DeviceAuth upstream: Flow<String?>): Flow<AuthHash?> =
            upstream.map { it?.let(::AuthHash) }

        @Provides
        @Singleton
        fun SocketConfigUrlFactory(
            manager: DeveloperOptionsManager,
        ): SocketConfigUrlFactory {
            // Blocks until the current developer options are known, then takes the region's name.
            val defaultConfigurationUrl = ConfigPathSupplier {
                runBlocking { manager.developerOptions.first()[region].name }
            }
            // The reset counter comes from a fixed ConstantProvider. The built factory is wrapped
            // in PathResetUrlFactory, and that wrapper is what callers receive as
            // SocketConfigUrlFactory.
            return SocketConfigUrlFactory(
                pathResetCounter = ConstantProvider(5),
                pathSupplier = defaultConfigurationUrl
            ).let(::PathResetUrlFactory)
        }
    }
}
