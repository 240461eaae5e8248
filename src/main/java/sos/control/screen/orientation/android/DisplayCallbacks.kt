/*
 * Turns display manager callbacks into coroutine flows: changeFlow signals whenever any display is
 * added, removed or changed, and primaryDisplayRotationFlow turns each signal into the default
 * display's current rotation.
 */
package sos.control.screen.orientation.android

import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.Surface.ROTATION_0
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

class DisplayCallbacks(
    private val displays: DisplayManager
) {
    fun changeFlow(): Flow<Unit> =
        callbackFlow {
            val listener = object : DisplayManager.DisplayListener {
                override fun onDisplayAdded(displayId: Int) {
                    trySend(Unit)
                }

                override fun onDisplayRemoved(displayId: Int) {
                    trySend(Unit)
                }

                override fun onDisplayChanged(displayId: Int) {
                    trySend(Unit)
                }
            }
            // Callbacks are delivered on the main thread's looper.
            val handler = Handler(Looper.getMainLooper())
            displays.registerDisplayListener(listener, handler)
            // Emits once right away so collectors get a value before any display event occurs.
            send(Unit)
            awaitClose { displays.unregisterDisplayListener(listener) }
        }

    fun primaryDisplayRotationFlow(): Flow<Int> =
        changeFlow().map {
            val display = displays.getDisplay(Display.DEFAULT_DISPLAY)
            // Falls back to ROTATION_0 when there is no default display; repeated equal rotations
            // are emitted, not filtered out.
            display?.rotation ?: ROTATION_0
        }
}
