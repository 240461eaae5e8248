/*
 * Runs a requested set of acceptance tests on the device and reports each test's outcome as an
 * outgoing platform action. The Factory turns a "Device.Test.StartTestSuite" action into a
 * StartTestSuite that holds the suite uid, the requested test names and the injected test maps.
 * perform brackets the whole run with the listener's coordinator started and finished
 * notifications. It first reports requested names that map to no test class as skipped, unless
 * handleUnrecognizedTestSuite returns true, and then runs each known test in its own TestEngine. A
 * listener on each engine collects outcomes and timings, which buildResultObject turns into the
 * JSON payload of a TestFailed, TestSkipped or TestSucceeded action.
 */
package sos.cc.action.device.test

import dev.zacsweers.metro.Inject
import io.torronix.test.acceptance.AcceptanceTest
import io.torronix.test.acceptance.AcceptanceTestKey
import io.torronix.test.acceptance.coordinator.AcceptanceTestCoordinator
import io.torronix.test.acceptance.runner.TestDescription
import io.torronix.test.acceptance.runner.TestEngine
import io.torronix.test.acceptance.runner.TestFailure
import io.torronix.test.acceptance.runner.TestListener
import io.torronix.test.acceptance.runner.TestResult
import javax.inject.Provider
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimedValue
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import sos.cc.socket.OutgoingActionBufferImpl
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/**
 * testFactories maps a requested name to a test class, and testKeys maps that class to a provider
 * of its instance, so perform needs both lookups to succeed before it can run a test.
 */
public class StartTestSuite(
    private val outgoingBuffer: OutgoingActionBuffer,
    private val testFactories: Map<String, KClass<out AcceptanceTest>>,
    private val testKeys: Map<KClass<out AcceptanceTest>, Provider<out AcceptanceTest>>,
    private val listener: Listener,
    private val requestedTests: List<String>,
    private val suiteName: String,
) : TypedAction {

    override suspend fun perform() {
        // The with block brings the listener's coordinator and handleUnrecognizedTestSuite into
        // scope for the whole run.
        with(listener) {
            coordinator.notifyTestRunStarted("management", suiteName)
            // The finally block sends the finished notification even if a lookup, a test run or an
            // enqueue throws.
            try {
                // Tests run in testFactories' iteration order, not in the order of requestedTests,
                // and a name repeated in requestedTests still runs once.
                val filteredTestFactories = testFactories.filterKeys { it in requestedTests }
                // Example: requested [a, b, c] with factories for a and c leaves {b}. Each
                // leftover name is kept only when the handler returns false, and the handler is
                // passed suiteName rather than the leftover name.
                val unrecognizedTestSuites = (requestedTests.toSet() - filteredTestFactories.keys)
                    .mapNotNull { skippedTest ->
                        if (!handleUnrecognizedTestSuite(suiteName)) {
                            skippedTest
                        } else {
                            null
                        }
                    }
                // Each unrecognized name gets a TestSkipped action whose result array is empty,
                // because there are no per-test outcomes to report.
                unrecognizedTestSuites.forEach { skippedTest ->
                    val skippedAction = PlatformAction(
                        type = "Device.Test.TestSkipped",
                        args = buildResultObject(skippedTest, TestResult.SKIPPED, emptyMap()),
                    )
                    (outgoingBuffer as OutgoingActionBufferImpl).enqueue("Device.Test.TestSkipped", skippedAction)
                }
                // Each test class gets a fresh engine and fresh maps, so outcomes and timings from
                // one class never mix with another's.
                filteredTestFactories.forEach { (testIdentifier, factory) ->
                    val testEngine = TestEngine()
                    val testResults = mutableMapOf<TestDescription, TypedTestResult>()
                    val testStarts = mutableMapOf<TestDescription, Long>()
                    val testFinishes = mutableMapOf<TestDescription, Long>()
                    // Records start and finish times and the outcome of every test the engine runs
                    testEngine.listeners.add(object : TestListener {
                        override fun testStarted(description: TestDescription) {
                            testStarts[description] = System.currentTimeMillis()
                        }

                        override fun testFinished(description: TestDescription) {
                            testFinishes[description] = System.currentTimeMillis()
                            // putIfAbsent keeps a Failure or AssumptionFailure that was recorded
                            // before the finish event, so only a test with no reported problem
                            // becomes Success.
                            testResults.putIfAbsent(description, TypedTestResult.Success)
                        }

                        override fun testFailure(failure: TestFailure) {
                            testResults[failure.description] = TypedTestResult.Failure(failure)
                        }

                        override fun testAssumptionFailure(failure: TestFailure) {
                            testResults[failure.description] = TypedTestResult.AssumptionFailure(failure)
                        }
                    })
                    // getValue throws when testKeys has no provider for the class, and that aborts
                    // the remaining tests.
                    val test = testKeys.getValue(factory).get()
                    val result = testEngine.run(test)
                    // Duration is the finish time minus the start time, with a missing timestamp
                    // counted as 0; for example, a start of 1000 and a finish of 1250 give 250 ms.
                    val testResultsWithDurations = testResults.mapValues { (testDescription, testResult) ->
                        TimedValue(
                            value = testResult,
                            duration = (testFinishes.getOrElse(testDescription) { 0L } - testStarts.getOrElse(
                                testDescription
                            ) { 0L }).milliseconds
                        )
                    }
                    val resultObject = buildResultObject(testIdentifier, result, testResultsWithDurations)
                    val failuresCount = testResults.values.count {
                        it is TypedTestResult.Failure
                    }
                    val skipsCount = testResults.values.count {
                        it is TypedTestResult.Skipped
                    }
                    // Any Failure makes the whole class fail. Otherwise the class is reported as
                    // skipped only if every result is an AssumptionFailure, which also holds when
                    // nothing was recorded, since 0 == 0. For example, two successes and one
                    // assumption failure give TestSucceeded.
                    val action = when {
                        failuresCount > 0 -> "Device.Test.TestFailed"
                        skipsCount == testResults.size -> "Device.Test.TestSkipped"
                        else -> "Device.Test.TestSucceeded"
                    }
                    val resultAction = PlatformAction(
                        type = action,
                        args = resultObject,
                    )
                    (outgoingBuffer as OutgoingActionBufferImpl).enqueue(action, resultAction)
                }
            } finally {
                coordinator.notifyTestRunFinished("management", suiteName)
            }

        }
    }

    /**
     * Builds one action payload. uid is always the suite name, identifier is the requested test
     * name, and result holds one object per recorded test description.
     */
    private fun buildResultObject(
        testIdentifier: String,
        result: TestResult,
        testResults: Map<TestDescription, TimedValue<TypedTestResult>>,
    ): JsonObject =
        buildJsonObject {
            put("uid", suiteName)
            put("identifier", testIdentifier)
            putJsonArray("result") {
                testResults.forEach { (testDescription, testResult) ->
                    addJsonObject {
                        // Each per-test uid is the description's string form, so two descriptions
                        // with the same string produce entries that look the same.
                        put("uid", testDescription.toString())
                        putJsonObject("result") {
                            // The !! calls hold because Failure and AssumptionFailure take their
                            // throwable from failure.exception, which is typed non-null. Only
                            // Success returns null, and that branch never reads it.
                            when (testResult.value) {
                                is TypedTestResult.Failure -> {
                                    putJsonObject("failure") {
                                        put("message", testResult.value.throwable!!.message)
                                        put("exceptionFqn", testResult.value.throwable!!::class.qualifiedName)
                                        put("stackTrace", testResult.value.throwable!!.stackTraceToString())
                                    }

                                }

                                is TypedTestResult.AssumptionFailure -> {
                                    putJsonObject("skip") {
                                        put("reason", "Assumption failure")
                                        put("message", testResult.value.throwable!!.message)
                                        put("exceptionFqn", testResult.value.throwable!!::class.qualifiedName)
                                        put("stackTrace", testResult.value.throwable!!.stackTraceToString())
                                    }
                                }

                                TypedTestResult.Success -> {
                                    put("success", true)
                                }
                            }
                        }
                        // Whole milliseconds, with any fraction truncated.
                        put("durationMs", testResult.duration.inWholeMilliseconds)
                    }
                }
            }
        }

    public companion object

    /** The managed runner's side of a suite run: its coordinator and the fallback for unknown suites. */
    public interface Listener {
        /**
         * The coordinator receives the started and finished notifications under the "management"
         * runner name and the suite uid.
         */
        public val coordinator: AcceptanceTestCoordinator

        /** True when another runner ran the suite [uid] to its end. */
        public suspend fun handleUnrecognizedTestSuite(uid: String): Boolean
    }

    /**
     * Skipped groups the outcomes that count toward the all-skipped check in perform. At present
     * that is only AssumptionFailure.
     */
    private sealed interface TypedTestResult {
        public data object Success : TypedTestResult {
            override val throwable: Throwable?
                get() = null
        }

        public data class Failure(public val failure: TestFailure) : TypedTestResult {
            override val throwable: Throwable
                get() = failure.exception
        }

        public sealed interface Skipped : TypedTestResult

        public data class AssumptionFailure(public val failure: TestFailure) : Skipped {
            override val throwable: Throwable
                get() = failure.exception
        }

        public val throwable: Throwable?
    }

    @Inject
    public class Factory(
        private val bufferProvider: Provider<OutgoingActionBuffer>,
        @get:Suppress("UnresolvedMetroJsr330")
        @get:TestsFactories
        private val testFactoriesProvider: Provider<MutableMap<String, KClass<out AcceptanceTest>>>,
        @get:Suppress("UnresolvedMetroJsr330")
        @get:TestsKeys
        private val testKeysProvider: Provider<MutableMap<AcceptanceTestKey, Provider<out AcceptanceTest>>>,
        private val listenerProvider: Provider<Listener>,
    ) : TypedAction.Factory<StartTestSuite> {
        /**
         * Only the StartTestSuite action type is accepted. Any other type throws
         * IllegalStateException through error.
         */
        override fun create(rawAction: PlatformAction): StartTestSuite = when (val action = rawAction.type) {
            "Device.Test.StartTestSuite" -> {
                val suiteName = rawAction.getUid()
                // args must hold a "tests" array of primitives. getValue and jsonArray throw
                // otherwise, and content yields each string without its JSON quotes.
                val requestedTests = rawAction.args.getValue("tests").jsonArray.map { it.jsonPrimitive.content }
                StartTestSuite(
                    outgoingBuffer = bufferProvider.get(),
                    testFactories = testFactoriesProvider.get(),
                    testKeys = testKeysProvider.get().mapKeys { it.key.value },
                    listener = listenerProvider.get(),
                    requestedTests = requestedTests,
                    suiteName = suiteName,
                )
            }

            else -> error("Unexpected action: $action")
        }
    }

}
