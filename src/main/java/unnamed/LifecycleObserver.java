/*
 * Lifecycle observer with two behaviours chosen by kind. Kind 0 expects a ComponentActivity target
 * and, on ON_STOP, cancels pending input events on the window's decor view. Any other kind expects
 * a SavedStateRegistry target and sets its f to true on ON_START and false on ON_STOP. All other
 * events are ignored in both modes.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public final class LifecycleObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        View viewPeekDecorView;
        switch (this.kind) {
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) this.target;
                int i = ComponentActivity.U1;
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = componentActivity.getWindow();
                    // peekDecorView returns null rather than creating the decor when none exists
                    // yet, so a window without a decor is left alone. A null window or a null
                    // decor skips the cancel.
                    if (window != null && (viewPeekDecorView = window.peekDecorView()) != null) {
                        viewPeekDecorView.cancelPendingInputEvents();
                    }
                    break;
                }
                break;
            default:
                SavedStateRegistry savedStateRegistry = (SavedStateRegistry) this.target;
                // getClass only enforces a non-null target, so a null target throws before any
                // event is examined.
                savedStateRegistry.getClass();
                if (event != Lifecycle.Event.ON_START) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        savedStateRegistry.f = false;
                        break;
                    }
                } else {
                    savedStateRegistry.f = true;
                    break;
                }
                break;
        }
    }
}
