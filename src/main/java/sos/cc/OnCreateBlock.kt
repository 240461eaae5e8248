package sos.cc

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sos.policy.manager.PolicyManagerImpl
import sos.provisioning.waitforsetup.AndroidSetupWizard
import sos.provisioning.waitforsetup.WaitForUserSetupComplete
import timber.log.Timber

/**
 * Blocks until the setup wizard finishes and the device is provisioned; nothing below starts
 * before then.
 */
internal suspend fun CoroutineScope.onCreateWork(service: SosService) {
    val wizard = AndroidSetupWizard.fromContext(service)
    if (wizard.isSetupWizardPresent()) {
        val waitForUserSetupComplete =
            WaitForUserSetupComplete(service)
        waitForUserSetupComplete.awaitUserSetupCompleteAndDeviceProvisioned()
    }

    // Runs as its own coroutine so network management does not delay policy enforcement; its
    // failures are logged.
    launch(
        context = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
        }
    ) {
        service.maybeManageNetworks()
    }

    (service.policyManager as PolicyManagerImpl).startEnforcing(this)

    val connector = service.kioskConnector
    val lockManager = connector.lockManager
    // The lock follows kiosk lock state only on devices that expose a lock manager.
    if (lockManager != null) {
        connector.kioskManager.observeLockState()
            .onEach { lockManager.setLocked(it) }
            .launchIn(this)
    } else {
        Timber.v("IR lock is not available on this device.")
    }
}
