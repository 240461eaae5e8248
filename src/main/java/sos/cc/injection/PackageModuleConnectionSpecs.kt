/*
 * Reads the current developer options once and reports whether cleartext traffic is allowed for
 * the default subject.
 */
package sos.cc.injection

import kotlinx.coroutines.flow.first
import sos.dev.options.manager.DeveloperOptionsManager
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.dev.options.net.AllowCleartextTraffic
import sos.dev.options.net.allowCleartextOption

internal suspend fun allowCleartextTraffic(manager: DeveloperOptionsManager): Boolean {
    // The manager must be a DataStoreDeveloperOptionsManager, or this cast throws.
    val flow = (manager as DataStoreDeveloperOptionsManager).store.data
    val options = flow.first()
    // A missing or differently typed value fails this cast and throws.
    val isCleartextAllowed = options[allowCleartextOption] as AllowCleartextTraffic
    return isCleartextAllowed.isCleartextAllowed(AllowCleartextTraffic.Subject.DEFAULT)
}
