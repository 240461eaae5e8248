/*
 * Records immersive-mode confirmations in a settings entry so the system treats its confirmation
 * prompt as already answered. On API 21 and later a single marker value is written, while earlier
 * versions keep a comma-separated list of packages. Both paths read the entry first and return
 * false without writing when it already holds the target. Every write suspends until the new value
 * can be read back.
 */
package sos.agenda.frontend.immersive

import android.os.Build
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sos.extra.kotlinx.coroutines.merge
import sos.extra.settings.Settings
import timber.log.Timber

/**
 * Automatically confirms immersive mode without user interaction
 * by writing to the `immersive_mode_confirmations` setting.
 */
class ImmersiveMode @Inject constructor(val settings: Settings) {
  /**
   * Confirms immersive mode for [packageName].
   *
   * On Android 5.0+ (API 21) this delegates to [confirm].
   * Earlier versions keep a comma-separated list of confirmed packages,
   * to which [packageName] is added.
   *
   * @return `false` if [packageName] was already confirmed.
   */
  suspend fun confirmPackage(packageName: String): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return confirm()
    }
    var confirms: String? = settings.getValue(SETTING_CONFIRMS)
    Timber.i(confirms ?: "")
    confirms = buildSet {
      confirms?.splitToSequence(',')?.let { addAll(it) }
      // This return leaves confirmPackage itself and skips the write; for example, with the stored
      // value "a,b" and packageName "b", the method returns false.
      if (packageName in this) return false
      add(packageName)
    }.joinToString(",")
    setImmersiveModeConfirmations(confirms)
    Timber.i(confirms)
    return true
  }

  /**
   * Confirm for Android 5.0+ (API 21).
   * @return `false` if it was already confirmed.
   */
  suspend fun confirm(): Boolean {
    val confirms = settings.getValue(SETTING_CONFIRMS)
    Timber.i(confirms ?: "")
    if (confirms == "confirmed") {
      return false
    }
    setImmersiveModeConfirmations("confirmed")
    Timber.i("confirmed")
    return true
  }

  private suspend fun setImmersiveModeConfirmations(value: String) {
    coroutineScope {
      // Waits until the written value can be read back.
      launch {
        // The observer launches before put, and the initial emit makes it check once even if the
        // change lands before subscription, so coroutineScope finishes only after getValue returns
        // value.
        merge({ emit(Unit) }, settings.observe(SETTING_CONFIRMS))
          .first { settings.getValue(SETTING_CONFIRMS) == value }
      }
      settings.put(SETTING_CONFIRMS, value)
    }
  }

  companion object {
    const val SETTING_CONFIRMS = "immersive_mode_confirmations"
  }
}
