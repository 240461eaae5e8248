package sos.environment

import javax.inject.Provider
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.cc.injection.EnvironmentModule_Companion_BaseDownloadUrlForPmFactory
import sos.cc.injection.EnvironmentModule_Companion_BaseUploadUrlFactory

class EnvironmentUrlsTest {

    @Test
    fun uploadAndDownloadBaseUrlsFollowTheCurrentEnvironment() {
        val manager = InMemoryEnvironmentManager()
        manager.state.value = Environment(
            staticUrl = "https://static.test/".toHttpUrl(),
            uploadUrl = "https://upload.test/".toHttpUrl(),
        )
        val upload = EnvironmentModule_Companion_BaseUploadUrlFactory(Provider<EnvironmentManager> { manager })
        val download = EnvironmentModule_Companion_BaseDownloadUrlForPmFactory(dagger.internal.Provider<EnvironmentManager> { manager })

        assertEquals("https://upload.test/", upload.get().toString())
        assertEquals("https://static.test/", download.get().toString())

        manager.state.value = manager.current.copy(uploadUrl = "https://upload2.test/".toHttpUrl())
        assertEquals("https://upload2.test/", upload.get().toString())
    }
}
