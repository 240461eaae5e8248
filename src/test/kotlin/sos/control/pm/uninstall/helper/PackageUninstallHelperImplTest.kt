package sos.control.pm.uninstall.helper

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.control.pm.tracker.persistent.PersistentPackageTracker
import sos.control.pm.uninstall.PackageUninstaller
import sos.control.pm.uninstall.PackageUninstallerFactory
import sos.control.pm.uninstall.Status
import sos.control.pm.uninstall.Statuses
import sos.testing.InMemoryDataStore

class PackageUninstallHelperImplTest {

    private class Uninstaller(private val code: Int) : PackageUninstaller {
        override suspend fun canUninstallPackage() = true
        override suspend fun uninstallPackage(packageName: String): Status = Statuses.fromCode(code)
    }

    private fun uninstall(code: Int, store: InMemoryDataStore<Set<String>>) = runBlocking {
        val switching = PackageUninstallerFactory.create(arrayListOf(javax.inject.Provider { Uninstaller(code) }))
        PackageUninstallHelperImpl({ switching }, PersistentPackageTracker(store)).uninstallPackage("a.b")
    }

    @Test
    fun removedPackageIsNoLongerTracked() {
        val store = InMemoryDataStore(setOf("a.b", "c.d"))
        assertEquals(true, uninstall(1, store))
        assertEquals(setOf("c.d"), store.data.value)
    }

    @Test
    fun failedUninstallKeepsThePackageTracked() {
        val store = InMemoryDataStore(setOf("a.b"))
        assertEquals(false, uninstall(-1, store))
        assertEquals(setOf("a.b"), store.data.value)
    }
}
