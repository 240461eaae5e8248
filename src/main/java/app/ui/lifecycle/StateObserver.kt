/*
 * A lifecycle observer that serves one of two peers, chosen by mode. Mode 0 treats the peer as a
 * SavedStateRegistry and sets its f to true on ON_START and to false on ON_STOP. Any other mode
 * treats the peer as a ComponentActivity and, on ON_STOP, cancels pending input events on its
 * decor view.
 */
package app.ui.lifecycle

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

class StateObserver(val mode: Int, val peer: Any) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (mode) {
            0 -> {
                val registry = peer as SavedStateRegistry
                if (event == Lifecycle.Event.ON_START) {
                    registry.f = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    registry.f = false
                }
                return
            }
            else -> {
                val activity = peer as ComponentActivity
                if (event != Lifecycle.Event.ON_STOP) return
                val window = activity.window
                if (window == null) return
                // peekDecorView does not create a decor, so a window without one is left as it is.
                val decor = window.peekDecorView()
                if (decor != null) {
                    decor.cancelPendingInputEvents()
                }
                return
            }
        }
    }
}
