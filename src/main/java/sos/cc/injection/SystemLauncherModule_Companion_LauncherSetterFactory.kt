/*
 * Gathers the launcher setter providers in a fixed order and hands them, unresolved, to
 * LauncherSetterFactory.create. That call decides how they are combined. The device owner setter
 * is included only on API 21 and above.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import dagger.internal.Provider
import sos.extra.launcher.LauncherSetter
import sos.extra.launcher.LauncherSetterFactory
import sos.extra.launcher.android.AndroidLauncherSetter_Factory
import sos.extra.launcher.dm.DmLauncherSetter_Factory

public class SystemLauncherModule_Companion_LauncherSetterFactory(
  private val androidLauncherSetter: AndroidLauncherSetter_Factory,
  private val deviceOwnerLauncherSetter: SystemLauncherModule_Companion_DeviceOwnerLauncherSetterFactory,
  private val dmLauncherSetter: DmLauncherSetter_Factory,
  private val extraLauncherSetter: Provider<out LauncherSetter>
) : Factory<LauncherSetter> {
  public override fun `get`(): LauncherSetter {
    // The order is android, device owner, dm, extra. Below API 21 the list holds three providers,
    // with dm directly after android.
    val list = ArrayList<Provider<out LauncherSetter>>()
    list.add(androidLauncherSetter)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      list.add(deviceOwnerLauncherSetter)
    }
    list.add(dmLauncherSetter)
    list.add(extraLauncherSetter)
    return LauncherSetterFactory.create(list)
  }
}
