/*
 * Checks how DmInstallerImpl installs a bundled companion app depending on the platform signature
 * digest it is given. The installer is built through its generated Dagger factory with fakes. The
 * package installer records each file and confirmation flag, the installed-app lookup finds
 * nothing, and the available-app lookup records the hardware id it was asked for and returns
 * version 1.2.0 with a fixed APK. The known-signature table comes from the real module factory, so
 * the digest passed in decides which hardware id, if any, is used to look up the app.
 */
package io.torronix.dm.installer

import io.torronix.dm.installer.app.available.AvailableApp
import io.torronix.dm.installer.version.Version
import io.torronix.dm.installer.version.VersionRange
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import sos.cc.injection.DmInstallerModule_Companion_KnownSignaturesFactory
import java.io.File
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class DmInstallerTest {

    /**
     * These lists start empty in every test, because JUnit creates a new instance of the class for
     * each test method.
     */
    private val aliasesAsked = mutableListOf<String?>()
    private val installed = mutableListOf<Pair<File, Boolean>>()
    /**
     * A temporary file that is removed when the JVM exits; the installed list is compared against
     * this exact file.
     */
    private val apk = File.createTempFile("bundled", ".apk").apply { deleteOnExit() }

    private fun installer(platformSignatureSha256: String) = DmInstallerImpl_Factory(
        Provider<PackageInstallerForDm> {
            object : PackageInstallerForDm {
                override suspend fun installPackage(file: File, installationConfirmationRequired: Boolean) {
                    installed += file to installationConfirmationRequired
                }
            }
        },
        Provider<InstalledAppEnumerator> {
            object : InstalledAppEnumerator {
                /**
                 * Every lookup throws, so the installer never sees the package as already
                 * installed.
                 */
                override fun find(packageName: String): InstalledApp = throw NoSuchElementException(packageName)
            }
        },
        Provider<AvailableAppEnumerator> {
            object : AvailableAppEnumerator {
                override suspend fun findAvailableApp(appId: String, versionRange: VersionRange, hardwareId: String?): AvailableApp {
                    // The hardware id is recorded, so the test can see which one the installer
                    // derived from the platform digest, including a null.
                    aliasesAsked += hardwareId
                    return object : AvailableApp {
                        override val version: Version? = Version(1, 2, 0)
                        override suspend fun prepareApk(): File = apk
                    }
                }
            }
        },
        dagger.internal.Provider<String> { platformSignatureSha256 },
        DmInstallerModule_Companion_KnownSignaturesFactory.create(),
    ).get()

    @Test
    fun bundledAppSignedForTheKnownPlatformKeyIsInstalled() = runBlocking {
        // The test expects this digest to map to a hardware id through the known-signature table.
        installer("c8a2e9bccf597c2fb6dc66bee293fc13f2fc47ec77bc6b2b0d52c11f51192ab8")
            .ensurePackageInstalled("com.example.companion", VersionRange.all(), 0)
        // Exactly one lookup, made with the hardware id the table gives for that digest.
        assertEquals(listOf<String?>("aosp"), aliasesAsked)
        // Installed once, with the APK that prepareApk returned and no installation confirmation
        // required.
        assertEquals(listOf(apk to false), installed)
    }

    @Test
    fun unknownPlatformKeyInstallsNothing() = runBlocking {
        // A digest for which the test expects no entry in the known-signature table.
        val dm = installer("00".repeat(32))
        assertThrows(NoSuchElementException::class.java) {
            runBlocking { dm.ensurePackageInstalled("com.example.companion", VersionRange.all(), 0) }
        }
        // With no match, the bundled version reported for the package is Version.zero.
        assertEquals(Version.zero, dm.getBundledPackageVersion("com.example.companion"))
        assertTrue(installed.isEmpty())
    }
}
