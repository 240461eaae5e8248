/*
 * Checks two rules of platform actions. The first is that the V2 API reads and writes an action's
 * identifier under "id" for power actions and under "uid" for every other type. The second is that
 * a Command whose execute throws still queues the failure type of its pending result and then
 * rethrows.
 */
package sos.platform.action

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import sos.platform.socket.Api

class PlatformActionRulesTest {

    private fun obj(text: String) = Json.parseToJsonElement(text).jsonObject

    @Test
    fun powerActionsCarryTheirIdUnderIdOthersUnderUid() {
        // For a power action the "id" value becomes the action's uid, while the incoming "uid"
        // field stays as an ordinary argument; serialize puts the uid back under "id".
        val power = Api.V2.parse(obj("""{"type":"Device.Power.PerformPowerAction","id":"p-1","uid":"x","powerType":2}"""))
        assertEquals("p-1", power.uid)
        assertEquals("x", power.getString("uid"))
        assertEquals("p-1", Api.V2.serialize(power)["id"]!!.toString().trim('"'))

        // For other types "uid" is taken out of the arguments. JSON object equality ignores key
        // order, so the order of keys in the expected object does not matter.
        val volume = Api.V2.parse(obj("""{"type":"Device.Audio.SetDeviceVolume","uid":"v-1","volume":3}"""))
        assertEquals("v-1", volume.uid)
        assertFalse("uid" in volume.args)
        assertEquals(obj("""{"volume":3,"type":"Device.Audio.SetDeviceVolume","uid":"v-1"}"""), Api.V2.serialize(volume))
    }

    @Test
    fun failedCommandReportsItsPendingResult() {
        val queued = mutableListOf<Pair<String, PlatformAction>>()
        // Records every enqueue call in order, so the test can see exactly which results the
        // command reported.
        val buffer = object : OutgoingActionBuffer {
            override fun enqueue(id: String, action: PlatformAction) {
                queued += id to action
            }
        }
        val command = object : Command(buffer) {
            override fun createPendingResult() = PendingResult("Device.X.Done", "Device.X.Failed", "c-1")
            override suspend fun execute() = throw IllegalStateException("boom")
        }
        try {
            runBlocking { command.perform() }
            fail("the failure must propagate")
        } catch (e: IllegalStateException) {
            assertEquals("boom", e.message)
        }
        // Exactly one entry, keyed by the failure type: an action with that type, the pending
        // result's uid and no arguments; the success type is never queued.
        assertEquals(listOf("Device.X.Failed" to PlatformAction(type = "Device.X.Failed", uid = "c-1")), queued)
    }
}
