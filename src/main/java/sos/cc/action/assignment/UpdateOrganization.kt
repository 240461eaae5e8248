/*
 * Builds a command from an "Organization.UpdateOrganization" platform action that changes the
 * organization title in the device's stored display name. The Factory checks the action type and
 * reads the required "title" argument, then perform writes the new display name.
 */
package sos.cc.action.assignment

import sos.assignment.DeviceAssignment
import sos.assignment.DisplayName
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

public class UpdateOrganization(
    private val assignment: DeviceAssignment,
    private val title: String
) : TypedAction {

    override suspend fun perform() {
        assignment.updateDisplayName {
            // This mirrors UpdateDevice: the current device name is kept and only the title is
            // replaced.
            DisplayName(it.deviceName, title)
        }
    }

    public companion object

    public class Factory(
        private val assignment: DataStoreDeviceAssignment_Factory
    ) : TypedAction.Factory<UpdateOrganization> {

        override fun create(action: PlatformAction): UpdateOrganization {
            val type = action.type
            // A wrong action type fails here with IllegalStateException before any argument is
            // read.
            check(type == "Organization.UpdateOrganization") { "Unexpected action: $type" }
            val title = action.getRequiredString("title")
            return UpdateOrganization(assignment.get(), title)
        }
    }
}
