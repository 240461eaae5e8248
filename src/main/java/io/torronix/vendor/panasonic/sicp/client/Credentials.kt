package io.torronix.vendor.panasonic.sicp.client

/**
 * Login for displays that ask for a challenge response; the display's factory login unless one is
 * given.
 */
class Credentials(
	val username: String = "admin1",
	val password: String = "panasonic",
)
