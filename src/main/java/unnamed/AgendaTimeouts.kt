/*
 * Gives agendas short names for SignatureUtils and exposes its default timeout in whole
 * milliseconds.
 */
package unnamed

/** Agendas' names for the holder of the default agenda timeout. */
typealias AgendaTimeouts = SignatureUtils

typealias Timeouts = SignatureUtils

/** The steps' delay in milliseconds. */
val signatureTimeout: Long
    get() = AgendaTimeouts.defaultTimeout().inWholeMilliseconds
