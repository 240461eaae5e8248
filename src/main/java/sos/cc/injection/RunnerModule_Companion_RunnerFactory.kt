/*
 * Builds the Runner by handing RunnerFactory an ordered list of candidate providers. The root
 * runner always comes first, and the ADB runner is added only when the version check and emulator
 * check pass.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Provider
import sos.device.Emulator
import sos.extra.cmd.runner.Runner
import sos.extra.cmd.runner.RunnerFactory

abstract class RunnerModule_Companion_RunnerFactory : Provider<Runner> {
  companion object {
    @JvmStatic
    fun runner(root: Provider<out Runner>, adb: javax.inject.Provider<out Runner>): Runner =
        RunnerFactory.create(buildList<javax.inject.Provider<out Runner>> {
      this.add(root)
      // The ADB runner is only offered on API 24+ outside of emulators
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !Emulator.isEmulator) {
        this.add(adb)
      }
    })
  }
}
