/*
 * Reports whether data can be wiped by reading root availability on the IO dispatcher.
 */
package sos.control.firmware.reset.root

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.extra.root.Root

internal suspend fun RootFactoryReset.canWipeData(): Boolean {
    return withContext(Dispatchers.IO) {
        Root.rootAvailable.value
    }
}
