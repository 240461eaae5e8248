/*
 * Reports the space on a list of storage units to the platform. perform queues one
 * Device.Storage.NotifyStorageStatus action. Its storageStatus object holds one JSON entry per
 * unit, in list order.
 */
package sos.cc.action.device.storage

import sos.cc.action.enqueueAction
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import sos.info.storage.StorageUnit
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class NotifyStorageStatus
constructor(
	private val outgoingActions: OutgoingActionBuffer,
	private val storageUnits: List<StorageUnit>
) :
	TypedAction {

	/**
	 * Makes the report for one list of storage units; the buffer comes from the graph.
	 */
	interface Factory {
		fun create(storageUnits: List<StorageUnit>): NotifyStorageStatus
	}

	override suspend fun perform() {
		outgoingActions.enqueueAction(PlatformAction("Device.Storage.NotifyStorageStatus") {
			putJsonObject("storageStatus") {
				// An empty list still sends the action, with an empty storageUnits array.
				put("storageUnits", JsonArray(storageUnits.map {
					buildJsonObject {
						put("type", it.type)
						// The payload calls this field capacity, but its value comes from
						// totalSpace.
						put("capacity", it.totalSpace)
						put("freeSpace", it.freeSpace)
						put("usableSpace", it.usableSpace)
						put("removable", it.removable)
					}
				}))
			}
		})
	}

	companion object
}
