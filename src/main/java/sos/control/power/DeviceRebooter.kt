/*
 * Contract for checking whether the device can be rebooted and for rebooting it.
 */
package sos.control.power

public interface DeviceRebooter {

    public suspend fun canRebootDevice(): Boolean

    public suspend fun rebootDevice()
}
