package sos.agenda.cc.home

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive

import sos.agenda.unattended.OngoingAgenda
import sos.extra.android.pm.compat.PackageManagerCompat
import sos.extra.appstate.AppStateManager
import sos.extra.kotlinx.coroutines.CancelledScope
import sos.extra.launcher.privileged.PrivilegedLauncherConnector
import sos.extra.launcher.privileged.PrivilegedLauncherManager

import timber.log.Timber

import unnamed.Timeouts

@Inject
class DisableHighPrioritySystemTvLauncherAgenda(
    private val packageManager: PackageManager,
    private val appStateManager: AppStateManager,
    private val privilegedLauncherManager: PrivilegedLauncherManager,
    private val privilegedLauncherConnector: PrivilegedLauncherConnector,
  ) : OngoingAgenda {

  /**
   * Resets system home apps that are not keys of the privileged launcher's current app map.
   */
  private suspend fun resetFalseLaunchers() {
    // Disabled components are included so that home activities already disabled are still matched.
    val flags = PackageManager.MATCH_SYSTEM_ONLY or
      PackageManager.MATCH_DEFAULT_ONLY or
      PackageManager.MATCH_DISABLED_COMPONENTS
    // Keeps only system home activities with priority above zero, excluding the package that
    // currently resolves as default home, so the active home app is never reset.
    val launchers = (packageManager
      .queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), flags)
      ?.asSequence()
      ?.filter { activity -> PackageManagerCompat.matches(activity, flags) }
      ?: emptySequence())
      .filter { activity -> activity.priority > 0 }
      .map { activity -> activity.activityInfo.packageName }
      .filter { packageName ->
        val isNotDefaultHome = packageManager
          .resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY)
          ?.activityInfo
          ?.packageName != packageName

        isNotDefaultHome
      }

    // One snapshot of the privileged launchers' app map; those packages are left untouched.
    val keys = privilegedLauncherManager
      .getter
      .highPriorityPrivilegedLaunchers
      .first()
      .keys

    (launchers - keys).forEach { packageName ->
      Timber.d("Resetting $packageName...")
      appStateManager.resetApp(packageName)
    }
  }

  override suspend fun perform(data: Bundle) = performAsync(CancelledScope.instance)

  // Asked in a scope of its own that is active while it asks.
  override suspend fun isEligible(data: Bundle) = coroutineScope { canPerformAsync(this) }

  override val delayMillis: Long
    get() = Timeouts.defaultTimeout().inWholeMilliseconds

  override suspend fun startOngoing(scope: CoroutineScope) {
    performAsync(scope)
  }

  // The connection ends with the scope it was made in.
  override suspend fun stopOngoing(scope: CoroutineScope) = Unit

  suspend fun performAsync(scope: CoroutineScope): Boolean {
    // False launchers are reset before the privileged launcher connects.
    resetFalseLaunchers()
    privilegedLauncherConnector.connect(scope)
    return true
  }

  suspend fun canPerformAsync(scope: CoroutineScope): Boolean {
    // Eligible only on Lollipop or later devices with the leanback (TV) feature.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
      !packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    ) {
      return false
    }
    // Also requires the launchers' app state to be changeable and the scope still active.
    return privilegedLauncherManager.setter.canChangeAppState() && scope.isActive
  }
}
