/*
 * Checks that setup loads developer options from a jar found on a USB storage volume only when
 * every entry is signed with the app's own certificate. signAsTheApp makes a fresh RSA key and
 * self-signed certificate and sets it as the package's signature in Robolectric's package manager,
 * and both tests call it before the setup process starts. Each test then writes sos.dev.jar at the
 * top of a temporary folder, and startSetupWith mounts that folder as a volume, starts the
 * ":setup" process and takes its LoadDeveloperOptionsAgenda. After the agenda runs, the options
 * are read through a content provider injected from the same process. A jar that is fully signed
 * sets ALLOW_CLEARTEXT_TRAFFIC to YES. A jar whose properties entry was added after signing leaves
 * the option unset, and perform returns false.
 */
package io.torronix.android.app.init.setup

import android.content.pm.Signature
import android.os.Environment
import android.os.UserHandle
import android.os.storage.StorageManager
import dagger.android.HasAndroidInjector
import java.io.File
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.cert.CertificateFactory
import java.util.Date
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipFile
import jdk.security.jarsigner.JarSigner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.StorageVolumeBuilder
import sos.cc.start.Host
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.dev.options.net.NetworkDeveloperOptionsKt
import sos.dev.options.provider.DeveloperOptionsContentProvider

/** Setup loads the developer options of a jar on a storage volume, signed as the app is. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["io.torronix.android.app.init.setup"]) // a class loader of its own: one process
class LoadDeveloperOptionsAgendaTest {

    /**
     * A fresh folder for each test, deleted afterwards, so the jars and the volume root never
     * carry over between tests.
     */
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun setupLoadsSignedDeveloperOptionsJar() {
        // The app's signing key and certificate, and a jar of options signed with them.
        val (keys, certificate) = signAsTheApp()

        val volume = folder.newFolder("usb")
        val unsigned = folder.newFile("unsigned.jar")
        // Closing the stream via use writes the zip's central directory, which ZipFile needs in
        // order to open the jar below.
        JarOutputStream(unsigned.outputStream()).use {
            it.putNextEntry(JarEntry("sos.dev.properties"))
            it.write("ALLOW_CLEARTEXT_TRAFFIC=YES\n".toByteArray())
        }
        // A certificate path holding just the one self-signed certificate; JarSigner writes the
        // manifest and signature files along with every entry, so the properties entry is covered
        // by the signature.
        val path = CertificateFactory.getInstance("X.509").generateCertPath(listOf(certificate))
        ZipFile(unsigned).use { zip ->
            File(volume, "sos.dev.jar").outputStream().use { JarSigner.Builder(keys.private, path).build().sign(zip, it) }
        }
        val (application, agenda) = startSetupWith(volume)
        // Only the call's side effect matters here: the test expects the options to have been
        // loaded by the time it returns.
        runBlocking { agenda.shouldPerformInteractively() }

        val options = developerOptions(application)
        // The option's value is compared through its string form.
        assertEquals("YES", options[NetworkDeveloperOptionsKt.allowCleartextTraffic].toString())
    }

    @Test
    @Config(instrumentedPackages = ["io.torronix.android.app.init.setup", "io.torronix.display.open.spec"]) // one more process
    fun setupSkipsJarWithUnsignedOptions() {
        val (keys, certificate) = signAsTheApp()

        // A jar signed as the app is, holding no options; the options are added afterwards, unsigned.
        val unsigned = folder.newFile("unsigned.jar")
        JarOutputStream(unsigned.outputStream()).use {
            it.putNextEntry(JarEntry("readme.txt"))
            it.write("signed\n".toByteArray())
        }
        val signed = folder.newFile("signed.jar")
        val path = CertificateFactory.getInstance("X.509").generateCertPath(listOf(certificate))
        // The same signing as in the first test, but over a jar whose only entry is readme.txt.
        ZipFile(unsigned).use { zip -> signed.outputStream().use { JarSigner.Builder(keys.private, path).build().sign(zip, it) } }
        val volume = folder.newFolder("usb")
        // Copies every entry of the signed jar, including its manifest and signature files,
        // unchanged into the jar on the volume.
        ZipFile(signed).use { zip ->
            JarOutputStream(File(volume, "sos.dev.jar").outputStream()).use { out ->
                zip.entries().asSequence().forEach { entry ->
                    out.putNextEntry(JarEntry(entry.name))
                    zip.getInputStream(entry).use { it.copyTo(out) }
                }
                // Appended after signing, so the manifest holds no digest for this entry and it is
                // covered by no signature.
                out.putNextEntry(JarEntry("sos.dev.properties"))
                out.write("ALLOW_CLEARTEXT_TRAFFIC=YES\n".toByteArray())
            }
        }
        val (application, agenda) = startSetupWith(volume)
        // perform(null) returning false is how the agenda reports that it did not load this jar.
        assertFalse(runBlocking { agenda.perform(null) })

        val options = developerOptions(application)
        // Checked with assertNotEquals, so the test passes whether the option is absent or holds
        // any value other than YES.
        assertNotEquals("YES", options[NetworkDeveloperOptionsKt.allowCleartextTraffic].toString())
    }

    /** A key and certificate that the app's package is then signed with. */
    private fun signAsTheApp(): Pair<java.security.KeyPair, java.security.cert.X509Certificate> {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val name = X500Name("CN=app")
        // Issuer and subject are the same name, so the certificate is self-signed by the key it
        // certifies; its serial is 1 and its validity runs from time zero far into the future.
        val holder = JcaX509v3CertificateBuilder(name, BigInteger.ONE, Date(0), Date(4_000_000_000_000), name, keys.public)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        val certificate = JcaX509CertificateConverter().getCertificate(holder)
        val host = RuntimeEnvironment.getApplication()
        // Replaces the package's signatures in the shadow package manager with the certificate's
        // encoded form, so the app itself appears to be signed with this certificate.
        shadowOf(host.packageManager).getInternalMutablePackageInfo(host.packageName).signatures = arrayOf(Signature(certificate.encoded))
        return keys to certificate
    }

    /** Mounts the folder as a USB volume and starts the setup process; gives it and its LoadDeveloperOptionsAgenda. */
    private fun startSetupWith(volume: File): Pair<HasAndroidInjector, LoadDeveloperOptionsAgenda> {
        val host = RuntimeEnvironment.getApplication()
        // The volume is reported as mounted, with the folder as its path, so setup can find the
        // jar there.
        shadowOf(host.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("usb", volume, "USB", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).build(),
        )
        // The ":setup" process gives back its own application, which serves as the injector for
        // components of that process.
        val application = Host.startProcess(":setup") as HasAndroidInjector
        // The activity is created directly and never launched; it only exists to be injected, so
        // its view model can supply the setup agendas.
        val setup = InteractiveSetupActivity()
        application.androidInjector().inject(setup)
        // single() throws if the agenda list holds no LoadDeveloperOptionsAgenda or more than one.
        return application to setup.viewModelProvider.get().agendas.filterIsInstance<LoadDeveloperOptionsAgenda>().single()
    }

    /**
     * The provider is injected from the setup process's injector, so it reads the developer
     * options that process loaded; first() takes the current value of the flow.
     */
    private fun developerOptions(application: HasAndroidInjector) = DeveloperOptionsContentProvider().let { provider ->
        application.androidInjector().inject(provider)
        runBlocking { provider.developerOptionsManager.developerOptions.first() }
    }
}
