package io.torronix.android.app.init.setup

import java.io.File

/**
 * Delegates to *multiple* JAR verifiers and succeeds when at least one of them succeeds.
 */
class AnyOfJarVerifier(
    val delegates: List<LoadDeveloperOptionsAgenda.JarVerifier>,
) : LoadDeveloperOptionsAgenda.JarVerifier {
    override fun verify(file: File) {
        // Try every verifier and collect the resulting exceptions for the error message.
        val causes = mutableListOf<Throwable>()
        delegates
            .asSequence()
            .map { delegate -> runCatching { delegate.verify(file) } }
            .forEach { result ->
                // Stop verifying when one verifier succeeds.
                val cause = result.exceptionOrNull() ?: return
                causes += cause
            }

        // Reached only when every delegate failed; with no delegates it always throws, with no
        // suppressed causes.
        throw SecurityException("Unexpected package.").apply {
            causes.forEach { addSuppressed(it) }
        }
    }
}
