/*
 * Checks that PackageUninstallHelperImpl removes a package from PersistentPackageTracker's stored
 * set only when the uninstall succeeds, and returns that success. The uninstaller comes from
 * PackageUninstallerFactory over a single fake whose status is built from a fixed code.
 */
package sos.control.pm.uninstall.helper

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.control.pm.tracker.persistent.PersistentPackageTracker
import sos.control.pm.uninstall.PackageUninstaller
import sos.control.pm.uninstall.PackageUninstallerFactory
import sos.control.pm.uninstall.Status
import sos.control.pm.uninstall.Statuses

class PackageUninstallHelperImplTest {

    /**
     * DataStore of tracked package names. updateData stores the transform's result, so data.value
     * shows the tracker's edits.
     */
    private class Tracked(vararg names: String) : DataStore<Set<String>> {
        override val data = MutableStateFlow(names.toSet())
        override suspend fun updateData(transform: suspend (Set<String>) -> Set<String>) =
            transform(data.value).also { data.value = it }
    }

    private class Uninstaller(private val code: Int) : PackageUninstaller {
        override suspend fun canUninstallPackage() = true
        override suspend fun uninstallPackage(packageName: String): Status = Statuses.fromCode(code)
    }

    /**
     * Uninstalls a.b through a switching uninstaller holding one fake, and returns the helper's
     * Boolean result.
     */
    private fun uninstall(code: Int, store: Tracked) = runBlocking {
        val switching = PackageUninstallerFactory.create(arrayListOf(javax.inject.Provider { Uninstaller(code) }))
        PackageUninstallHelperImpl({ switching }, PersistentPackageTracker(store)).uninstallPackage("a.b")
    }

    @Test
    fun removedPackageIsNoLongerTracked() {
        val store = Tracked("a.b", "c.d")
        // Code 1 yields a status the helper treats as success: a.b is dropped and c.d stays
        // tracked.
        assertEquals(true, uninstall(1, store))
        assertEquals(setOf("c.d"), store.data.value)
    }

    @Test
    fun failedUninstallKeepsThePackageTracked() {
        val store = Tracked("a.b")
        // Code -1 yields a failing status, so the result is false and the set is left as it was.
        assertEquals(false, uninstall(-1, store))
        assertEquals(setOf("a.b"), store.data.value)
    }
}
