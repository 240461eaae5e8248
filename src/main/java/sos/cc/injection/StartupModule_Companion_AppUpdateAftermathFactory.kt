package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import java.io.File
import sos.cc.ui.update.common.AppUpdateAftermath
import sos.cc.ui.update.common.FileAppUpdateAftermath

public class StartupModule_Companion_AppUpdateAftermathFactory(
  val contextFactory: InstanceFactory<Context>,
) : Factory<AppUpdateAftermath> {
  override public fun `get`(): AppUpdateAftermath {
    val instance = contextFactory.get()
    // filesDir is read each time the lambda runs, not while the aftermath is built.
    val provided = FileAppUpdateAftermath { File(instance.filesDir, "showUiAfterRestart") }
    return provided
  }
}
