/*
 * Sets the launcher through the first setter, in list order, that reports it can. Setters that
 * throw are skipped and their errors are kept. The error raised at the end depends on why no
 * setter succeeded.
 */
package sos.extra.launcher

import android.content.ComponentName
import java.util.concurrent.CancellationException
import javax.inject.Provider
import unnamed.ErrorThrower
import unnamed.FailureThrower

internal class SwitchingLauncherSetterImpl(val setters: List<Provider<LauncherSetter>>): LauncherSetter {

	override suspend fun canSetLauncher(): Boolean
		= setters.any { setter -> try {
			setter.get().canSetLauncher()
		} catch (xc: CancellationException){
			throw xc
		} catch (xc: Exception){
			// A setter whose check throws counts as unable, so any() moves on to the next one.
			false
		} }

	override suspend fun setLauncher(name: ComponentName) {
		val failures = mutableListOf<Throwable>()
		for (setter in setters) try {
			val setter = setter.get()
			if (setter.canSetLauncher()) {
				setter.setLauncher(name)
				// Returning here means later setters are never asked.
				return
			}
		} catch (xc: CancellationException){
			throw xc
		} catch (xc: Throwable){
			failures.add(xc)
		}
		when {
			// An empty list raises an error. If no setter threw, all of them refused, so a failure
			// is raised. Otherwise the kept errors are attached as suppressed.
			setters.isEmpty() -> {
				ErrorThrower.throwError("No LauncherSetter available to set launcher.")
			}
			failures.isEmpty() -> {
				FailureThrower.throwFailure("No LauncherSetter permitted to set launcher.")
			}
			else -> {
				throw IllegalStateException("Failed to set launcher.").also {
					failures.forEach(it::addSuppressed)
				}
			}
		}
	}
}
