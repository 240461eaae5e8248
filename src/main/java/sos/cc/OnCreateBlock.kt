package sos.cc

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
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
    if (wizard.isSetupWizardPresent) {
        val waitForUserSetupComplete =
            WaitForUserSetupComplete(service)
        waitForUserSetupComplete.await()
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

    // The platform's restart request over HTTP, apart from the socket, checked while the service lives.
    service.backupRestart.startChecking(this)

    // The IR lock follows the kiosk mode through the service's KioskConnector.
}
