/*
 * Forwards runner registration and run start, finish and wait calls to a private in-memory
 * coordinator, first resolving each uid. Registering or unregistering the "management" runner
 * throws SecurityException unless the Binder calling UID equals this process's UID; other runners
 * pass straight through. For "front_without_uid" the uid must be empty and is replaced by the key
 * of the only unfinished management run. Resetting a run and listing runs throw
 * UnsupportedOperationException.
 */
package io.torronix.test.acceptance.coordinator.managed

import android.os.Binder

import dev.zacsweers.metro.Inject

import io.torronix.test.acceptance.coordinator.AcceptanceTestCoordinator
import io.torronix.test.acceptance.coordinator.InMemoryAcceptanceTestCoordinator

import timber.log.Timber

@Inject
class ManagedAcceptanceTestCoordinator : AcceptanceTestCoordinator {

    /**
     * All runner and run state lives in this instance, so separate coordinator instances do not
     * share runs.
     */
    private val inMemoryCoordinator = InMemoryAcceptanceTestCoordinator()

    override suspend fun awaitTestRunFinished(runner: String, uid: String): Boolean {
        Timber.d("Waiting for runner $runner:$uid...")
        try {
            // Resolution runs inside the try, so the "Done waiting" log is written even when
            // resolving throws.
            val resolvedUid = resolveUid(runner, uid)
            return inMemoryCoordinator.awaitTestRunFinished(runner, resolvedUid)
        } finally {
            Timber.d("Done waiting for runner $runner:$uid.")
        }
    }

    override fun notifyTestRunFinished(runner: String, uid: String) {
        val resolvedUid = resolveUid(runner, uid)
        inMemoryCoordinator.notifyTestRunFinished(runner, resolvedUid)
    }

    override fun notifyTestRunStarted(runner: String, uid: String) {
        val resolvedUid = resolveUid(runner, uid)
        inMemoryCoordinator.notifyTestRunStarted(runner, resolvedUid)
    }

    override fun registerRunner(runner: String) {
        Timber.d("Registering runner $runner...")
        // The management runner may only be registered from within this app's own UID.
        if (runner == "management" && android.os.Process.myUid() != Binder.getCallingUid()) {
            throw SecurityException()
        }
        inMemoryCoordinator.registerRunner(runner)
    }

    override fun resetTestRun(runner: String, uid: String) {
        throw UnsupportedOperationException()
    }

    override fun testRuns(runner: String): Map<String, Boolean> {
        throw UnsupportedOperationException()
    }

    override fun unregisterRunner(runner: String) {
        Timber.d("Unregistering runner $runner...")
        // The management runner may only be unregistered from within this app's own UID.
        if (runner == "management" && android.os.Process.myUid() != Binder.getCallingUid()) {
            throw SecurityException()
        }
        inMemoryCoordinator.unregisterRunner(runner)
    }

    private fun resolveUid(runner: String, uid: String): String {
        return if (runner == "front_without_uid") { // maps to the single unfinished management run
            // Throws IllegalStateException if a caller passes a non-empty uid for this runner.
            check(uid.isEmpty()) { "uid == $uid" }
            // Management runs {a=true, b=false} resolve to "b"; no unfinished run throws
            // NoSuchElementException, and two or more throw IllegalArgumentException.
            inMemoryCoordinator.testRuns("management").entries.single { !it.value }.key
        } else {
            // Throws IllegalArgumentException for every other runner called with an empty uid.
            require(uid.isNotEmpty()) { "uid is empty" }
            uid
        }
    }
}
