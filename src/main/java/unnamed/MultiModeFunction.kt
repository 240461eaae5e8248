/*
 * Bundles three unrelated behaviours behind one function type, each reading the same three
 * captured slots with different types. Mode 0 is a predicate over an app record. Mode 1 fills a
 * JSON report from a map of test names to timed results plus an overall result. Every other mode
 * appends launcher choices to a list. Modes other than 0 mutate their argument and return Unit. A
 * wrong captured type only shows up as a ClassCastException when invoke runs.
 */
package unnamed

import io.torronix.dm.installer.app.available.AppInfo
import io.torronix.dm.installer.version.VersionRange
import io.torronix.test.acceptance.runner.TestResult
import kotlin.time.TimedValue
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import sos.cc.action.device.test.StartTestSuite
import sos.device.Device
import sos.extra.launcher.LauncherSetter

/**
 * Function holding up to three captured values; [mode] selects which behaviour [invoke] runs.
 */
class MultiModeFunction(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (mode) {
        // Matches an app by name, variant and version range.
        0 -> (p1 as AppInfo).run {
            // && short-circuits, so the version range is consulted only after name and variant
            // both equal the captured values.
            name == captured0 && variant == captured1 && (captured2 as VersionRange).matches(version)
        }
        // Writes a test suite summary as JSON.
        1 -> {
            (p1 as JsonObjectBuilder).apply {
                put("title", captured0 as String)
                put("total", (captured1 as Map<*, *>).size)
                // Success is compared by identity, while Skipped and Failure are matched by type.
                // A result of another kind counts toward total but none of the three. For example,
                // four entries with two successes and one failure give successful 2, skipped 0 and
                // failed 1.
                put("successful", ((captured1) as Map<*, *>).count { (((it.value) as TimedValue<*>).value) === StartTestSuite.TypedTestResult.Success })
                put("skipped", ((captured1) as Map<*, *>).count { (((it.value) as TimedValue<*>).value) is StartTestSuite.TypedTestResult.Skipped })
                put("failed", ((captured1) as Map<*, *>).count { (((it.value) as TimedValue<*>).value) is StartTestSuite.TypedTestResult.Failure })
                put("duration", (captured2 as TestResult).duration)
                put("describe", buildJsonArray { })
                putJsonArray("test") {
                    for ((name, timedValue) in captured1 as Map<*, *>) {
                        val (testResult, duration) = timedValue as TimedValue<*>
                        addJsonObject {
                            put("title", name as String?)
                            // Any other result kind is written as JSON null.
                            put("result", when (testResult) {
                                StartTestSuite.TypedTestResult.Success -> "success"
                                is StartTestSuite.TypedTestResult.Failure -> "failure"
                                is StartTestSuite.TypedTestResult.Skipped -> "skip"
                                else -> null
                            })
                            // Fractions of a millisecond are dropped, so 1.9 ms becomes 1.
                            put("duration", duration.inWholeMilliseconds)
                            put("before", buildJsonArray { })
                            put("after", buildJsonArray { })
                        }
                    }
                }
                put("before", buildJsonArray { })
                put("after", buildJsonArray { })
            }
            Unit
        }
        // Collects the launcher setters available on this device.
        else -> {
            @Suppress("UNCHECKED_CAST")
            (p1 as MutableList<Any>).apply {
                // The setter entry is always added first. The two candidates follow in this order,
                // each only when its device flags allow.
                add(LauncherSetterEntry(3, captured2 as LauncherSetter))
                if (Device.hasPrimaryLauncher || Device.hasAlternateLauncher) {
                    add(captured0 as LauncherCandidate)
                }
                if (Device.hasSecondaryLauncher) {
                    add(captured1 as LauncherCandidate)
                }
            }
            Unit
        }
    }
}
