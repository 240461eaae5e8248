/*
 * Checks that the start-test-suite action runs the acceptance tests it knows and reports the
 * unknown ones as skipped. The factory is built from lambdas: the outgoing buffer, a name-to-class
 * map, a key-to-provider map, and a managed listener over an in-memory coordinator. The action
 * asks for "failing", which maps to FailingCheck, and for "unknown", which is in neither map.
 * After perform, the test subscribes to the buffer and waits for exactly two outgoing actions.
 */
package sos.cc.action.device.test

import io.torronix.test.acceptance.AcceptanceTest
import io.torronix.test.acceptance.AcceptanceTestKey
import io.torronix.test.acceptance.Test as AcceptanceCase
import io.torronix.test.acceptance.coordinator.InMemoryAcceptanceTestCoordinator
import io.torronix.test.acceptance.coordinator.managed.ManagedAcceptanceTestListener
import javax.inject.Provider
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.putJsonArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.cc.socket.OutgoingActionBufferImpl
import sos.platform.action.PlatformAction

@RunWith(RobolectricTestRunner::class)
class StartTestSuiteTest {
    /**
     * Its only case throws through error("broken"), so running it must produce TestFailed rather
     * than a pass.
     */
    class FailingCheck {
        @AcceptanceCase
        fun fails() { error("broken") }
    }

    @Test
    fun runsKnownTestsAndSkipsUnknownOnes() = runBlocking {
        val buffer = OutgoingActionBufferImpl()
        // Both maps must point at FailingCheck: the name "failing" resolves to the class, and the
        // class's key resolves to the provider that builds an instance.
        val factory = StartTestSuite.Factory(
            { buffer },
            { mutableMapOf<String, KClass<out AcceptanceTest>>("failing" to FailingCheck::class) },
            { mutableMapOf<AcceptanceTestKey, Provider<out AcceptanceTest>>(AcceptanceTestKey(FailingCheck::class) to Provider { FailingCheck() }) },
            { ManagedAcceptanceTestListener.createManagedListener(InMemoryAcceptanceTestCoordinator()) },
        )
        val action = PlatformAction("Device.Test.StartTestSuite", uid = "suite-1", args = kotlinx.serialization.json.buildJsonObject {
            putJsonArray("tests") { add("failing"); add("unknown") }
        })

        factory.create(action).perform()

        // The actions gather in a StateFlow so that first can suspend until two have arrived,
        // bounded by 5 s.
        val sent = MutableStateFlow(listOf<PlatformAction>())
        val subscription = buffer.subscribe { sent.value += it }
        val actions = withTimeout(5_000) { sent.first { it.size == 2 } }
        subscription.close()
        assertEquals(
            setOf("Device.Test.TestSkipped" to "unknown", "Device.Test.TestFailed" to "failing"),
            actions.map { it.type to it.args.getValue("identifier").jsonPrimitive.content }.toSet(),
        )
        // Whichever report comes first carries the suite's uid "suite-1" among its args.
        assertEquals(JsonPrimitive("suite-1"), actions.first().args["uid"])
    }
}
