package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.cc.ui.update.common.AppUpdateAftermath
import sos.cc.ui.update.common.FileAppUpdateAftermath
import unnamed.AppFilePathProvider

public class StartupModule_Companion_AppUpdateAftermathFactory(
  val contextFactory: InstanceFactory<Context>,
) : Factory<AppUpdateAftermath> {
  override public fun `get`(): AppUpdateAftermath {
    val instance = contextFactory.get()
    // filesDir is read when the path is first needed, not while the aftermath is built
    // (variant 6 is filesDir/showUiAfterRestart).
    val provided = FileAppUpdateAftermath(AppFilePathProvider(instance, 6))
    return provided
  }
}
