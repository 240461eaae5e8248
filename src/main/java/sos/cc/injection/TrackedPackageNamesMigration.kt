/*
 * Migrates the stored trackedPackageNames string set from shared preferences. The given keys are
 * kept when that entry is absent or null.
 */
package sos.cc.injection

import androidx.datastore.migrations.SharedPreferencesView

internal suspend fun trackedPackageNamesMigration(
    view: SharedPreferencesView,
    keys: Set<String>,
): Set<String> = view.run {
    if (contains("trackedPackageNames")) {
        when (val value = getStringSet("trackedPackageNames")) {
            null -> keys
            else -> value
        }
    } else {
        keys
    }
}
