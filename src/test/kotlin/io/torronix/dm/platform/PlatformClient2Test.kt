package io.torronix.dm.platform

import dmplatform.StandInDmPlatformProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlatformClient2Test {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withoutThePlatformAppNothingIsAllowed() {
        val client = PlatformClient2(app)
        // No provider is registered in this test, so nothing answers the client's queries.
        assertFalse(client.whitelistClient.checkAccess(1))
        assertFalse(client.whitelistClient.checkAccess(3))
        assertEquals(0, client.versionClient.versionCode)
    }

    @Test
    fun accessFollowsThePlatformWhitelistLevel() {
        val platform = Robolectric.buildContentProvider(StandInDmPlatformProvider::class.java)
            .create("io.torronix.dm.platform.api").get()
        // This level is set after the provider is created, and the checks below read it as they
        // run.
        platform.accessLevels[app.packageName] = 2
        val client = PlatformClient2(app.contentResolver, app.packageName)
        assertTrue(client.whitelistClient.checkAccess(1))
        assertTrue(client.whitelistClient.checkAccess(2))
        assertFalse(client.whitelistClient.checkAccess(3))
    }
}
