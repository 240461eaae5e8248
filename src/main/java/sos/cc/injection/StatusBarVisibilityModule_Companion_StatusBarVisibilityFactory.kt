/*
 * Picks a StatusBarVisibility on every get() call. When the app holds the STATUS_BAR permission,
 * it returns the platform implementation. Otherwise it returns whatever
 * StatusBarVisibilityFactory.create builds from the dm and runner providers. The permission is
 * checked on each call, so a later call can take the other branch.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import sos.extra.android.permission.PermissionX
import sos.extra.statusbarvisibility.StatusBarVisibility
import sos.extra.statusbarvisibility.StatusBarVisibilityFactory
import sos.extra.statusbarvisibility.runner.RunnerStatusBarVisibility_Factory

public class StatusBarVisibilityModule_Companion_StatusBarVisibilityFactory(
  private val context: InstanceFactory<Context>,
  private val androidStatusBarVisibility: Provider<out StatusBarVisibility>,
  private val dmStatusBarVisibility: dagger.internal.Provider<out StatusBarVisibility>,
  private val runnerStatusBarVisibility: RunnerStatusBarVisibility_Factory
) : Factory<StatusBarVisibility> {
  public override fun `get`(): StatusBarVisibility {
    val appContext: Context = context.get()
    // The platform implementation needs the status bar permission; otherwise fall back.
    return if (PermissionX.isGranted(appContext, "android.permission.STATUS_BAR")) {
      androidStatusBarVisibility.get()
    } else {
      // Both providers are passed unresolved, and the platform provider is never resolved on this
      // path.
      StatusBarVisibilityFactory.create(dmStatusBarVisibility, runnerStatusBarVisibility)
    }
  }
}
