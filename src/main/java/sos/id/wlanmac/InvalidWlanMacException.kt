/*
 * Open so that narrower MAC errors can extend it; the cause-only constructor uses cause.toString()
 * as the message.
 */
package sos.id.wlanmac

/** The WLAN MAC address could not be read or is no valid MAC address. */
open class InvalidWlanMacException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause.toString(), cause)
}
