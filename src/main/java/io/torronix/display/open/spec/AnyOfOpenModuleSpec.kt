package io.torronix.display.open.spec

import java.io.File

class AnyOfOpenModuleSpec(
	val children: List<OpenModuleSpec>,
) : OpenModuleSpec {

	override fun verifyJar(jar: File) {
		// Accept as soon as any child accepts; otherwise report every child's failure.
		val failures = ArrayList<Throwable>()
		// The sequence is lazy, so children after the first success never run; with no children
		// this always throws.
		children.asSequence()
			.map { runCatching { it.verifyJar(jar) } }
			.forEach { failures += it.exceptionOrNull() ?: return }

		throw SecurityException("Unexpected package.").apply {
			failures.forEach { addSuppressed(it) }
		}
	}

}
