/*
 * Wraps a single String in its own type, with value-based equality.
 */
package sos.cc.api

data class AuthHash(val value: String)
