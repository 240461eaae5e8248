/*
 * Supplies a base download URL by casting the injected EnvironmentManager to
 * InMemoryEnvironmentManager and reading `baseDownloadUrl` from its current environment on each
 * `get`, the same field the firmware URL factory reads.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import okhttp3.HttpUrl
import sos.environment.EnvironmentManager
import sos.environment.InMemoryEnvironmentManager

class EnvironmentModule_Companion_BaseDownloadUrlForPmFactory(
    val environmentManagerProvider: Provider<EnvironmentManager>,
) : Factory<HttpUrl> {
    override fun get(): HttpUrl {
        val manager = environmentManagerProvider.get()
        return (manager as InMemoryEnvironmentManager).current.baseDownloadUrl
    }
}
