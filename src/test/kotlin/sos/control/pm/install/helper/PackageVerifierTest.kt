package sos.control.pm.install.helper

import java.io.File
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The package hash rule (the signer rule, on a signed APK: MainGraphPackageTest). */
class PackageVerifierTest {

    @get:Rule val temp = TemporaryFolder()

    private val verifier = object : PackageVerifier {}

    private fun download(): File = temp.newFile("app.apk").apply { writeText("not quite an apk") }

    private fun refuses(spec: VerifySpec, file: File) {
        try {
            verifier.verifyPackage(spec, file)
            fail("the package must be refused")
        } catch (e: SecurityException) {
        }
    }

    @Test
    fun downloadMatchingItsHashPasses() {
        val file = download()
        verifier.verifyPackage(VerifySpec("a.b", file.readBytes().toByteString().sha256(), null), file)
    }

    @Test
    fun corruptedDownloadIsRefused() {
        refuses(VerifySpec("a.b", "other bytes".encodeUtf8().sha256(), null), download())
    }
}
