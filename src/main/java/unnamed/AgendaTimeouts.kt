package unnamed

/** Agendas' names for the holder of the default agenda timeout. */
typealias AgendaTimeouts = SignatureUtils

typealias Timeouts = SignatureUtils
