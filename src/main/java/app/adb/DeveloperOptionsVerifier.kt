/*
 * Performs the jar verification step of LoadDeveloperOptionsAgenda by fetching an OpenModuleSpec
 * from the provider on each call and passing the file to its installFile, so any exception thrown
 * there reaches the caller unchanged.
 */
package app.adb

import dagger.internal.Provider
import io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda
import io.torronix.display.open.spec.OpenModuleSpec
import java.io.File
import java.io.IOException
import java.security.cert.CertificateException

internal class DeveloperOptionsVerifier(
  private val moduleSpecProvider: Provider<OpenModuleSpec>
) : LoadDeveloperOptionsAgenda.JarVerifier {
  @Throws(IOException::class, CertificateException::class)
  override fun verify(file: File) {
    moduleSpecProvider.get().installFile(file)
  }
}
