/*
 * Checks the platform Wi-Fi manager wrapper. It reports itself unsupported until the change-state
 * and network-settings permissions are granted. After that, setEnabled(true) completes once the
 * platform's state-changed broadcast says Wi-Fi is enabled. The set runs on a background
 * dispatcher, while the test thread keeps sending that broadcast and draining the main looper.
 */
package sos.control.wifi.manager.android

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager.EXTRA_WIFI_STATE
import android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION
import android.net.wifi.WifiManager.WIFI_STATE_ENABLED
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J70: the platform Wi-Fi manager turns Wi-Fi on when it may, and its enabled flow follows. */
@RunWith(RobolectricTestRunner::class)
class AndroidWifiManagerTest {

    @Test
    fun setEnabledTurnsWifiOn() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val platform = context.getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager
        platform.isWifiEnabled = false
        val wifi = AndroidWifiManager(context, platform)
        // Wi-Fi is off and no permission has been granted yet, so the wrapper reports no support.
        assertEquals(false, wifi.isSupported())

        shadowOf(context as Application).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE, "android.permission.NETWORK_SETTINGS")
        assertEquals(true, wifi.isSupported())
        val job = launch(Dispatchers.Default) { wifi.setEnabled(true) }
        // The platform reports the switch by broadcast, which the shadow leaves to the test.
        while (job.isActive) {
            context.sendBroadcast(Intent(WIFI_STATE_CHANGED_ACTION).putExtra(EXTRA_WIFI_STATE, WIFI_STATE_ENABLED))
            // Robolectric's main looper is paused, so queued receivers run only when it is idled
            // here.
            shadowOf(Looper.getMainLooper()).idle()
            delay(50)
        }
        job.join()
        // Once the job has ended, the enabled flow's first value must already be true.
        assertEquals(true, wifi.getEnabledFlow().first())
    }
}
