/*
 * Supplies a FileMarker whose file is filesDir/safeMainProcess, resolved lazily.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import java.io.File
import kotlin.LazyThreadSafetyMode
import sos.agenda.guard.DataMarker
import sos.agenda.guard.FileMarker

public class StartupModule_Companion_SafeMainProcessMarkerFactory(
  val contextFactory: InstanceFactory<Context>,
) : Factory<DataMarker> {
  override public fun `get`(): DataMarker {
    val instance = contextFactory.get()
    // NONE skips locking, so the File is built on first access, and concurrent first accesses may
    // each build one.
    val provided = FileMarker(lazy(LazyThreadSafetyMode.NONE) {
      File(instance.filesDir, "safeMainProcess")
    })
    return provided
  }
}
