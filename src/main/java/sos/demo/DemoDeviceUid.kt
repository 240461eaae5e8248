/*
 * Holds a device uid string as a value with data-class equality.
 */
package sos.demo

public data class DemoDeviceUid(val uid: String)
