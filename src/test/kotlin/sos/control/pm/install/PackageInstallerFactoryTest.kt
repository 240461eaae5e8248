/*
 * Checks the installer that PackageInstallerFactory.create builds from a list of providers. It
 * gives the file and options to the first installer whose canInstallPackage is true and passes
 * over those that answer false. When none can install, it throws SecurityException.
 */
package sos.control.pm.install

import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class PackageInstallerFactoryTest {

    /**
     * Fake with a fixed canInstallPackage answer and a fixed status. installed records every call,
     * so the test can see which fake received the package.
     */
    private class Installer(private val can: Boolean, private val result: Status) : PackageInstaller {
        val installed = mutableListOf<Pair<File, Options>>()
        override suspend fun canInstallPackage() = can
        override suspend fun installPackage(file: File, options: Options): Status {
            installed += file to options
            return result
        }
    }

    /**
     * Each fake is wrapped in a Provider that returns it, in the order given, and the providers
     * are handed to the factory as an ArrayList.
     */
    private fun switching(vararg installers: PackageInstaller) =
        PackageInstallerFactory.create(ArrayList(installers.map { Provider { it } }))

    @Test
    fun firstInstallerThatCanInstallGetsThePackageWithItsOptions() = runBlocking {
        val refusing = Installer(false, Statuses.STATUS_ERROR)
        val able = Installer(true, Statuses.STATUS_OK)
        val apk = File("app.apk")
        val options = Options(OptionsBuilder().apply { grantRuntimePermissions = true })

        val status = switching(refusing, able).installPackage(apk, options)

        assertEquals(true, status.isSuccess)
        // The refusing fake comes first yet records nothing, so it was skipped rather than called.
        assertEquals(emptyList<Any>(), refusing.installed)
        assertEquals(listOf(apk to options), able.installed)
    }

    @Test
    fun noPermittedInstallerIsRefused() = runBlocking {
        try {
            // The only installer would return STATUS_OK if called, so the test passes only through
            // the SecurityException path. This call passes no options.
            switching(Installer(false, Statuses.STATUS_OK)).installPackage(File("app.apk"))
            fail("no installer may take the package")
        } catch (e: SecurityException) {
        }
    }
}
