/*
 * Tells whether the default display's natural, unrotated shape is wider than tall, either as a
 * fixed answer or by measuring the Android display.
 */
package sos.control.screen.orientation.android

import android.annotation.SuppressLint
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.Surface.ROTATION_0
import android.view.Surface.ROTATION_180
import kotlin.LazyThreadSafetyMode.NONE

@SuppressLint("NewApi")
sealed class NaturalOrientation {

    abstract val isNaturallyLandscape: Boolean

    data object Landscape : NaturalOrientation() {
        override val isNaturallyLandscape = true
    }

    class Android(
        private val displays: DisplayManager
    ) : NaturalOrientation() {
        // The real size is reported for the current rotation, so a quarter turn swaps the axes.
        override val isNaturallyLandscape by lazy(NONE) {
            // Computed once on first read and cached with no synchronization, so a later display
            // change does not update it.
            val display = displays.getDisplay(Display.DEFAULT_DISPLAY)
            when(display.rotation) {

                ROTATION_0, ROTATION_180 -> {
                    val bounds = Point()
                    display.getRealSize(bounds)
                    bounds.x > bounds.y
                }

                else -> {
                    val bounds = Point()
                    display.getRealSize(bounds)
                    // For example, at ROTATION_90 a real size of 1080 by 1920 gives 1920 > 1080,
                    // so the display is naturally landscape.
                    bounds.y > bounds.x
                }
            }
        }
    }
}
