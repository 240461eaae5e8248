package sos.cc.injection

import android.os.Build
import dev.zacsweers.metro.Provider
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import sos.net.NetworkChecker
import unnamed.JavaxFunction0Provider

/** The network checker is chosen by API level: below Lollipop the legacy checker is used. */
@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {

    @Test
    fun kitkatUsesLegacyChecker() {
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 19)
        try {
            val legacy = object : NetworkChecker {
                override val anyNetworkConnectedFlow = flowOf(true)
                override val isNetworkConnected = true
            }
            val checker = NetworkModule.Companion.getNetworkChecker(
                JavaxFunction0Provider(Provider<NetworkChecker> { legacy }),
                JavaxFunction0Provider(Provider<NetworkChecker> { throw AssertionError("not on API 19") }),
            )
            assertSame(legacy, checker)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
