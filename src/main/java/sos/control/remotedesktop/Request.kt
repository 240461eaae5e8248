package sos.control.remotedesktop

import kotlinx.serialization.Serializable

/**
 * One message of the remote-desktop connection: an event and, for replies, the request's id.
 */
@Serializable(with = RequestSerializer::class)
class Request(val event: Event, val id: String? = null)
