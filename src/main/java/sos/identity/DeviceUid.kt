/*
 * Wraps a device UID string in its own value-compared type.
 */
package sos.identity

data class DeviceUid(val value: String)
