package sos.id.serial

/**
 * Serials that devices report when they have none of their own: empty, "unknown" and the
 * placeholder values of reference builds. Many devices would share them, so none identifies one.
 */
internal val invalidSerialNumbers: Set<String> = setOf(
    "",
    "unknown",
    "0",
    "0000000000000000",
    "0123456789",
    "0123456789ABCDEF",
)
