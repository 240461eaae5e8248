/*
 * Saved-state provider whose kind picks the source type. Kind 0 copies a ComponentActivity's
 * activity-result registry into a new Bundle. Kind 1 works on a FragmentActivity and returns an
 * empty Bundle. Kind 2 returns the FragmentManager's W() result. Any other kind returns
 * SavedStateHandle.a applied to the source handle.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SavedStateBundler implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object source;

    public SavedStateBundler(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) this.source;
                int i = ComponentActivity.U1;
                Bundle bundle = new Bundle();
                ActivityResultRegistry activityResultRegistry = componentActivity.K1;
                activityResultRegistry.getClass();
                LinkedHashMap map = activityResultRegistry.b;
                // Request codes and keys are written as two separate lists taken from the same
                // LinkedHashMap. Its fixed iteration order keeps them aligned, so the nth code
                // belongs to the nth key.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(map.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(map.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(activityResultRegistry.d));
                // A new Bundle is built from the pending results, so later additions to the
                // registry's bundle do not show up in the saved state.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(activityResultRegistry.g));
                return bundle;
            case 1:
                // The source must be an AppCompatActivity, or this cast throws ClassCastException.
                FragmentActivity fragmentActivity = (AppCompatActivity) this.source;
                int i2 = FragmentActivity.a2;
                while (FragmentActivity.x(fragmentActivity.w(), Lifecycle.State.CREATED)) {
                }
                fragmentActivity.W1.e(Lifecycle.Event.ON_STOP);
                return new Bundle();
            case 2:
                return ((FragmentManager) this.source).W();
            default:
                return SavedStateHandle.a((SavedStateHandle) this.source);
        }
    }
}
