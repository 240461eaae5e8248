/*
 * Supplies the firmware base download URL by casting the injected EnvironmentManager to
 * InMemoryEnvironmentManager and reading `baseDownloadUrl` from its current environment on each
 * `get`; any other manager type throws ClassCastException.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.HttpUrl
import sos.environment.EnvironmentManager
import sos.environment.InMemoryEnvironmentManager

class EnvironmentModule_Companion_BaseDownloadUrlForFirmwareFactory(
    val environmentManagerProvider: Provider<EnvironmentManager>,
) : Factory<HttpUrl> {
    override fun get(): HttpUrl {
        val manager = environmentManagerProvider.get()
        return (manager as InMemoryEnvironmentManager).current.baseDownloadUrl
    }
}
