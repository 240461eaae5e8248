/*
 * Runners register, then report each run as started and finished by uid; another runner calls
 * awaitTestRunFinished to suspend until that run ends. resetTestRun forgets a run, and testRuns
 * gives a runner's runs as they stand at the call.
 */
package io.torronix.test.acceptance.coordinator

/**
 * Tracks test runs by runner (e.g. "management", "front") and run uid, so one runner can wait for
 * another's run to finish.
 */
interface AcceptanceTestCoordinator {
    /** Returns true once the run has finished, false when the runner isn't registered or leaves. */
    suspend fun awaitTestRunFinished(runner: String, uid: String): Boolean

    fun notifyTestRunStarted(runner: String, uid: String)

    fun notifyTestRunFinished(runner: String, uid: String)

    fun registerRunner(runner: String)

    fun unregisterRunner(runner: String)

    fun resetTestRun(runner: String, uid: String)

    /** The runner's runs by uid, true when finished. */
    fun testRuns(runner: String): Map<String, Boolean>
}
