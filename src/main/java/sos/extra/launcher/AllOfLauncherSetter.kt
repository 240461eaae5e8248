/*
 * Asks each setter, in list order, whether it can set the launcher and lets every capable one set
 * it. A setter that fails while setting is logged and skipped, so the rest still run.
 */
package sos.extra.launcher

import android.content.ComponentName
import java.util.concurrent.CancellationException
import javax.inject.Provider
import timber.log.Timber

internal class AllOfLauncherSetter(val setters: List<Provider<LauncherSetter>>): LauncherSetter{
	override suspend fun canSetLauncher(): Boolean {
		// An exception thrown by a check here is not caught, unlike in setLauncher.
		setters.forEach { setter ->
			if (setter.get().canSetLauncher())
				return true
		}
		return false
	}
	override suspend fun setLauncher(name: ComponentName) {
		setters.forEach { setter ->
			val setter = setter.get()
			try {
				if (setter.canSetLauncher()) {
					Timber.v("$setter setting launcher $name...")
					setter.setLauncher(name)
				}
			}
			catch (xc: CancellationException){
				// Cancellation is rethrown so that a cancelled coroutine stops the loop instead of
				// being logged.
				throw xc
			}
			catch (xc: Exception){
				Timber.e(xc, "$setter failed to set launcher $name.")
			}
		}
	}
}
