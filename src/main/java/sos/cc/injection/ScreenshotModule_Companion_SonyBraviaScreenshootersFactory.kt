/*
 * Decides where the Sony Bravia Web API screenshooter provider goes by reading a developer option
 * once. The current developer options snapshot is read synchronously and the result is logged at
 * debug level. The provider then lands in exactly one of the two lists of the returned pair.
 */
package sos.cc.injection

import android.util.Log
import dagger.internal.Provider
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.first
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.dev.options.sony.sonyOption
import sos.extra.kotlinx.coroutines.runBlocking

internal abstract class ScreenshotModule_Companion_SonyBraviaScreenshootersFactory :
    Provider<Pair<List<javax.inject.Provider<*>>, List<javax.inject.Provider<*>>>> {
  companion object {
    @JvmStatic
    fun sonyBraviaScreenshooters(sonyBraviaWebApiScreenshooter: javax.inject.Provider<*>,
        manager: DataStoreDeveloperOptionsManager):
        Pair<List<javax.inject.Provider<*>>, List<javax.inject.Provider<*>>> {
      // Blocks the calling thread until the DataStore yields its first value. A missing option or
      // any value other than true counts as off.
      val result: Boolean = runBlocking(EmptyCoroutineContext) {
        manager.dataStore.data.first()
      }[sonyOption] == true
      // Logging goes through the tree held by ScreenshotModule's companion.
      val tree = ScreenshotModule.Companion.tree
      // The isLoggable check avoids building the message string when debug logging is off.
      if (tree.isLoggable(Log.DEBUG, null)) {
        tree.rawLog(Log.DEBUG, null, null, "$sonyOption => $result")
      }
      // The Web API screenshooter goes into the first list when the option is on, else into the second
      return Pair(buildList<javax.inject.Provider<*>> {
        if (result) {
          this.add(sonyBraviaWebApiScreenshooter)
        }
      }, buildList<javax.inject.Provider<*>> {
        if (!result) {
          this.add(sonyBraviaWebApiScreenshooter)
        }
      })
    }
  }
}
