package sos.cc.startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * This is a government, where Agendas are agencies who work on specific issues. Declared in
 * Kotlin beside the Java copy, which lost its members: suspend members can only be declared here.
 */
interface Government {
	/** Starts the agendas in [scope]; the job lasts until the scope ends. */
	fun start(scope: CoroutineScope): Job

	/** Resumes once a start has performed its agendas. */
	suspend fun awaitStarted()
}
