package sos.info.packages.aidl

import android.os.Bundle
import java.util.EnumSet
import javax.inject.Provider
import kotlinx.coroutines.flow.flowOf
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.extra.permission.manager.PermissionChecker
import sos.info.packages.InstalledPackage
import sos.info.packages.PackageFlag
import sos.info.packages.PackageList
import sos.testing.mainLifecycleScope

/** Other apps read the installed packages through the package list binder. */
@RunWith(RobolectricTestRunner::class)
class PackageListServiceTest {

    @Test
    fun binderListsTheInstalledPackages() {
        val checker = object : PermissionChecker {
            override fun getUid() = 10_123
            override fun checkPermission(permission: String) = PermissionChecker.Result.GRANTED
        }
        val packages = PackageList {
            flowOf(listOf(InstalledPackage("com.example.player", 7, "2.1", "apk".encodeUtf8(), EnumSet.of(PackageFlag.SYSTEM))))
        }

        val bundle = PackageListServiceDelegate(checker, mainLifecycleScope(), Provider { packages }).binder.getPackages()

        @Suppress("DEPRECATION")
        val player = bundle.getParcelableArrayList<Bundle>("packages")!!.single()
        assertEquals("com.example.player", player.getString("packageName"))
        assertEquals(7L, player.getLong("versionCode"))
        assertEquals(listOf("SYSTEM"), player.getStringArray("flags")!!.toList())
    }
}
