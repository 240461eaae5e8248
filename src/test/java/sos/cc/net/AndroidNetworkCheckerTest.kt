/*
 * Drives AndroidNetworkChecker through Robolectric's ConnectivityManager shadow by replacing the
 * active network info. Each time it reads both isNetworkConnected and the first value of
 * anyNetworkConnectedFlow. The same checker sees the change between assertions, so both answers
 * must come from the current state rather than one fixed at construction.
 */
package sos.cc.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** The network gate of the platform connection: only a CONNECTED active network counts. */
@RunWith(RobolectricTestRunner::class)
class AndroidNetworkCheckerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val checker = AndroidNetworkChecker(context, connectivity)

    /**
     * Builds an available ethernet NetworkInfo whose connected flag is true only for CONNECTED, so
     * the detailed state and the flag never disagree.
     */
    private fun activeNetwork(state: NetworkInfo.DetailedState) {
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_ETHERNET, 0, true, state == NetworkInfo.DetailedState.CONNECTED)
        )
    }

    @Test
    fun connectingNetworkIsNotConnected() {
        activeNetwork(NetworkInfo.DetailedState.CONNECTING)
        assertFalse(checker.isNetworkConnected)
        assertFalse(runBlocking { checker.anyNetworkConnectedFlow.first() })

        // Switching the same checker to CONNECTED must turn both answers to true.
        activeNetwork(NetworkInfo.DetailedState.CONNECTED)
        assertTrue(checker.isNetworkConnected)
        assertTrue(runBlocking { checker.anyNetworkConnectedFlow.first() })
    }
}
