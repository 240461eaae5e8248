/*
 * Forwards the platform's back-invoked callback to a stored action. Id 0 invokes it as a Kotlin
 * Function0; any other id runs it as a Runnable, so the stored object must match its id.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

public final class OnBackInvokedAdapter implements OnBackInvokedCallback {
    public final Object callback;
    public final int id;

    @Override
    public final void onBackInvoked() {
        switch (this.id) {
            case 0:
                ((Function0) this.callback).invoke();
                return;
            default:
                ((Runnable) this.callback).run();
                return;
        }
    }

    public OnBackInvokedAdapter(int i, Object obj) {
        this.id = i;
        this.callback = obj;
    }
}
