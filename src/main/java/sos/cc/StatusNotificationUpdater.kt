/*
 * Refreshes the status notification with the status label, and adds the code only while
 * verification is pending.
 */
package sos.cc

import sos.cc.ui.status.ServiceStatus

private fun SosService.updateStatusNotification(status: ServiceStatus) {
    with(notificationBuilder) {
        setContentTitle(getString(status.labelRes))

        when (status) {
            is ServiceStatus.VerificationPending -> {
                setContentText("#${status.code}")
            }
            else -> {
                // The builder is reused, so a stale code must be cleared.
                setContentText(null)
            }
        }
    }
        .build()
        .let { notificationManager.notify(1, it) }
}
