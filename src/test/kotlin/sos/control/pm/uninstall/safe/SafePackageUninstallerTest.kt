package sos.control.pm.uninstall.safe

import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.control.pm.uninstall.PackageUninstaller
import sos.control.pm.uninstall.Status
import sos.control.pm.uninstall.Statuses

/** J23: a protected package is refused without reaching the uninstaller; others go through. */
class SafePackageUninstallerTest {

    @Test
    fun refusesProtectedPackages() = runBlocking {
        val uninstalled = mutableListOf<String>()
        val safe = SafePackageUninstaller(Provider {
            object : PackageUninstaller {
                override suspend fun canUninstallPackage() = true
                override suspend fun uninstallPackage(packageName: String) = Status(0, 0).also { uninstalled += packageName }
            }
        }, setOf("sos.cc"))

        assertEquals(Statuses.PROTECTED, safe.uninstallPackage("sos.cc"))
        safe.uninstallPackage("com.example")
        assertEquals(listOf("com.example"), uninstalled)
    }
}
