/*
 * Reads the developer options once and reports whether cleartext traffic is allowed for the
 * default subject.
 */
package sos.cc.injection

import kotlinx.coroutines.flow.first
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.dev.options.net.AllowCleartextTraffic
import sos.dev.options.net.allowCleartextTrafficKey

class AllowCleartextTrafficCheck(
    private val manager: DataStoreDeveloperOptionsManager,
) {

    /**
     * first() suspends until the store emits a snapshot, so each call reads the current value
     * instead of watching for changes.
     */
    suspend operator fun invoke(): Boolean =
        manager.dataStore.data
            .first()[allowCleartextTrafficKey]
            .isAllowed(AllowCleartextTraffic.Subject.DEFAULT)
}
