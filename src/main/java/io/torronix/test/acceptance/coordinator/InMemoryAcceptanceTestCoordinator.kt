/*
 * All state lives in one MutableStateFlow mapping runner to uid to finished flag; writers replace
 * the map atomically through update, and awaitTestRunFinished suspends on the flow until the state
 * it waits for appears.
 */
package io.torronix.test.acceptance.coordinator

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Keeps the runners and their runs in memory.
 */
class InMemoryAcceptanceTestCoordinator : AcceptanceTestCoordinator {

    private val runners = MutableStateFlow<Map<String, Map<String, Boolean>>>(emptyMap())

    override suspend fun awaitTestRunFinished(runner: String, uid: String): Boolean {
        // Resumes once the run is not marked unfinished: finished, reset, never started, or its
        // runner gone. With {management: {u1: false}}, awaiting u1 suspends until it turns true or
        // is removed, while awaiting u2 returns false at once.
        val state = runners.first { runs -> runs[runner]?.get(uid) != false }
        return state[runner]?.get(uid) == true
    }

    override fun notifyTestRunStarted(runner: String, uid: String) = setRun(runner, uid, false)

    override fun notifyTestRunFinished(runner: String, uid: String) = setRun(runner, uid, true)

    private fun setRun(runner: String, uid: String, finished: Boolean) {
        runners.update { all ->
            val runs = checkNotNull(all[runner]) { "Runner not registered: $runner" }
            all + (runner to runs + (uid to finished))
        }
    }

    override fun registerRunner(runner: String) {
        // Registering again keeps the runner's existing runs.
        runners.update { all -> if (runner in all) all else all + (runner to emptyMap()) }
    }

    override fun unregisterRunner(runner: String) {
        // Any awaiter on this runner's runs resumes with false.
        runners.update { all -> all - runner }
    }

    override fun resetTestRun(runner: String, uid: String) {
        runners.update { all ->
            val runs = all[runner] ?: return@update all
            all + (runner to runs - uid)
        }
    }

    /**
     * A snapshot at call time; an unknown runner gives an empty map.
     */
    override fun testRuns(runner: String): Map<String, Boolean> = runners.value[runner].orEmpty()
}
