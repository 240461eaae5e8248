/*
 * Single ComponentFactory class that serves several components. Each instance holds a kind, and
 * create() passes the container to one static registrar method chosen by that kind: kind 0 goes to
 * the installations registrar, and the other kinds go to FirebaseSessionsRegistrar methods.
 */
package app.firebase.bridge;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
    /**
     * Fixed at construction, so each registered component needs its own instance with the right
     * value.
     */
    public final int kind;

    public RegistrarComponentFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 1:
                return FirebaseSessionsRegistrar.e(componentContainer);
            case 2:
                return FirebaseSessionsRegistrar.f(componentContainer);
            case 3:
                return FirebaseSessionsRegistrar.a(componentContainer);
            case 4:
                return FirebaseSessionsRegistrar.b(componentContainer);
            case 5:
                return FirebaseSessionsRegistrar.d(componentContainer);
            // Catches 6 and any value outside 0 to 5, including negatives, so an unexpected kind
            // still calls a sessions method.
            default:
                return FirebaseSessionsRegistrar.c(componentContainer);
        }
    }
}
