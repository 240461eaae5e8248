/*
 * Checks that DmLauncherSetter sets the home activity through PlatformClient2 against a
 * StandInDmPlatformProvider registered under the platform's authority.
 */
package sos.extra.launcher.dm

import android.content.ComponentName
import dmplatform.StandInDmPlatformProvider
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DmLauncherSetterTest {
    @Test
    fun whitelistedAppSetsHomeThroughThePlatform() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val platform = Robolectric.buildContentProvider(StandInDmPlatformProvider::class.java)
            .create("io.torronix.dm.platform.api").get()
        // Putting this package at access level 1 in the provider's table is what makes
        // canSetLauncher true.
        platform.accessLevels[app.packageName] = 1
        val setter = DmLauncherSetter(PlatformClient2(app))

        assertTrue(setter.canSetLauncher())
        setter.setLauncher(ComponentName("com.example", "com.example.Home"))

        // The provider records the home component in its short flattened form: the package, then
        // the class name relative to it.
        assertEquals("com.example/.Home", platform.home)
    }
}
