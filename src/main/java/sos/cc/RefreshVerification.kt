/*
 * Resets any verification state other than Verified to Unknown, so Requested becomes Unknown while
 * Verified is kept.
 */
package sos.cc

import sos.assignment.Verification

internal suspend fun refreshVerification(service: SosService) {
    service.dataStoreDeviceAssignment.updateVerification {
        if (it != Verification.Verified) {
            Verification.Unknown
        } else {
            it
        }
    }
}
