package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How long the setup lets an unattended step run: five seconds, as SignatureUtils' defaultTimeout. */
object AgendaTimeouts {
    fun defaultTimeout(): Duration = 5.seconds
}

/** The steps' delay in milliseconds. */
val signatureTimeout: Long
    get() = AgendaTimeouts.defaultTimeout().inWholeMilliseconds
