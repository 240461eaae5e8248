/*
 * Supplies the base upload URL by casting the injected EnvironmentManager to
 * InMemoryEnvironmentManager and reading `baseUploadUrl` from its current environment each time
 * `get` runs.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.HttpUrl
import sos.environment.EnvironmentManager
import sos.environment.InMemoryEnvironmentManager

class EnvironmentModule_Companion_BaseUploadUrlFactory(
    val environmentManagerProvider: Provider<EnvironmentManager>,
) : Factory<HttpUrl> {
    override fun get(): HttpUrl {
        val manager = environmentManagerProvider.get()
        return (manager as InMemoryEnvironmentManager).current.baseUploadUrl
    }
}
