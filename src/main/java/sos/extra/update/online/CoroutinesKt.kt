package sos.extra.update.online

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** Creates a scope whose job is a child of this scope's job. */
fun CoroutineScope.createChildScope(
    supervisor: Boolean,
): CoroutineScope {
    // If this context has no Job, the new job has no parent.
    val parentJob = coroutineContext[Job]
    val childJob = when {
        // A supervisor job lets one child fail without cancelling its siblings.
        supervisor -> SupervisorJob(parentJob)
        else -> Job(parentJob)
    }
    val childContext = coroutineContext + childJob
    return CoroutineScope(childContext)
}
