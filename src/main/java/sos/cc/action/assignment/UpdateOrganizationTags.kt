/*
 * Builds a command from an "Organization.Tag.UpdateOrganizationTags" platform action that replaces
 * the device's organization tags. The Factory turns the "tags" JSON array into a list of Tag
 * values, and perform stores that list in place of the current tags.
 */
package sos.cc.action.assignment

import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import sos.assignment.DeviceAssignment
import sos.assignment.Tag
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

public class UpdateOrganizationTags(
    private val assignment: DeviceAssignment,
    private val tags: ArrayList<Tag>
) : TypedAction {

    override suspend fun perform() {
        // The current tags are discarded, not merged, so an empty list removes every tag.
        assignment.updateTags { tags }
    }

    public companion object

    public class Factory(
        private val assignment: DataStoreDeviceAssignment_Factory
    ) : TypedAction.Factory<UpdateOrganizationTags> {

        override fun create(action: PlatformAction): UpdateOrganizationTags {
            val type = action.type
            check(type == "Organization.Tag.UpdateOrganizationTags") { "Unexpected action: $type" }
            // getValue throws when "tags" is missing; each element must be an object with a "name"
            // key, so an array like [{"name":"a"},{"name":"b"}] yields two tags, "a" and "b".
            val tags = action.args.getValue("tags").jsonArray.map { tag ->
                Tag(tag.jsonObject.getValue("name").jsonPrimitive.content)
            } as ArrayList<Tag>
            return UpdateOrganizationTags(assignment.get(), tags)
        }
    }
}
