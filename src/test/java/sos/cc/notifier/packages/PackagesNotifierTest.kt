package sos.cc.notifier.packages

import java.util.EnumSet
import javax.inject.Provider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.cc.action.device.packages.NotifyInstalledPackages
import sos.cc.socket.OutgoingActionBufferImpl
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.info.packages.InstalledPackage
import sos.info.packages.PackageFlag
import sos.info.packages.PackageList
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction

/** J64: the packages notifier reports the installed packages with the device's identity. */
class PackagesNotifierTest {

    @Test
    fun installedPackagesAreReported() = runBlocking {
        val buffer = OutgoingActionBufferImpl()
        val list = object : PackageList {
            override fun getInstalledPackagesFlow() = flowOf(
                listOf(InstalledPackage("com.example", 7L, "1.2", "0a0b".decodeHex(), EnumSet.noneOf(PackageFlag::class.java))),
            )
        }
        val identities = object : IdentityManager {
            override suspend fun getDeviceUid() = DeviceUid("uid-1")
            override suspend fun verifyAutoVerification() = throw UnsupportedOperationException()
            override suspend fun saveAutoVerification() = throw UnsupportedOperationException()
        }
        val factory = NotifyInstalledPackages.Factory(Provider<OutgoingActionBuffer> { buffer }, Provider<IdentityManager> { identities })

        PackagesNotifier(list, factory).notify(this, emptyFlow<Unit>()).join()
        val sent = CompletableDeferred<PlatformAction>()
        val subscription = buffer.subscribe { sent.complete(it) }
        val action = withTimeout(5_000) { sent.await() }
        subscription.close()

        assertEquals("Device.Package.NotifyInstalledPackages", action.type)
        assertEquals(
            """{"identity":"uid-1","packages":[{"packageName":"com.example","versionCode":7,"versionName":"1.2","apkSha256":"0a0b","flags":[]}]}""",
            action.args.toString(),
        )
    }
}
