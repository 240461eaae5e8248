package io.torronix.android.app.init.setup

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.torronix.cc.R
import java.io.File
import java.io.FileNotFoundException
import java.util.Properties
import java.util.jar.JarFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.agenda.interactive.performSilently
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.dev.options.loader.DeveloperOptionsLoader
import timber.log.Timber

class LoadDeveloperOptionsAgenda(
    private val directoryEnumerator: DirectoryEnumerator,
    private val loader: DeveloperOptionsLoader,
    private val verifier: JarVerifier
) : SilentInteractiveAgenda {

    override suspend fun canPerform(args: Bundle): Boolean = true

    override suspend fun performDefault(args: Bundle): Boolean {
        // The incoming args are ignored and the agenda runs silently with an empty Bundle.
        return performSilently(this, Bundle.EMPTY)
    }

    override suspend fun perform(args: Bundle): Boolean {
        var isAnyDeveloperOptionsLoaded = false
        // Enumerating, verifying and reading jars is file I/O, so it runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            directoryEnumerator.enumerate()
                .filter {
                    // Regex.matches needs a whole-name match. "sos.dev.jar" and
                    // "sos.dev.kiosk.jar" pass, "sos.devx.jar" does not.
                    if (!JAR_PATTERN.matches(it.name)) return@filter false
                    // Matching jars must pass verification.
                    verifier.verify(it)
                    true
                }
                .toList()
                .forEach {
                    Timber.d("Loading developer options from $it...")
                    val properties = Properties()
                    // Opening with verify=true makes signed entries get checked against their
                    // signatures as they are read.
                    JarFile(it, true).use { jar ->
                        val entry = jar.getJarEntry("sos.dev.properties")
                            ?: throw FileNotFoundException("sos.dev.properties")
                        jar.getInputStream(entry).use { input -> properties.load(input) }
                    }
                    loader(properties)
                    isAnyDeveloperOptionsLoaded = true
                }
        }

        // The result is false when no file matched the pattern.
        return isAnyDeveloperOptionsLoaded
    }

    override fun getUpdatingMessage(activity: InteractiveSetupActivity): String =
        activity.getString(R.string.agenda_message_updating_settings)

    override fun getContract(): ActivityResultContract<Unit, Unit> = FalseActivityResultContract

    override fun getTimeoutMillis(): Long = SILENT_AGENDA_DEFAULT_TIMEOUT_MILLIS

    fun interface JarVerifier {
        fun verify(file: File)
    }

    class MetroFactory(
        private val enumeratorFactory: StorageDirectoryEnumerator.MetroFactory,
        private val loaderFactory: DeveloperOptionsLoader.MetroFactory,
        private val verifierFactory: Provider<JarVerifier>
    ) : Factory<LoadDeveloperOptionsAgenda> {
        /**
         * Each invoke builds a new agenda from the three factories.
         */
        override operator fun invoke() = LoadDeveloperOptionsAgenda(
            enumeratorFactory(),
            loaderFactory(),
            verifierFactory()
        )
    }

    companion object {
        internal val JAR_PATTERN = Regex("sos\\.dev(\\..+)?\\.jar")
    }
}
