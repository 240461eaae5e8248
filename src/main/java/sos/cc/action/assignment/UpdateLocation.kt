/*
 * Builds a command from a "Location.UpdateLocation" platform action that sets or clears the
 * device's assigned location. The Factory parses the optional "location" JSON object into a
 * Location, or into null when it is absent, and perform stores that value as it is.
 */
package sos.cc.action.assignment

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import sos.assignment.DeviceAssignment
import sos.assignment.Location
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

public class UpdateLocation(
    private val assignment: DeviceAssignment,
    private val location: Location?
) : TypedAction {

    override suspend fun perform() {
        // The lambda ignores the current location and returns the parsed one, so a null location
        // overwrites whatever was stored.
        assignment.updateLocation { location }
    }

    public companion object

    public class Factory(
        private val assignment: DataStoreDeviceAssignment_Factory
    ) : TypedAction.Factory<UpdateLocation> {

        override fun create(action: PlatformAction): UpdateLocation {
            val type = action.type
            check(type == "Location.UpdateLocation") { "Unexpected action: $type" }
            val element = action.args["location"]
            // A missing or JSON null location clears the assigned location
            val json = if (element is JsonNull || element == null) null else element.jsonObject
            // getValue throws NoSuchElementException when "name" is missing, while customId and
            // description become null when their keys are absent.
            val location = json?.let {
                Location(
                    name = it.getValue("name").jsonPrimitive.content,
                    customId = it["customId"]?.jsonPrimitive?.content,
                    description = it["description"]?.jsonPrimitive?.content
                )
            }

            return UpdateLocation(assignment.get(), location)
        }
    }
}
