/*
 * Applies developer option values from string sources, such as a launch Bundle, to the manager in
 * one update on the default dispatcher. Each name matching a known option is parsed and stored,
 * while unknown names and values the option rejects are only logged.
 */
package sos.dev.options.loader

import android.os.Bundle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.dev.options.DeveloperOption
import sos.dev.options.manager.DeveloperOptionsManager
import timber.log.Timber

class DeveloperOptionsLoader(
  private val manager: DeveloperOptionsManager,
  private val knownDeveloperOptions: List<DeveloperOption<*>>,
) {

  private val dispatcher: CoroutineDispatcher = Dispatchers.Default

  suspend fun loadFromBundle(bundle: Bundle) {
    if (bundle.isEmpty) return

    val keys = bundle.keySet().filter { it.startsWith("sos.dev.") }
    // For example sos.dev.kiosk_mode_policy becomes KIOSK_MODE_POLICY; a non-string extra reads as
    // null.
    val sourceMap = keys.associate { it.removePrefix("sos.dev.").uppercase() to bundle.getString(it) }
    loadFrom(sourceMap)
  }

  suspend fun loadFrom(sourceMap: Map<String, String?>) {
    withContext(dispatcher) {
      // Empty input skips the manager update entirely.
      if (sourceMap.isEmpty()) return@withContext
      val knownMap = knownDeveloperOptions.associateBy { it.name }

      manager.updateDeveloperOptions {
        val builder = builder()
        sourceMap.forEach { (k, v) ->
          if (k in knownMap) {
            val option = knownMap.getValue(k)
            try {
              val typedValue = option.parseValue(v)
              builder.options[option] = typedValue
              Timber.i("Loaded developer option: $k=$v")
            } catch (e: IllegalArgumentException) {
              Timber.e(e, "Unsupported developer option value: $k=$v")
            }
          } else {
            Timber.w("Unrecognized developer option: $k=$v")
          }
        }
        builder.build()
      }
    }
  }
}
