/*
 * Builds a command from a "Device.UpdateDevice" platform action that renames the device in its
 * stored assignment. The nested Factory checks the action type, reads the required "deviceName"
 * argument and gets an assignment from its injected factory; perform then writes a new display
 * name built from that name.
 */
package sos.cc.action.assignment

import sos.assignment.DeviceAssignment
import sos.assignment.DisplayName
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

public class UpdateDevice(
    private val assignment: DeviceAssignment,
    private val deviceName: String
) : TypedAction {

    override suspend fun perform() {
        assignment.updateDisplayName {
            // Only the device name changes; the organization title is copied from the current
            // display name handed to the lambda.
            DisplayName(deviceName, it.organizationTitle)
        }
    }

    public companion object

    public class Factory(
        private val assignment: DataStoreDeviceAssignment_Factory
    ) : TypedAction.Factory<UpdateDevice> {

        override fun create(action: PlatformAction): UpdateDevice {
            val type = action.type
            check(type == "Device.UpdateDevice") { "Unexpected action: $type" }
            val deviceName = action.getRequiredString("deviceName")
            return UpdateDevice(assignment.get(), deviceName)
        }
    }
}
