/*
 * Reads auto-verification settings from a Bundle and stores them through an
 * AutoVerificationManager. The nested factory builds the loader from a DataStore-backed manager
 * factory.
 */
package sos.identity.loader

import android.os.Bundle

import dev.zacsweers.metro.internal.Factory

import sos.identity.AutoVerification
import sos.identity.AutoVerificationManager
import sos.identity.DataStoreAutoVerificationManager

public class AutoVerificationLoader(
    private val manager: AutoVerificationManager,
) {
    public class MetroFactory(
        private val managerFactory: DataStoreAutoVerificationManager.MetroFactory,
    ) : Factory<AutoVerificationLoader> {
        override operator fun invoke(): AutoVerificationLoader = AutoVerificationLoader(managerFactory())

        public companion object
    }

    public suspend fun loadFrom(bundle: Bundle) {
        if (bundle.isEmpty) return

        // Without an organization UID nothing is stored; a missing device name still stores a
        // verification with null.
        val organizationUid = bundle.getString("sos.id.ORGANIZATION_UID") ?: return
        val deviceName = bundle.getString("sos.id.DEVICE_NAME")

        val verification = AutoVerification(organizationUid, deviceName)
        // The update lambda ignores the current value and replaces it outright.
        manager.updateAutoVerification { verification }
    }
}
