/*
 * Builds a StartTestSuite.Listener that registers the "management" runner when it is constructed.
 * It handles unrecognized suites by waiting on front runners.
 */
package io.torronix.test.acceptance.coordinator.managed

import io.torronix.test.acceptance.coordinator.AcceptanceTestCoordinator

import sos.cc.action.device.test.StartTestSuite

object ManagedAcceptanceTestListener {

    fun createManagedListener(coordinator: AcceptanceTestCoordinator): StartTestSuite.Listener =
        object : StartTestSuite.Listener {
            override val coordinator: AcceptanceTestCoordinator = coordinator

            init {
                // Constructing the listener has this side effect; with the managed coordinator it
                // throws SecurityException for a foreign calling UID.
                coordinator.registerRunner("management")
            }

            override suspend fun handleUnrecognizedTestSuite(uid: String): Boolean {
                // The wait keyed by the suite uid is tried first; only a false result leads to the
                // fallback.
                if (coordinator.awaitTestRunFinished("front", uid)) {
                    return true
                }
                // Fall back to a front runner that was started without a uid.
                return coordinator.awaitTestRunFinished("front_without_uid", "")
            }
        }
}
