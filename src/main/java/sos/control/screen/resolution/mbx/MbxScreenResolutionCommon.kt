package sos.control.screen.resolution.mbx

import android.app.MboxOutputModeManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt
import timber.log.Timber

/**
 * Общая логика управления режимом вывода телеприставки через [MboxOutputModeManager]
 * с сохранением настройки автоматического режима в [Settings].
 *
 * @see getDisplayMode
 * @see setDisplayMode
 */
abstract class MbxScreenResolutionCommon(
  private val settings: Settings,
  private val outputModeManager: MboxOutputModeManager
) {

  private val ioScheduler = Dispatchers.IO

  /**
   * Включить или выключить автоматический выбор режима вывода.
   */
  private suspend fun setAutoModeEnabled(enabled: Boolean) {
    val new = if (enabled) 1 else 0
    // An absent setting counts as enabled (1), so the first disable always writes 0.
    val old = settings.getInt(DISPLAY_OUTPUTMODE_AUTO, 1)
    if (new == old) {
      Timber.d("Auto mode didn't change: $new")
      return
    }
    settings.putInt(DISPLAY_OUTPUTMODE_AUTO, new)
    if (enabled) {
      outputModeManager.setHdmiPlugged()
    }
    Timber.d("Auto mode changed: $old --> $new")
  }

  /**
   * Текущий режим отображения из sysfs.
   */
  protected suspend fun getDisplayMode(): String =
    withContext(ioScheduler) {
      File("/sys/class/display/mode").readText()
    }

  /**
   * Установить режим отображения через [MboxOutputModeManager].
   */
  suspend fun setDisplayMode(mode: String) {

    val current = getDisplayMode()

    // When the mode already matches, auto mode is left untouched and nothing is written.
    if (mode == current) {
      Timber.d("Display mode didn't change: $mode")
      return
    }

    // Auto mode is switched off before the explicit mode is applied.
    setAutoModeEnabled(false)

    withContext(ioScheduler) {
      outputModeManager.setOutputMode(mode)
      Timber.d("Display mode changed: $current --> $mode")
    }
  }

  private companion object {
    private const val DISPLAY_OUTPUTMODE_AUTO = "display_outputmode_auto"
  }
}
