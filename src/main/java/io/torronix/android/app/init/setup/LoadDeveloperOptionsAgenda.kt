/*
 * A setup agenda that runs without user interaction. It scans the enumerated directories for files
 * whose names match JAR_PATTERN and keeps only those that pass verification. For each kept jar it
 * reads the sos.dev.properties entry and hands the properties to DeveloperOptionsLoader. All file
 * work runs on Dispatchers.IO. perform returns true only when at least one jar was loaded.
 */
package io.torronix.android.app.init.setup

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import io.torronix.cc.R
import java.io.File
import java.io.FileNotFoundException
import java.util.Properties
import java.util.jar.JarFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.InteractiveAgendaGate
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.dev.options.loader.DeveloperOptionsLoader
import timber.log.Timber

class LoadDeveloperOptionsAgenda(
    private val directoryEnumerator: DirectoryEnumerator,
    private val loader: DeveloperOptionsLoader,
    internal val jarVerifier: JarVerifier
) : SilentInteractiveAgenda {

    /**
     * Always eligible, whatever args are given.
     */
    override suspend fun isEligible(args: Bundle?): Boolean = true

    override suspend fun shouldPerformInteractively(): Boolean {
        // The agenda runs silently with an empty Bundle.
        return InteractiveAgendaGate.shouldPerformInteractively(this, Bundle.EMPTY)
    }

    /**
     * A jar without sos.dev.properties throws FileNotFoundException out of perform. Jars after it
     * in the list are then not loaded.
     */
    override suspend fun perform(args: Bundle?): Boolean {
        var isAnyDeveloperOptionsLoaded = false
        withContext(Dispatchers.IO) {
            directoryEnumerator.enumerate()
                .filter {
                    if (!JAR_PATTERN.matches(it.name)) return@filter false
                    // Matching jars must pass verification; a rejected jar is skipped.
                    JarVerificationFilter(this@LoadDeveloperOptionsAgenda)(it)
                }
                .toList()
                .forEach {
                    Timber.d("Loading developer options from $it...")
                    val properties = Properties()
                    // Passing true opens the jar with verification on, so signed entries are
                    // checked against their signatures as they are read.
                    JarFile(it, true).use { jar ->
                        val entry = jar.getJarEntry("sos.dev.properties")
                            ?: throw FileNotFoundException("sos.dev.properties")
                        jar.getInputStream(entry).use { input -> properties.load(input) }
                    }
                    // Properties.load stores only string keys and values, which makes this
                    // unchecked cast to a string map hold.
                    @Suppress("UNCHECKED_CAST")
                    loader.loadFrom(properties as Map<String, String?>)
                    isAnyDeveloperOptionsLoaded = true
                }
        }

        return isAnyDeveloperOptionsLoaded
    }

    override fun describe(activity: InteractiveSetupActivity): String =
        activity.getString(R.string.agenda_message_updating_settings)

    override fun resultContract(): ActivityResultContract<*, *> = FalseActivityResultContract

    fun interface JarVerifier {
        fun verify(file: File)
    }

    companion object {
        /**
         * matches needs the whole name to fit. "sos.dev.jar" and "sos.dev.extra.jar" match, while
         * "sos.devx.jar" and "sos.dev.jar.bak" do not.
         */
        internal val JAR_PATTERN = Regex("sos\\.dev(\\..+)?\\.jar")
    }
}
