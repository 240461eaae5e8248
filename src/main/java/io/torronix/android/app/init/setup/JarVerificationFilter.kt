/*
 * Turns the agenda verifier's throw-or-return contract into a true or false predicate for JAR
 * files, logging each attempt and each failure through Timber.
 */
package io.torronix.android.app.init.setup

import android.util.Log
import java.io.File
import timber.log.Timber

/**
 * Keeps only JARs accepted by the agenda's verifier.
 */
internal class JarVerificationFilter(
    private val agenda: LoadDeveloperOptionsAgenda,
) : (File) -> Boolean {
    override fun invoke(file: File) =
        try {
            val timber = Timber
            if (timber.isLoggable(Log.VERBOSE, null)) {
                timber.log(Log.VERBOSE, null, null, "Verifying $file...")
            }
            // Returning normally means the file is accepted, and any Exception yields false.
            agenda.jarVerifier.verify(file)
            true
        } catch (e: Exception) {
            val timber = Timber
            if (timber.isLoggable(Log.ERROR, null)) {
                // Suppressed exceptions are appended so that collected causes appear in one log
                // entry.
                val suppressed = e.suppressed.joinToString(prefix = "\n\tSuppressed: ")
                timber.log(Log.ERROR, null, null, "Failed to verify $file.\n$e$suppressed")
            }
            false
        }
}
