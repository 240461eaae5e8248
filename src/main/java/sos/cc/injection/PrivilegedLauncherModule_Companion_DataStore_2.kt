/*
 * Corruption handler that swaps unreadable stored launcher settings for
 * PrivilegedLauncherSettingsSnapshot(false), exposed as one shared instance through getInstance.
 */
package sos.cc.injection

import androidx.datastore.core.CorruptionException
import sos.extra.launcher.privileged.PrivilegedLauncherSettingsSnapshot

public class PrivilegedLauncherModule_Companion_DataStore_2 private constructor() :
    (CorruptionException) -> PrivilegedLauncherSettingsSnapshot {
  /**
   * The exception is not inspected, so every corruption yields the same snapshot whatever the
   * stored file held.
   */
  public override fun invoke(exception: CorruptionException): PrivilegedLauncherSettingsSnapshot =
      PrivilegedLauncherSettingsSnapshot(false)

  public companion object {
    private val INSTANCE: PrivilegedLauncherModule_Companion_DataStore_2 =
        PrivilegedLauncherModule_Companion_DataStore_2()

    public fun getInstance(): (CorruptionException) -> PrivilegedLauncherSettingsSnapshot = INSTANCE
  }
}
