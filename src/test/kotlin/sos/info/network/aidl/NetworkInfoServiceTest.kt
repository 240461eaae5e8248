package sos.info.network.aidl

import android.content.Context
import android.net.ConnectivityManager
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sos.cc.injection.InfoModule_Companion_NetworkInfoProviderFactory
import sos.info.network.MacAddress
import sos.info.network.MacAddressProvider
import sos.info.network.android.MarshmallowNetworkInfoProvider
import sos.testing.mainLifecycleScope

/** Other apps read the network interfaces through the network info binder, as proto messages. */
@RunWith(RobolectricTestRunner::class)
class NetworkInfoServiceTest {

    @Test
    fun binderSendsEachInterfaceWithItsMacBytes() {
        val mac = MacAddress.parse("00:11:22:aa:bb:cc")
        val macs = object : MacAddressProvider {
            override suspend fun getMacAddresses() = mapOf("eth7" to mac)
        }
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val factory = InfoModule_Companion_NetworkInfoProviderFactory(
            dagger.internal.Provider { MarshmallowNetworkInfoProvider(macs, cm) },
            Provider<Any> { throw AssertionError("Kitkat provider on a newer release") },
        )

        val nics = NetworkInfoProviderServiceDelegate(mainLifecycleScope(), factory).binder.getNetworkInterfaces()

        assertEquals(listOf("eth7" to mac.bytes), nics.map { it.name to it.mac })
    }
}
