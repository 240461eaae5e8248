/*
 * Narrows another getter's launcher map to package names that pass a predicate, re-emitting only
 * when the filtered map actually changes.
 */
package sos.extra.launcher.privileged

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class FilterPrivilegedLauncherGetter(
    getter: PrivilegedLauncherGetter,
    predicate: (String) -> Boolean,
) : PrivilegedLauncherGetter {

    /**
     * Built lazily once per instance. The extra distinctUntilChanged hides upstream changes that
     * touch only excluded packages.
     */
    override val highPriorityPrivilegedLaunchers: Flow<Map<String, Boolean>> by lazy {
        getter.highPriorityPrivilegedLaunchers
            .map { l -> l.filterKeys(predicate) }
            .distinctUntilChanged()
    }
}
