package io.torronix.vendor.panasonic.sicp.client

/**
 * Login for displays that ask for a challenge response.
 */
class Credentials
