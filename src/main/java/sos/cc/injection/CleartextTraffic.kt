/*
 * Reads the developer-options store once, taking only the first snapshot its data flow emits, and
 * reports whether the cleartext-traffic option allows cleartext for its default subject.
 */
package sos.cc.injection

import kotlinx.coroutines.flow.first
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.dev.options.net.AllowCleartextTraffic
import sos.dev.options.net.allowCleartextTrafficOption

internal suspend fun allowCleartextTraffic(
    runtimeDeveloperOptionsManager: DataStoreDeveloperOptionsManager
): Boolean =
    runtimeDeveloperOptionsManager.dataStore.data.first()
        .get(allowCleartextTrafficOption)
        .isCleartextAllowed(AllowCleartextTraffic.Subject.DEFAULT)
