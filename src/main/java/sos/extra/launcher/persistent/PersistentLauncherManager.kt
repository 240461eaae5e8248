package sos.extra.launcher.persistent

import android.content.ComponentName
import androidx.datastore.core.DataStore
import sos.extra.launcher.LauncherSetter

/** Persistent launcher manager that uses DataStore to persist the launcher state. */
class PersistentLauncherManager(val store: DataStore<ComponentName?>) : LauncherSetter {

	/**
	 * Always returns `true`.
	 */
	override suspend fun canSetLauncher(): Boolean = true

	/**
	 * Replaces any stored launcher; errors from updateData propagate to the caller.
	 */
	override suspend fun setLauncher(name: ComponentName) {
		store.updateData { name }
	}
}
