/*
 * Reads the default display's size and refresh rate through DisplayManager, using a delegate
 * picked once by SDK level. Suspend reads run on Dispatchers.IO. resolutionFlow reads the
 * resolution again on each DisplayCallbacks change signal. From API 23 the values come from the
 * display mode; older devices use real metrics.
 */
package sos.control.screen.resolution.android

import android.hardware.display.DisplayManager
import android.os.Build.VERSION.SDK_INT
import android.util.DisplayMetrics
import android.view.Display.DEFAULT_DISPLAY
import android.view.Surface.ROTATION_270
import android.view.Surface.ROTATION_90
import androidx.annotation.RequiresApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import sos.control.screen.orientation.android.DisplayCallbacks
import sos.control.screen.resolution.Resolution
import sos.control.screen.resolution.ScreenResolutionReader

internal class AndroidScreenResolutionReader(
  private val displays: DisplayManager
): ScreenResolutionReader {

  private val callbacks = DisplayCallbacks(displays)

  override val resolutionFlow: Flow<Resolution>
    get() = callbacks.changeFlow().map { getResolution() }.distinctUntilChanged()

  override suspend fun getResolution(): Resolution =
    withContext(Dispatchers.IO) {
      delegate.getResolution(displays)
    }

  override suspend fun getSupportedResolutions(): Set<Resolution> =
    withContext(Dispatchers.IO) {
      delegate.getSupportedResolutions(displays)
    }

  private companion object {

    /**
     * A single delegate is shared by every instance, so DelegateBase's reused metrics buffer is
     * shared across readers too.
     */
    private val delegate: Delegate =
      if (SDK_INT >= 23) DelegateApi23() else DelegateBase()
  }

  private interface Delegate {
    fun getResolution(displays: DisplayManager): Resolution
    fun getSupportedResolutions(displays: DisplayManager): Set<Resolution>
  }

  @RequiresApi(23)
  private class DelegateApi23: Delegate {

    override fun getResolution(displays: DisplayManager): Resolution {
      // If there is no default display, this returns Resolution.ZERO instead of throwing.
      val display = displays.getDisplay(DEFAULT_DISPLAY) ?: return Resolution.ZERO
      val mode = display.mode
      return Resolution(mode.physicalWidth, mode.physicalHeight, mode.refreshRate)
    }

    override fun getSupportedResolutions(displays: DisplayManager): Set<Resolution> {
      // If there is no default display, this returns an empty set.
      val display = displays.getDisplay(DEFAULT_DISPLAY) ?: return setOf()
      return display
        .supportedModes
        .map { Resolution(it.physicalWidth, it.physicalHeight, it.refreshRate) }
        .toSet()
    }
  }

  private class DelegateBase: Delegate {

    /**
     * Переиспользуется между вызовами, поэтому [getResolution] синхронизирован.
     */
    private val metrics = DisplayMetrics()

    @Synchronized override fun getResolution(displays: DisplayManager): Resolution {
      val display = displays.getDisplay(DEFAULT_DISPLAY) ?: return Resolution.ZERO
      // This fills the shared buffer, so the buffer's fields must be read under the same lock.
      display.getRealMetrics(metrics)
      val width = metrics.widthPixels
      val height = metrics.heightPixels
      val frequency = display.refreshRate
      // Metrics follow the current rotation, so the sizes are swapped back. For example, 1080x1920
      // at ROTATION_90 becomes Resolution(1920, 1080, frequency).
      return when (display.rotation) {
        ROTATION_90, ROTATION_270 -> Resolution(height, width, frequency)
        else -> Resolution(width, height, frequency)
      }
    }

    /**
     * Older APIs expose no mode list, so the result always holds exactly one element: the current
     * resolution, or ZERO.
     */
    override fun getSupportedResolutions(displays: DisplayManager): Set<Resolution> =
      setOf(getResolution(displays))
  }

}
